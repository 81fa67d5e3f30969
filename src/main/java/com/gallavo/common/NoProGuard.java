package com.gallavo.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type a shrinker must keep with its member names (Gson beans are read by field name).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface NoProGuard {
}
