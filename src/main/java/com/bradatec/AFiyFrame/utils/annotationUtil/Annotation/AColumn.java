/*
 * Runtime annotation for types that carries one string, which defaults to the literal "@Null" when
 * not set.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述:数据库表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AColumn {
	String value() default "@Null";
}
