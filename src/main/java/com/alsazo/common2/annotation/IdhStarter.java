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
 * Menandai method untuk diproses pada starter initializer
 * 
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhStarter {
	
	Class<?> target();
	// target has no default; method and field may be omitted.
	String method() default "";
	String field() default "";
	
}
