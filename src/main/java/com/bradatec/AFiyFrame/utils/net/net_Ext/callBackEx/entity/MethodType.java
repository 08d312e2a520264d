package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity;

/**
 * Ways a callback method may take its arguments.
 */
public enum  MethodType {
    NoneType,			// 无参数
    DoubleTypeRD,	// 有参数，R在前，D在后
    DoubleTypeDR,	// 有参数，D在前，R在后
    SingleTypeResp,		// 单参数，直接是Resp类型
    SingleTypeData,		// 单参数，直接是指定的数据类型

}
