/*
 * Method annotation carrying permission name strings, kept at runtime so code can read them
 * through reflection while running.
 */
package com.brirono.careworkmanager.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permissions {

    /**
     * {@link android.Manifest.permission}
     */
    String[] value();
}
