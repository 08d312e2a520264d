/*
 * Subclasses must supply the data key; root URL defaults to null, result logging to true.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

/**
 * 描    述:网络内核配置
 */
public abstract class INetConfig {
    public abstract String DataKey();
    public String RootUrl(){
        return null;
    }
    public boolean isPutResultLog(){
        return true;
    }
}
