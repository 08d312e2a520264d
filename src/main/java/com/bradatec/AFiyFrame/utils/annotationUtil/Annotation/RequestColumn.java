/*
 * Runtime field annotation holding a name that defaults to the literal "@null", plus an IsMd5 flag
 * that is false by default.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述:网络请求url、body参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestColumn {
	String value() default "@null";

	/**
	 * 是否MD5，仅仅在body中生效
	 * @return
     */
	boolean IsMd5() default false;
}
