package com.bradatec.AFiyFrame.prossAop;

/**
 * 默认的切面处理类（ProssInfo.ProssAConfig.prossA_Comm 指向它）
 */
public class ProssA_Comm {
}
