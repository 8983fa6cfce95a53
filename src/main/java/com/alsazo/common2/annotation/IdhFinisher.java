/*
 * Declares a runtime-visible annotation for types and methods that points at a target class.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Digunakan method untuk diproses pada Finisher
 * 
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhFinisher {
	
	Class<?> target();
	// Only target is required; method and field may be left out.
	String method() default "";
	String field() default "";

}
