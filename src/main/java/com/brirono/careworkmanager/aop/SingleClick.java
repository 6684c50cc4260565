/*
 * Method annotation holding one long interval, 1000 unless set, with runtime retention so
 * reflection can read it.
 */
package com.brirono.careworkmanager.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {

    /** Interval time*/
    long value() default 1000L;
}
