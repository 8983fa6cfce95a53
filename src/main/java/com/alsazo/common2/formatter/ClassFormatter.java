package com.alsazo.common2.formatter;

import java.util.HashMap;
import java.util.Map;

/**
 * What FormatterUtil reads of an IdhFormatter class: its name and its members by key.
 */
public class ClassFormatter {
	
	private String value;
	private Map<String, MethodFormatter> member = new HashMap<String, MethodFormatter>();
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public Map<String, MethodFormatter> getMember() {
		return member;
	}
	
}
