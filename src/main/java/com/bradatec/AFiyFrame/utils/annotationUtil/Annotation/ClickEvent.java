/*
 * Runtime method annotation listing view ids; AnnotationUtil.bindClickEvent resolves strIds by
 * resource name only when value is empty.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述:view点击事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickEvent {
	int[] value() default {};
	String[] strIds() default {};
}
