/*
 * Sends HTTP requests over java.net.HttpURLConnection as raw bytes, URL-encoded parameters or a
 * multipart/form-data body, optionally through a configured proxy. sendRequest encodes parameters
 * and hands them to sendData. sendData and sendMultipart each drop the previous connection, open a
 * new one via getConnection, copy the stored headers onto it and write the body. Headers, proxy
 * settings, timeouts and multipart delimiters are instance state shared by every call, so they
 * must be set before a send. Each instance holds one connection at a time: it is passed to the
 * returned HttpResponse, and the next send or close disconnects it.
 */
package com.alsazo.common2.httpclient;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpClient
{
	/**
	 * Timeouts are in milliseconds (20 s to connect, 120 s to read), and getConnection applies
	 * them only when they are positive.
	 */
	private int connectionTimeout	= 20 * 1000;
	private int readTimeout 		= 120 * 1000;
	private int multipartBufferSize	= 10 * 1024;
	
	private String multipartLineEnd	= "\r\n";
	private String multipartHyphen	= "--";
	private String multipartBoundary= "*****";
	
	private ProxyType proxyType;
	private String proxyHost;
	private int proxyPort;
	private String proxyUser;
	private String proxyPassword;
	/**
	 * Chunk size for copying request bodies; zero or less writes the whole array in one call.
	 */
	private int maxBufferSize;
	
	/**
	 * Connection of the most recent send, kept so close can disconnect it.
	 */
	private HttpURLConnection httpURLConnection = null; 
	private Map<String, String> requestHeaders = new HashMap<String, String>();
	/**
	 * Header names in the order they were first set; used instead of the map's unordered keys when
	 * sortHeader is true.
	 */
	private List<String> requestHeaderSort = new ArrayList<String>();
	private boolean sortHeader = false;
	
	public ProxyType getProxyType() {
		return proxyType;
	}

	public void setProxyType(ProxyType proxyType) {
		this.proxyType = proxyType;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUser() {
		return proxyUser;
	}

	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public int getMaxBufferSize() {
		return maxBufferSize;
	}

	public void setMaxBufferSize(int maxBufferSize) {
		this.maxBufferSize = maxBufferSize;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public int getMultipartBufferSize() {
		return multipartBufferSize;
	}

	public void setMultipartBufferSize(int multipartBufferSize) {
		this.multipartBufferSize = multipartBufferSize;
	}

	public String getMultipartLineEnd() {
		return multipartLineEnd;
	}

	public void setMultipartLineEnd(String multipartLineEnd) {
		this.multipartLineEnd = multipartLineEnd;
	}

	public String getMultipartHyphen() {
		return multipartHyphen;
	}

	public void setMultipartHyphen(String multipartHyphen) {
		this.multipartHyphen = multipartHyphen;
	}

	public String getMultipartBoundary() {
		return multipartBoundary;
	}

	public void setMultipartBoundary(String multipartBoundary) {
		this.multipartBoundary = multipartBoundary;
	}
	
	/**
	 * Setting an existing key again replaces its value but keeps its original position in the sort
	 * order.
	 */
	public void setRequestHeader(String key, String value)
	{
		if(!requestHeaderSort.contains(key)) {
			requestHeaderSort.add(key);
		}
		requestHeaders.put(key, value);
	}
	
	public String getRequestHeader(String key) {
		return requestHeaders.get(key);
	}
	
	public Set<String> getRequestHeaderNames() {
		// Returns the map's live key view, not a copy.
		return requestHeaders.keySet();
	}
	
	public boolean isSortHeader() {
		return sortHeader;
	}

	public void setSortHeader(boolean sortHeader) {
		this.sortHeader = sortHeader;
	}

	/**
	 * Builds an application/x-www-form-urlencoded string in which each value becomes its own UTF-8
	 * percent-encoded name=value pair. For example, a with values 1 and 2, then b with 'x y',
	 * gives a=1&a=2&b=x+y. Null arrays, null parameters and parameters without values are skipped,
	 * a null value becomes an empty string, and the result is never null.
	 */
	public static String encodeParameters(RequestParameter[] params)
	{
		if (params == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		int index = 0;
		for(RequestParameter param : params)
		{	
			if(param == null) {
				continue;
			}
			
			String[] values = param.getValues();
			if(values == null || values.length == 0) {
				continue;
			}
			
			try { 
				for(String val : values)
				{
					// index counts the pairs already written, so the first pair gets no separator
					// even when earlier parameters were skipped.
					if(index != 0) { 
						buf.append("&");
					}
					
					buf.append(URLEncoder.encode(param.getName(), "UTF-8")).append("=")
						.append(URLEncoder.encode((val != null ? val : ""), "UTF-8")); 
					index++;
				}
		    } catch(UnsupportedEncodingException e) {}
		}
		return buf.toString();
	}
	
	public void close()
	{
		if(httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
	}
	
	public HttpResponse sendData(String url, HttpMethod mtd, byte[] data) throws Exception
	{
		DataOutputStream dos = null;
		try {
			// Drops any previous connection first, so a response from an earlier call must be
			// consumed before calling again.
			close();
			httpURLConnection = getConnection(url);
			httpURLConnection.setDoInput(true);
			// Headers go out in first-set order when sortHeader is set, otherwise in HashMap
			// iteration order.
			if(sortHeader) {
				for(String key : requestHeaderSort) {
					httpURLConnection.setRequestProperty(key, requestHeaders.get(key));
				}
			} else {
				for(String key : requestHeaders.keySet()) {
					httpURLConnection.setRequestProperty(key, requestHeaders.get(key));
				}
			}
			httpURLConnection.setRequestMethod(mtd.name());
			if(data != null) {
				httpURLConnection.setDoOutput(true);
				// Only a Content-Length the caller already set is overwritten with the real body
				// size; none is added otherwise.
				if(requestHeaders.get("Content-Length") != null) {
					httpURLConnection.setRequestProperty("Content-Length", Integer.toString(data.length));
				}
				dos = new DataOutputStream(httpURLConnection.getOutputStream());
				
				// Copies in chunks of at most maxBufferSize bytes: 25 bytes with a limit of 10 go
				// out as 10, 10 and 5, then the read returns no more bytes and the loop ends. An
				// empty array writes nothing.
				if(maxBufferSize > 0) {
					ByteArrayInputStream bais	= new ByteArrayInputStream(data);
					int bytesAvailable = bais.available();
					int bufferSize = Math.min(bytesAvailable, maxBufferSize);
					byte[] buffer = new byte[bufferSize];
						
					int bytesRead = bais.read(buffer, 0, bufferSize);
					while(bytesRead > 0) {
						dos.write(buffer, 0, bytesRead);
						bytesAvailable = bais.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = bais.read(buffer, 0, bufferSize);
					}
					bais.close();
				} else {
					dos.write(data);
				}
				dos.flush();
			}
			return new HttpResponse(httpURLConnection);
		} catch(IOException ioe) {
			throw ioe;
		} finally {
			try { dos.close(); } catch(Exception e) {}
		}
	}
	
	/**
	 * For GET the encoded parameters go into the query string. For every other method they become
	 * the body, so a call without parameters still sends an empty body.
	 */
	public HttpResponse sendRequest(String url, HttpMethod mtd, RequestParameter... requestParams) throws Exception
	{
		String sparam = encodeParameters(requestParams);
		String surl = url;
		if(HttpMethod.GET.equals(mtd)) {
			if(sparam != null && !"".equals(sparam.trim())) {
				// Joins with '&' when the URL already has a query, so /search?q=1 with a=2 becomes
				// /search?q=1&a=2.
				surl += (surl.indexOf("?") == -1 ? "?" : "&") + sparam;
			}
			return sendData(surl, mtd, null);
		} else {
			return sendData(surl, mtd, (sparam != null ? sparam.getBytes(): null));
		}
	}
	
	public HttpResponse sendMultipart(String url, HttpMethod mtd, MultipartParameter... requestParams) throws Exception
	{
		DataOutputStream dos = null;
		try {
			close();
			httpURLConnection = getConnection(url);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod(mtd.name());
			if(sortHeader) {
				for(String key : requestHeaderSort) {
					httpURLConnection.setRequestProperty(key, requestHeaders.get(key));
				}
			} else {
				for(String key : requestHeaders.keySet()) {
					httpURLConnection.setRequestProperty(key, requestHeaders.get(key));
				}
			}
			// The default Content-Type carries multipartBoundary, so a caller-set Content-Type
			// must name the same boundary that is written below.
			if(!requestHeaders.containsKey("Content-Type")) { 
				httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + multipartBoundary);
			}
		
			dos = new DataOutputStream(httpURLConnection.getOutputStream());
			
			for(MultipartParameter par : requestParams) { 
				String name = par.getName();
				String[] values = par.getValues();
				String dataName = (par.getDataName() != null ? par.getDataName() : "");
				byte[] dataByte = par.getDataByte();
				
				// A part with bytes is sent as a file part and its values are ignored. Otherwise
				// each value becomes a separate field part under the same name, and a part with
				// neither is skipped.
				if(dataByte != null) { 
					// Names, file names and values are written in UTF-8.
					dos.writeBytes(multipartHyphen + multipartBoundary + multipartLineEnd);
					dos.write(("Content-Disposition: form-data; name=\"" + name + "\";filename=\"" + dataName + "\"" + multipartLineEnd + multipartLineEnd).getBytes(StandardCharsets.UTF_8));
					if(maxBufferSize > 0) {
						ByteArrayInputStream bais = new ByteArrayInputStream(dataByte);
						int bytesAvailable = bais.available();
						int bufferSize = Math.min(bytesAvailable, maxBufferSize);
						byte[] buffer = new byte[bufferSize];
						int bytesRead = bais.read(buffer, 0, bufferSize);
						while(bytesRead > 0) {
							dos.write(buffer, 0, bytesRead);
							bytesAvailable = bais.available();
							bufferSize = Math.min(bytesAvailable, maxBufferSize);
							bytesRead = bais.read(buffer, 0, bufferSize);
						}
						bais.close();
					} else {
						dos.write(dataByte);
					}
					dos.writeBytes(multipartLineEnd);
				} else if(values != null && values.length != 0) {
					for(String val : values) { 
						// writeBytes keeps only the low byte of each char, so the hyphen, boundary
						// and line end must be single-byte characters.
						dos.writeBytes(multipartHyphen + multipartBoundary + multipartLineEnd);
						dos.write(("Content-Disposition: form-data; name=\"" + name + "\"" + multipartLineEnd + multipartLineEnd + (val != null ? val : "") + multipartLineEnd).getBytes(StandardCharsets.UTF_8));
					}
				}
			}
			// The closing delimiter (hyphens, boundary, then hyphens again) ends the body.
			dos.writeBytes(multipartHyphen + multipartBoundary + multipartHyphen + multipartLineEnd);
			dos.flush();
			
			return new HttpResponse(httpURLConnection);
		} catch(IOException ioe) {
			throw ioe;
		} finally {
			try { dos.close(); } catch(Exception e) {}
		}
	}
	
	private HttpURLConnection getConnection(String url) throws Exception
	{
		URL u = new URL(url);
		
		HttpURLConnection connection = null;
		
		// A proxy is used only with a non-blank host and a positive port; otherwise openConnection
		// chooses its own default routing.
		if(proxyHost != null && !"".equals(proxyHost.trim()) && proxyPort > 0) {

			if(proxyUser != null && !"".equals(proxyUser)) { 
				// Supplies the proxy credentials only for proxy authentication requests
				Authenticator authenticator = new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication() {
						String pass = (proxyPassword != null? proxyPassword : "");
						if(this.getRequestorType().equals(RequestorType.PROXY)) {
							return new PasswordAuthentication(proxyUser, pass.toCharArray());
						}
						return null;
					}
				};
				// setDefault replaces the JVM-wide authenticator, so it applies to every
				// connection in the process. It reads proxyUser and proxyPassword from this
				// instance when asked, not when installed.
				Authenticator.setDefault(authenticator);
			}
			Proxy.Type pType;
			// A null or HTTP proxyType falls back to an HTTP proxy.
			if(ProxyType.DIRECT == proxyType) { 
				pType = Proxy.Type.DIRECT;
			} else if(ProxyType.SOCKS == proxyType) { 
				pType = Proxy.Type.SOCKS;
			} else {
				pType = Proxy.Type.HTTP;
			}
			
			// The host is left unresolved here, so no lookup happens until the connection uses it.
			Proxy proxy = new Proxy(pType, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
			connection = (HttpURLConnection) u.openConnection(proxy);
			
		} else {
			connection = (HttpURLConnection) u.openConnection();
		}
		
		// Non-positive timeouts leave the connection's own defaults in place.
		if(connectionTimeout > 0) {
			connection.setConnectTimeout(connectionTimeout);
		}
		if(readTimeout > 0) {
			connection.setReadTimeout(readTimeout);
		}
		return connection;
	}
}
