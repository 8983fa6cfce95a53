package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Digunakan sebagai lazy loading untuk setiap method 
 * Jika class adalah turunan dari LoadLazySupport dan method memiliki default value (null),
 * maka class akan mengeksekusi method menurut field tertentu untuk mendapatkan field tersebut.
 * Jika method return bertipe Collection atau Map dapat diatur juga fieldnya. 
 * 
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhLazy {
	
	/**
	 * Its presence alone makes the cache proxy return null here until the LoadLazySupport object
	 * is lazy-loaded; field is not read there.
	 */
	String[] field() default {};

}
