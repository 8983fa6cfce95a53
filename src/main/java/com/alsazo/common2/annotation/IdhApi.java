/*
 * Declares a runtime-visible annotation for types and methods that carries one string.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menandai method untuk diproses pada Api
 * 
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhApi {
	
	// No default is given, so every use must supply a value.
	String value();

}
