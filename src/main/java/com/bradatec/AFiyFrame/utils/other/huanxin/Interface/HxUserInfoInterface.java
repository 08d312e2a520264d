package com.bradatec.AFiyFrame.utils.other.huanxin.Interface;

/**
 * 用户信息到环信用户信息的转换（HxConfig.UserInfoConvertObj 指定实现类）
 */
public interface HxUserInfoInterface {
}
