package com.alsazo.common2.httpclient;

/**
 * A multipart field with its values, or a file part with its file name and bytes.
 */
public class MultipartParameter extends RequestParameter
{
	private String dataName;
	private byte[] dataByte;
	
	public MultipartParameter(String name, String... values) {
		super(name, values);
	}
	
	public MultipartParameter(String name, String dataName, byte[] dataByte) {
		super(name);
		this.dataName = dataName;
		this.dataByte = dataByte;
	}
	
	public String getDataName() {
		return dataName;
	}
	
	public byte[] getDataByte() {
		return dataByte;
	}
}
