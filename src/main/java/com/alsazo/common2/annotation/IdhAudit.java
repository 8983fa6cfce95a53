/*
 * Declares a runtime-visible type or method annotation holding classes and three switches.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menandai method untuk diproses pada Auditor
 * 
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhAudit {
	
	Class<?>[] daoClass() default {};
	// Each switch defaults to true, so a use names only those it turns off.
	boolean onCreate() default true;
	boolean onUpdate() default true;
	boolean onDelete() default true;

}
