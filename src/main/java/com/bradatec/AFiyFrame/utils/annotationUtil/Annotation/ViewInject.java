package com.bradatec.AFiyFrame.utils.annotationUtil.Annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述：view绑定注解
 * findViewById的封装<br>
 * <p/>
 * value:  <i>view id</i><br>
 * StrId:  <i>view String id</i><br>
 * parent: <i>是否寻找父控件，如果父控件，value值为父控件id，并且有-1未找到</i>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /**
     * Zero means unset; only then is strId resolved, and a field still at zero is skipped.
     */
    int value() default 0;

    String strId() default "";

    /**
     * Any value other than -1 triggers a parent lookup; note that lookup uses value, not this
     * number.
     */
    int parent() default -1;
}
