/*
 * Holder tying a handler method to its declaring class and parameter types for reflective
 * invocation.
 */
package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity;

import java.lang.reflect.Method;

public class MethodInfo {
    public Class cls;
    public Method method;
    public Class<?>[] parmeters;
    public MethodInfo(Class cls,Method method,Class<?>[] parmeters){
        this.cls = cls;
        this.method = method;
        this.parmeters = parmeters;
    }
}
