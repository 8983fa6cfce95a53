package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menetapkan query nativesql secara langsung untuk dideklarasi pada IdhDao
 * 
 **/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhQuery {
	
	/**
	 * Mandatory: no default exists, so each annotated method must give the query text.
	 */
	String value();

}
