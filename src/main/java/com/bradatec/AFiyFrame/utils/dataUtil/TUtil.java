/*
 * Uses reflection to find the class used as a type argument in a class's generic superclass.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具
 */
public class TUtil {

    /**
     * 读取 clazz（或其最近的带参数父类）泛型父类的第 index 个类型参数；取不到返回 null
     */
    public static Class<?> getSuperClass(Class<?> clazz, int index) {
        Class<?> c = clazz;
        // Walks up from clazz to the first superclass declared with type arguments, and checks
        // only that level. For class A extends B<String, List<Integer>>, index 0 gives
        // String.class and index 1 gives List.class, the raw type. A type variable such as T, or
        // an index out of range, gives null without looking any higher.
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= 0 && index < args.length) {
                    Type arg = args[index];
                    if (arg instanceof Class)
                        return (Class<?>) arg;
                    if (arg instanceof ParameterizedType)
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
