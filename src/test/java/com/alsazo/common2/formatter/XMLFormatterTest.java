/*
 * Pins the XMLFormatter output: members sorted by key, lists and maps under their member element,
 * and scalars, dates, enums and booleans as text. It also covers field filtering, cached proxies
 * formatted like their bean, lazy members held back until loaded, and FormatSupport maps. JUnit
 * builds a fresh instance for each test, so setPrintVersion on the shared formatter field does not
 * reach the other tests.
 */
package com.alsazo.common2.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alsazo.common2.annotation.IdhFormatter;
import com.alsazo.common2.annotation.IdhLazy;
import com.alsazo.common2.cache.LocalCache;
import com.alsazo.common2.dto.Response;
import com.alsazo.common2.support.FormatSupport;
import com.alsazo.common2.support.LoadLazySupport;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class XMLFormatterTest {
	
	/**
	 * The class value names each element, and a bare IdhFormatter on a getter takes its key from
	 * the getter's name, as in name and count.
	 */
	@IdhFormatter("item")
	public static class Item {
		private String name;
		private int count;
		
		public Item() {}
		
		public Item(String name, int count) {
			this.name = name;
			this.count = count;
		}
		
		@IdhFormatter
		public String getName() {
			return name;
		}
		
		@IdhFormatter
		public int getCount() {
			return count;
		}
	}
	
	@IdhFormatter("holder")
	public static class Holder {
		private Object items;
		
		public Holder(Object items) {
			this.items = items;
		}
		
		/**
		 * field keeps only the listed members of each returned element, both for list items and
		 * for map values.
		 */
		@IdhFormatter(value = "items", field = {"name"})
		public Object getItems() {
			return items;
		}
	}
	
	/**
	 * Marks one member lazy with IdhLazy and another with lazy = true, so that both routes are
	 * covered.
	 */
	@IdhFormatter("doc")
	public static class Doc implements LoadLazySupport {
		private boolean loaded;
		
		@IdhFormatter
		public String getTitle() {
			return "t";
		}
		
		@IdhFormatter
		@IdhLazy
		public String getBody() {
			return "b";
		}
		
		@IdhFormatter(lazy = true)
		public String getNote() {
			return "n";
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
	
	private XMLFormatter formatter = new XMLFormatter();
	
	@Test
	public void formatsSuccessWithListAndError() throws Exception {
		// count precedes name because members are sorted by key, and each list item is wrapped in
		// its class's element.
		assertEquals("<object><data><item><count>1</count><name>a</name></item><item><count>2</count><name>b</name></item></data><status>SUCCESS</status></object>",
				formatter.getResultAsString(Response.SUCCESS(Arrays.asList(new Item("a", 1), new Item("b", 2)))));
		// CodeMsg has an IdhFormatter with no value, so each error is wrapped in an object
		// element.
		assertEquals("<object><error><object><code>E1</code><message>Not found</message></object></error><status>ERROR</status></object>",
				formatter.getResultAsString(Response.ERROR("E1", "Not found")));
	}
	
	@Test
	public void formatsScalarsAndVersion() throws Exception {
		// Text is escaped, and Date, enum and Boolean print as millis, constant name, and 1 or 0.
		assertEquals("<object>a &amp; &lt;b&gt;</object>", formatter.getResultAsString("a & <b>"));
		assertEquals("<object>1000</object>", formatter.getResultAsString(new Date(1000L)));
		assertEquals("<object>FAILED</object>", formatter.getResultAsString(Response.Status.FAILED));
		assertEquals("<object>0</object>", formatter.getResultAsString(Boolean.FALSE));
		formatter.setPrintVersion(true);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><object>1</object>", new String(formatter.getResultAsByteArray(Boolean.TRUE), "UTF-8"));
	}
	
	@Test
	public void handsFieldsToElementsAndValues() throws Exception {
		assertEquals("<holder><items><item><name>a</name></item><item><name>b</name></item></items></holder>",
				formatter.getResultAsString(new Holder(Arrays.asList(new Item("a", 1), new Item("b", 2)))));
		Map<String, Item> map = new TreeMap<String, Item>();
		map.put("x", new Item("a", 1));
		map.put("y", new Item("b", 2));
		// Map keys become the element names, in place of the class's item element.
		assertEquals("<holder><items><x><name>a</name></x><y><name>b</name></y></items></holder>", formatter.getResultAsString(new Holder(map)));
	}
	
	@Test
	public void formatsCachedProxyAsBean() throws Exception {
		Item item = new Item("a", 1);
		Item cached = new LocalCache<String, Item>().put("k", item);
		assertEquals(formatter.getResultAsString(item), formatter.getResultAsString(cached));
		// The proxy class resolves to the same cached ClassFormatter as the bean class, so the
		// output matches.
		assertSame(FormatterUtil.getClassFormatter(Item.class), FormatterUtil.getClassFormatter(cached.getClass()));
	}
	
	@Test
	public void leavesOutLazyMembersUntilLoaded() throws Exception {
		Doc doc = new Doc();
		// Both lazy members are left out while isLazyLoaded is false.
		assertEquals("<doc><title>t</title></doc>", formatter.getResultAsString(doc));
		doc.loadLazy();
		assertEquals("<doc><body>b</body><note>n</note><title>t</title></doc>", formatter.getResultAsString(doc));
	}
	
	@Test
	public void printsFormatSupportMap() throws Exception {
		// FormatSupport is implemented by a lambda, and the map it returns is printed key by key
		// under object.
		FormatSupport support = () -> {
			Map<String, Serializable> map = new TreeMap<String, Serializable>();
			map.put("a", 1);
			map.put("b", "x");
			return map;
		};
		assertEquals("<object><a>1</a><b>x</b></object>", formatter.getResultAsString(support));
	}
	
}
