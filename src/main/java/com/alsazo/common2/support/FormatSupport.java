/*
 * Serializable contract requiring a map from String keys to Serializable values.
 */
package com.alsazo.common2.support;

import java.io.Serializable;
import java.util.Map;

public interface FormatSupport extends Serializable 
{	
	Map<String, Serializable> toFormatMap();
}
