package com.alsazo.common2.httpclient;

/**
 * A parameter name with its values; each value is sent as its own name=value pair.
 */
public class RequestParameter
{
	private String name;
	private String[] values;
	
	public RequestParameter(String name, String... values) {
		this.name = name;
		this.values = values;
	}
	
	public String getName() {
		return name;
	}
	
	public String[] getValues() {
		return values;
	}
}
