/*
 * Runtime annotation that tags a method with an integer callback code; RequestObjToBackMap
 * registers only codes above zero.
 */
package com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetCallBack {
    public int value() default -1;
}
