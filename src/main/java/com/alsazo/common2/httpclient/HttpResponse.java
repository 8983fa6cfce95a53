package com.alsazo.common2.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The answer to a request, read whole when it is made, since the client disconnects on its next
 * send. A status of 400 and above is an answer too: its body comes from the error stream.
 */
public class HttpResponse
{
	private int responseCode;
	private Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private byte[] body;
	
	public HttpResponse(HttpURLConnection connection) throws IOException
	{
		responseCode = connection.getResponseCode();
		// Field 0 is the status line, with no key. A repeated header keeps its last value.
		for(int i = 0; connection.getHeaderField(i) != null; i++) {
			if(connection.getHeaderFieldKey(i) != null) {
				headers.put(connection.getHeaderFieldKey(i), connection.getHeaderField(i));
			}
		}
		InputStream in = (responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if(in != null) {
			try {
				byte[] buffer = new byte[4096];
				int bytesRead;
				while((bytesRead = in.read(buffer)) != -1) {
					out.write(buffer, 0, bytesRead);
				}
			} finally {
				in.close();
			}
		}
		body = out.toByteArray();
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public String getHeader(String name) {
		return headers.get(name);
	}
	
	public byte[] getBodyAsByteArray() {
		return body;
	}
	
	public String getBodyAsString() {
		return new String(body, StandardCharsets.UTF_8);
	}
}
