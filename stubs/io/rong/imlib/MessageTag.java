// Stand-in for the RongCloud IM SDK (not served): names a message content type on the wire ("RC:TxtMsg", ...).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    /** Storage and counting flags of the type (bit 1 persisted, bit 2 counted). */
    int flag() default 0;
}
