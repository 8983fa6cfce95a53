/*
 * Getter and setter contract for a boxed, nullable Boolean deleted flag.
 */
package com.alsazo.common2.support;

public interface SoftDeleteSupport 
{
	
	Boolean getDeleted();

	void setDeleted(Boolean deleted);

}
