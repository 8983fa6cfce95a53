/*
 * Contract with a no-argument loadLazy action and a boolean isLazyLoaded query.
 */
package com.alsazo.common2.support;

public interface LoadLazySupport 
{
	void loadLazy();
	
	boolean isLazyLoaded();
}
