package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Digunakan sebagai format untuk setiap return method. 
 * Pada saat return method bertipe Collection atau Map dapat diatur juga fieldnya. 
 * 
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhFormatter {
	
	String value() default "";
	String[] field() default {};
	// When true, the cache proxy in ObjectStore treats the method like an IdhLazy one and returns
	// null until loaded.
	boolean lazy() default false;

}
