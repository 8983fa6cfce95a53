/*
 * Pins the behaviour of LocalCache and NullCache through the Cache interface: eviction past a size
 * limit, expiry by age, and the proxy that a LocalCache returns in place of a bean unless it is
 * built with false. Bean gives the proxy a setter to refuse, and LazyBean an IdhLazy getter to
 * hold back. The keys helper drains getKeys into a list so that key order can be compared.
 */
package com.alsazo.common2.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alsazo.common2.annotation.IdhLazy;
import com.alsazo.common2.support.LoadLazySupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class CacheTest {
	
	public static class Bean {
		private String name;
		
		public Bean() {}
		
		public Bean(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		public void setName(String name) {
			this.name = name;
		}
	}
	
	/**
	 * Pairs an IdhLazy getter with the LoadLazySupport flag that the proxy checks before answering
	 * it.
	 */
	public static class LazyBean extends Bean implements LoadLazySupport {
		private boolean loaded;
		
		public LazyBean() {}
		
		public LazyBean(String name) {
			super(name);
		}
		
		@IdhLazy
		public String getDetail() {
			return "detail";
		}
		
		@Override
		public void loadLazy() {
			loaded = true;
		}
		
		@Override
		public boolean isLazyLoaded() {
			return loaded;
		}
	}
	
	/**
	 * Drains the iterator in order, so evictsEarliestBeyondLimit can assert on key order as well
	 * as on membership.
	 */
	private static List<String> keys(Cache<String, ?> cache) {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = cache.getKeys(); it.hasNext();) {
			keys.add(it.next());
		}
		return keys;
	}
	
	@Test
	public void evictsEarliestBeyondLimit() {
		// The false flag keeps values as they are, with no proxy, as the plain cache below shows.
		Cache<String, String> cache = new LocalCache<String, String>(2, false);
		cache.put("a", "1");
		cache.put("b", "2");
		// Re-putting "a" does not make it newer: when "c" arrives, "a" is still the earliest key
		// and is evicted, leaving [b, c] instead of [a, c].
		cache.put("a", "3");
		cache.put("c", "4");
		assertEquals(Arrays.asList("b", "c"), keys(cache));
		assertFalse(cache.contains("a"));
		assertEquals("4", cache.get("c"));
		assertEquals("2", cache.remove("b"));
		assertEquals(1, cache.getSize());
		cache.clear();
		assertEquals(0, cache.getSize());
		assertFalse(cache.contains("c"));
	}
	
	@Test
	public void expiresAfterAge() throws InterruptedException {
		// The 5 is the maximum age; the 50 ms sleep passes it well, and both get and getSize then
		// treat the entry as gone.
		Cache<String, String> cache = new LocalCache<String, String>(2, 5L, false);
		cache.put("a", "1");
		Thread.sleep(50);
		assertNull(cache.get("a"));
		assertEquals(0, cache.getSize());
	}
	
	@Test
	public void proxiedValueRefusesSetter() {
		Bean bean = new Bean("a");
		// The default constructor returns a proxy, not the bean itself, which assertNotSame
		// checks.
		final Bean cached = new LocalCache<String, Bean>().put("k", bean);
		assertNotSame(bean, cached);
		assertEquals("a", cached.getName());
		Throwable thrown = assertThrows(Throwable.class, () -> cached.setName("b"));
		assertEquals("Not allowed to change cache object value", thrown.getMessage());
		// The refused setter never reaches the original bean, which keeps its name.
		assertEquals("a", bean.getName());
		
		LocalCache<String, Bean> plain = new LocalCache<String, Bean>(2, false);
		plain.put("k", bean);
		assertSame(bean, plain.get("k"));
		
		// A final class cannot be subclassed, so the value is kept as it is
		assertEquals("v", new LocalCache<String, String>().put("s", "v"));
	}
	
	@Test
	public void lazyGetterWaitsForLoad() {
		// The proxy subclasses the value's class, so the cast to LazyBean holds.
		LazyBean cached = (LazyBean) new LocalCache<String, Bean>().put("k", new LazyBean("a"));
		// Before loadLazy the lazy getter yields null, while ordinary getters answer at once.
		assertNull(cached.getDetail());
		assertEquals("a", cached.getName());
		cached.loadLazy();
		assertEquals("detail", cached.getDetail());
		assertEquals("a", cached.getName());
	}
	
	@Test
	public void nullCacheKeepsNothing() {
		Cache<String, String> cache = new NullCache<String, String>();
		// put still returns the value it was given, even though nothing is stored.
		assertEquals("1", cache.put("a", "1"));
		assertNull(cache.get("a"));
		assertEquals(0, cache.getSize());
	}
	
}
