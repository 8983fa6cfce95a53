/*
 * Stores values as ObjectStore wrappers in a HashMap and keeps keys in first-insertion order in an
 * ArrayList, which also serves as the lock so both structures change together. A put that takes
 * the key count past a positive limit drops keys from the front of the list, oldest first. Expired
 * entries are discarded only when get, contains or remove reaches them.
 */
package com.alsazo.common2.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalCache<K, V> implements Cache<K, V> {

	private List<K> list;
	private Map<K, ObjectStore<V>> hash;
	private int limit;
	private long age;
	private boolean proxy;
	
	public LocalCache() {
		// Defaults: 100 entries, no expiry, values proxied.
		this(100, 0);
	}
	
	public LocalCache(int limit) {
		this(limit, 0);
	}
	
	public LocalCache(int limit, boolean proxy) {
		this(limit, 0, proxy);
	}
	
	public LocalCache(int limit, long age) {
		this(limit, age, true);
	}
	
	public LocalCache(int limit, long age, boolean proxy) {
		list	= new ArrayList<K>();
		hash	= new HashMap<K, ObjectStore<V>>();
		setLimit(limit);
		setAge(age);
		setProxy(proxy);
	}
	
	public boolean isProxy() {
		return proxy;
	}

	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}	
	
	/**
	 * Zero or less disables eviction.
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Applies only to later puts, since each store fixes its deadline when created.
	 */
	public void setAge(Long age) {
		this.age = age;
	}
	
	@Override
	public V put(K key, V value) {
		synchronized (this.list) {
			// A re-put key keeps its original position, so it is neither duplicated nor shielded
			// from eviction.
			if (!this.list.contains(key)) {
				if (!this.list.add(key)) {
					return null;
				}
			}
			ObjectStore<V> store = new ObjectStore<V>(value, this.age, this.proxy);
			hash.put(key, store);
			// remove the oldest entries beyond the limit
			int l = list.size();
			// E.g. limit 3 with keys [a, b, c]: putting d gives diff 1 and evicts a.
			if (this.limit > 0 && l > this.limit) {
				int diff = l - this.limit;
				for (int i = 0; i < diff; i++) {
					K k = list.remove(0);
					hash.remove(k);
				}
			}	
			// With proxying on, this is the read-only proxy, not the passed value.
			return store.getObject();
		}
	}
	
	@Override
	public V get(K key) {
		synchronized (this.list) {
			if (!this.list.contains(key)) {
				return null;
			}
			ObjectStore<V> o = this.hash.get(key);
			if (o == null || o.isExpired()) {
				this.list.remove(key);
				this.hash.remove(key);
				return null;
			} else {
				return o.getObject();
			}
		}
				
	}
	
	@Override
	public V remove(K key) {
		synchronized (this.list) {
			if (this.list.remove(key)) {
				ObjectStore<V> store = this.hash.remove(key);
				if (store != null && !store.isExpired()) {
					return store.getObject();
				}					
			}
			return null;
		}
	}

	@Override
	public void clear() {
		synchronized (this.list) {
			this.list.clear();
			this.hash.clear();
		}
	}

	@Override
	public boolean contains(K key) {
		// Goes through get, so a null value reads as absent and an expired entry gets evicted.
		if (get(key) != null) {
			return true;
		} else {
			return false;
		}		
	}
	
	@Override
	public Iterator<K> getKeys() {
		synchronized (this.list) {
			// Iterates a copy of the keys; expired keys that have not yet been read still appear.
			return new ArrayList<K>(this.list).iterator();
		}
	}
	
	@Override
	public int getSize() {
		synchronized (this.list) {
			return this.list.size();
		}
	}
	
	@Override
	public long getAge() {
		return age;
	}

	@Override
	public int getLimit() {
		return limit;
	}

}
