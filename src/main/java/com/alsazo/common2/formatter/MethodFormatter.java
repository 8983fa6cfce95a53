package com.alsazo.common2.formatter;

import java.lang.reflect.Method;
import java.util.List;

/**
 * One IdhFormatter member: the getter, its key and the fields kept of what it returns.
 */
public class MethodFormatter {
	
	private boolean lazy;
	private Method method;
	private String value;
	private List<String> fields;
	
	public boolean isLazy() {
		return lazy;
	}
	
	public void setLazy(boolean lazy) {
		this.lazy = lazy;
	}
	
	public Method getMethod() {
		return method;
	}
	
	public void setMethod(Method method) {
		this.method = method;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public List<String> getFields() {
		return fields;
	}
	
	public void setFields(List<String> fields) {
		this.fields = fields;
	}
	
}
