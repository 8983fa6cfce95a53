package com.alsazo.common2.dto;

import com.alsazo.common2.annotation.IdhFormatter;

/**
 * One error of a Response: a code and its message.
 */
@IdhFormatter
public class CodeMsg {
	
	private String code;
	private String message;
	
	public CodeMsg(final String code, final String message) {
		this.code = code;
		this.message = message;
	}
	
	@IdhFormatter("code")
	public String getCode() {
		return code;
	}
	
	@IdhFormatter("message")
	public String getMessage() {
		return message;
	}
	
}
