/*
 * Generic single-method contract whose copyObject call returns a value of type T.
 */
package com.alsazo.common2.support;

public interface CacheSupport<T> 
{
	
	T copyObject();

}
