/*
 * Declares a generic key-to-value store contract that also reports its entry count, entry lifetime
 * and capacity limit.
 */
package com.alsazo.common2.cache;

import java.util.Iterator;

/**
 * Representasi suatu cache
 * 
 **/
public interface Cache<K, V> {
	
	V put(K key, V value);
	V get(K key);
	V remove(K key);
	void clear();
	boolean contains(K key);
	Iterator<K> getKeys();
	int getSize();
	long getAge();
	int getLimit();
	
}
