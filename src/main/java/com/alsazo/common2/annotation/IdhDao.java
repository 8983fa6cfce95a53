/*
 * Declares a runtime-visible annotation for types that names a domain class.
 */
package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menandai class sebagai Model Dao
 * 
 **/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhDao {
	
	String name() default ""	;
	/**
	 * Unlike name, domainClass has no default and must always be given.
	 */
	Class<?> domainClass(); // class domain
	
}
