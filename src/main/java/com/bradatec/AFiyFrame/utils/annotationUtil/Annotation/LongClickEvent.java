/*
 * Runtime method annotation naming views for long-click binding; through AnnotationUtil.ids, any
 * non-empty strIds replaces the numeric value ids.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述:长按事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LongClickEvent {
    int[] value() default {};

    String[] strIds() default {};
}
