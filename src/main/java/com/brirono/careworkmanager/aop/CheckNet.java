/*
 * Marker for methods; class retention keeps it in bytecode but out of reach of runtime reflection.
 */
package com.brirono.careworkmanager.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface CheckNet {
}
