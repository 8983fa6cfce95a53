package com.alsazo.common2.formatter;

import static org.junit.Assert.assertEquals;

import com.alsazo.common2.annotation.IdhFormatter;
import com.alsazo.common2.dto.Response;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class XMLFormatterTest {
	
	@IdhFormatter("item")
	public static class Item {
		private String name;
		private int count;
		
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
	
	private XMLFormatter formatter = new XMLFormatter();
	
	@Test
	public void formatsSuccessWithListAndError() throws Exception {
		assertEquals("<object><data><item><count>1</count><name>a</name></item><item><count>2</count><name>b</name></item></data><status>SUCCESS</status></object>",
				formatter.getResultAsString(Response.SUCCESS(Arrays.asList(new Item("a", 1), new Item("b", 2)))));
		assertEquals("<object><error><object><code>E1</code><message>Not found</message></object></error><status>ERROR</status></object>",
				formatter.getResultAsString(Response.ERROR("E1", "Not found")));
	}
	
	@Test
	public void formatsScalarsAndVersion() throws Exception {
		assertEquals("<object>a &amp; &lt;b&gt;</object>", formatter.getResultAsString("a & <b>"));
		assertEquals("<object>1000</object>", formatter.getResultAsString(new Date(1000L)));
		assertEquals("<object>FAILED</object>", formatter.getResultAsString(Response.Status.FAILED));
		assertEquals("<object>0</object>", formatter.getResultAsString(Boolean.FALSE));
		formatter.setPrintVersion(true);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><object>1</object>", new String(formatter.getResultAsByteArray(Boolean.TRUE), "UTF-8"));
	}
	
}
