package com.alsazo.common2.formatter;

/**
 * Contract for serializers: the content type plus the same output as text or bytes.
 */
public interface BaseFormatter {
	
	/**
	 * Get content type
	 * @return String
	 */
	public String getContentType();
	
	/**
	 * Get result in String
	 * @param data Object
	 * @return String
	 * @throws Exception
	 */
	public String getResultAsString(Object data) throws  Exception;
	
	
	/**
	 * Get result in array of byte
	 * @param data Object
	 * @return byte[]
	 * @throws Exception
	 */
	public byte[] getResultAsByteArray(Object data) throws  Exception;
	
}
