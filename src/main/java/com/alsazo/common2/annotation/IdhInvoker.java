/*
 * Declares a runtime-visible, method-only annotation pointing at a target class.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menandai annotation untuk diproses pada Invoker
 * 
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhInvoker {

	Class<?> target();
	/**
	 * target must be given, while method and field are optional.
	 */
	String method() default "";
	String field() default "";
	
}
