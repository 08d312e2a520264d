/*
 * Routes calls made on a dynamic proxy to real methods found by name and argument types, so any
 * object can back an interface. invoke answers Object's own methods itself, then picks the
 * receiver and the method name from the two optional settings. It finds a matching declared method
 * through findMethod and accepts, calls it, and turns a null result into the return type's
 * default. The setters return this so they can be chained.
 */
package com.bradatec.AFiyFrame.utils.reflect.invocation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态代理的通用调用处理（ProxyUtil.proxy 使用）：
 * 默认把接口方法转给 target 上的同名方法；
 * 设置 invoCationMethodName 后，接口的任意方法都转给 target 上该名字的方法（注解绑定的事件方法）；
 * 再设置 invoCationMethodObj 时，只有与该名字同名的方法转给 invoCationMethodObj，其余仍转给 target。
 * 找不到可调用的方法时返回返回类型的默认值（false / 0 / null）。
 */
public class InvoComm implements InvocationHandler {
    protected Object target;
    protected String invoCationMethodName;
    protected Object invoCationMethodObj;

    public InvoComm(Object target) {
        this.target = target;
    }

    public InvoComm setInvoCationMethodName(String methodName) {
        this.invoCationMethodName = methodName;
        return this;
    }

    public InvoComm setInvoCationMethodObj(Object methodObj) {
        this.invoCationMethodObj = methodObj;
        return this;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    // Equality is proxy identity, so two proxies over the same target are not
                    // equal.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "InvoComm$Proxy@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        Object obj = target;
        String name = method.getName();
        if (invoCationMethodName != null) {
            if (invoCationMethodObj != null) {
                if (name.equals(invoCationMethodName))
                    obj = invoCationMethodObj;
            } else {
                name = invoCationMethodName;
            }
        }
        // A null target or no matching method leaves m null; the call then returns the default
        // value instead of throwing.
        Method m = obj == null ? null : findMethod(obj.getClass(), name, args);
        Object result = null;
        if (m != null) {
            try {
                // Allows private and protected methods on the receiver to be called as well.
                m.setAccessible(true);
                result = m.invoke(obj, args);
            } catch (InvocationTargetException e) {
                // Rethrows what the called method threw, so callers of the proxy see that
                // exception and not the reflection wrapper.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
        // For example, a boolean interface method with no matching target method returns false,
        // and an int one returns 0.
        return result != null ? result : defaultValue(method.getReturnType());
    }

    /**
     * Searches the class first, then each superclass, and returns the first declared method whose
     * name, parameter count and argument types all fit.
     */
    private static Method findMethod(Class<?> clazz, String name, Object[] args) {
        // A proxy call with no arguments passes args as null, which counts here as zero.
        int count = args == null ? 0 : args.length;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == count && accepts(m, args))
                    return m;
            }
        }
        return null;
    }

    private static boolean accepts(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any parameter. A primitive parameter is checked against its
            // wrapper, so an Integer argument fits an int parameter.
            if (args[i] != null && !box(types[i]).isInstance(args[i]))
                return false;
        }
        return true;
    }

    /**
     * Maps a primitive to its wrapper. Short is the one case left at the end, since void is never
     * a parameter type.
     */
    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        if (c == boolean.class) return Boolean.class;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == char.class) return Character.class;
        if (c == byte.class) return Byte.class;
        return Short.class;
    }

    /**
     * Needed because a proxy method with a primitive return type can't return null.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class)
            return null;
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == int.class) return 0;
        if (type == byte.class) return (byte) 0;
        return (short) 0;
    }
}
