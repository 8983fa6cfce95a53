/*
 * Declares a runtime-visible, method-only annotation pointing at a target class, with one boolean
 * switch.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menandai method untuk diproses pada Mapper
 * 
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhMapper {
	
	Class<?> target();
	String method() default "";
	String field() default "";
	boolean toDomain() default false;

}
