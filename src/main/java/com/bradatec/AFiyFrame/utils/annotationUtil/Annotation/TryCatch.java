/*
 * Runtime method annotation carrying a logging flag and tag; AnnotationUtil.BindEvent hands
 * methods marked with it to bindTryCatchEvent, which calls each one once with no arguments.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述:try catch
 * <p/>
 * isLog  <i>是否打印日志</i>
 * logTag <i>日志tag</i>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TryCatch {
    boolean isLog() default false;

    String logTag() default "TryCatch";
}
