/*
 * Declares a runtime-visible, method-only annotation whose members are a group name and several
 * string or index arrays.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Digunakan untuk mengatur cache pada method
 * 
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhCache {
	
	String group() default "";
	int[] keyIndex() default {};
	String[] keyField() default {};
	String[] remove() default {};
	String[] clear() default {};
	
}
