package com.bradatec.AFiyFrame.utils.reflect.proxy;

import com.bradatec.AFiyFrame.utils.reflect.invocation.InvoComm;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 动态代理工具类;
 */
public class ProxyUtil {

    /**
     *
     * @param IClass 代理类需要实现的接口Class
     * @param clazz 被代理类的Class对象
     * @param handler 代理类监听方法调用的监听器对象
     * @return 返回接口和被代理类对象
     */
    public static Object proxy(Class IClass,Class clazz,InvocationHandler handler)
            throws IllegalAccessException, InstantiationException {
        // Wraps the single interface in a one-element array so all overloads share the
        // four-argument form.
        return ProxyUtil.proxy(new Class[]{IClass},clazz,handler);
    }

    /**
     *
     * @param IClass 代理类需要实现的接口Class
     * @param clazz 被代理类的Class对象
     * @return 返回接口和被代理类对象
     */
    public static Object proxy(Class IClass,Class clazz)
            throws IllegalAccessException, InstantiationException {
        return ProxyUtil.proxy(new Class[]{IClass},clazz);
    }

    /**
     *
     * @param IClasses 代理类需要实现的接口Class数组
     * @param clazz 被代理类的Class对象
     * @return 返回接口和被代理类对象
     */
    public static Object proxy(Class[] IClasses,Class clazz)
            throws IllegalAccessException, InstantiationException {
        // Needs a public no-argument constructor on clazz; each call makes a new target instance
        // for the InvoComm handler.
        return proxy(IClasses,clazz, new InvoComm(clazz.newInstance()));
    }


    /**
     *
     * @param IClasses 代理类需要实现的接口Class数组
     * @param clazz 被代理类的Class对象
     * @param handler 代理类监听方法调用的监听器对象
     * @return 返回接口和被代理类对象
     */
    public static Object proxy(Class[] IClasses, Class clazz,
                               InvocationHandler handler) throws IllegalAccessException,
            InstantiationException {
        // The proxy is defined in clazz's class loader, so every interface in IClasses must be
        // visible from that loader.
        return Proxy.newProxyInstance(clazz.getClassLoader(), IClasses,
                handler);
    }
}
