/*
 * Implements the cache contract without storing anything: every lookup misses, and size, age and
 * limit report zero.
 */
package com.alsazo.common2.cache;

import java.util.Collections;
import java.util.Iterator;

/**
 * Tidak melakukan cache
 * 
 **/
public class NullCache<K, V> implements Cache<K, V> {

	@Override
	public V put(K key, V value) {
		// Returns the given value so callers using put's result still get an object.
		return value;
	}

	@Override
	public V get(K key) {
		return null;
	}

	@Override
	public V remove(K key) {
		return null;
	}

	@Override
	public void clear() {
	}

	@Override
	public boolean contains(K key) {
		return false;
	}

	@Override
	public Iterator<K> getKeys() {
		return Collections.<K>emptyIterator();
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public long getAge() {
		return 0;
	}

	@Override
	public int getLimit() {
		return 0;
	}

}
