package com.alsazo.common2.formatter;

import java.util.Map;
import java.util.TreeMap;

/**
 * What FormatterUtil reads of an IdhFormatter class: its name and its members, sorted by key.
 */
public class ClassFormatter {
	
	private String value;
	private Map<String, MethodFormatter> member = new TreeMap<String, MethodFormatter>();
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public Map<String, MethodFormatter> getMember() {
		return member;
	}
	
}
