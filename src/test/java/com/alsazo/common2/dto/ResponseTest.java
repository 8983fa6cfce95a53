/*
 * Checks the Response factory methods for error state and shows that info entries are printed by
 * the XML formatter.
 */
package com.alsazo.common2.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alsazo.common2.formatter.XMLFormatter;

import org.junit.Test;

public class ResponseTest {
	
	@Test
	public void reportsErrorsAndInfo() throws Exception {
		assertTrue(Response.ERROR("E1").hasError());
		assertFalse(Response.SUCCESS().hasError());
		Response response = Response.SUCCESS();
		response.setInfo("page", "2");
		// Members come out sorted by key, so info precedes status.
		assertEquals("<object><info><page>2</page></info><status>SUCCESS</status></object>", new XMLFormatter().getResultAsString(response));
	}
	
}
