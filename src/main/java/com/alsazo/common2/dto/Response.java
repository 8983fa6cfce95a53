/*
 * Defines the response envelope: a status, an optional data payload, an optional list of code and
 * message errors, and an optional info map. The constructor is private, so every instance comes
 * from the static factories. Each factory fixes the status and fills in either data or errors,
 * never both. The getters carry @IdhFormatter names, and those names become the element names when
 * a formatter such as XMLFormatter serializes the object.
 */
package com.alsazo.common2.dto;

import com.alsazo.common2.annotation.IdhFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IdhFormatter
public class Response {
	
	// Status
	public enum Status {
		SUCCESS, INPROGRESS, FAILED, ERROR
	}
	
	// Response Static Generator
	public static Response SUCCESS(final Object data) { return new Response(Status.SUCCESS, data, null); }
	public static Response SUCCESS() { return new Response(Status.SUCCESS, null, null); }
	public static Response STATUS(final Status status, final Object data) { return new Response(status, data, null); }
	public static Response ERROR(final List<CodeMsg> error) { return new Response(Status.ERROR, null, error); }
	public static Response ERROR() { return new Response(Status.ERROR, null, null); }
	/**
	 * Wraps the single error in a new one-element list so it has the same shape as the list
	 * overload. A null argument still becomes one element, so hasError returns true.
	 */
	public static Response ERROR(CodeMsg error) { 
		List<CodeMsg> list = new ArrayList<CodeMsg>();
		list.add(error);
		return ERROR(list); 
	}
	public static Response ERROR(String code, String message) { return ERROR(new CodeMsg(code, message)); }
	public static Response ERROR(String code) { return ERROR(new CodeMsg(code, null)); }
	
	
	// Instance Props
	private Status status;
	private List<CodeMsg> error;
	private Object data;
	private Map<String, String> info;
	
	// Private Constructor
	private Response(final Status status, final Object data, final List<CodeMsg> error) {
		this.status = status;
		this.data = data;
		this.error = error;
	}
	
	@IdhFormatter("error")
	public List<CodeMsg> getError() {
		return error;
	}
	
	@IdhFormatter("status")
	public Status getStatus() {
		return status;
	}
	
	@IdhFormatter("data")
	public Object getData() {
		return data;
	}
	
	/**
	 * The map is created on the first call, so getInfo returns null until then. Putting the same
	 * key again overwrites its value.
	 */
	public void setInfo(String key, String value) {
		if (info == null) {
			info = new HashMap<>();
		}
		info.put(key, value);
	}
	
	@IdhFormatter("info")
	public Map<String, String> getInfo() {
		return info;
	}
	
	/**
	 * ERROR() with no arguments sets status ERROR but leaves the list null, so this returns false
	 * for it.
	 */
	public boolean hasError() {
		if (error != null && !error.isEmpty()) {
			return true;
		}
		return false;
	}
	
}
