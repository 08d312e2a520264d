/*
 * Runtime annotation for method parameters, carrying one optional string that reflection can read
 * back.
 */
package com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface RData {
    String value() default "";
}
