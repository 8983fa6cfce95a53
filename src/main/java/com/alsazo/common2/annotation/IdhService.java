package com.alsazo.common2.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Menandai suatu method/class sebagai service. 
 * Dokumentasi method secara default akan merujuk pada Service classnya. 
 * Method akan mengeksekusi method Custom pada Dao jika terdapat dokumentasi IdhQuery pada method Dao tersebut. 
 * Deklarasi daoClass dan daoMethod digunakan jika pada method atau classnya terdapat dokumentasi IdhDao. 
 * Untuk IdhFormatter agar processornya diletakkan paling bawah
 * 
 **/
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IdhService {
	
	String name() default "";
	// daoClass defaults to an empty array, while name and daoMethod default to empty strings.
	Class<?>[] daoClass() default {};
	String daoMethod() default "";
	// Defaults to true, so this stays on unless a use sets it false explicitly.
	boolean session() default true;

}
