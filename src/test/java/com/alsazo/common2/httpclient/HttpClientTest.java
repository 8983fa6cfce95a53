/*
 * Runs HttpClient against an in-process HttpServer that records the method, URI, headers and body
 * it last received, then asserts on what arrived. The server and client are opened before each
 * test and closed after it. Other tests cover query and form encoding, chunked PUT data, multipart
 * layout, error bodies, and requests through a proxy with and without credentials.
 */
package com.alsazo.common2.httpclient;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTest {
	
	private HttpServer server;
	private String base;
	private HttpClient client = new HttpClient();
	
	// What the server last received
	private volatile String method;
	/**
	 * These fields are volatile because the server's handler thread writes them and the test
	 * thread reads them.
	 */
	private volatile String uri;
	private volatile Headers headers;
	private volatile String body;
	
	@Before
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}
	
	@After
	public void stop() {
		client.close();
		server.stop(0);
	}
	
	private void handle(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		uri = exchange.getRequestURI().toString();
		headers = exchange.getRequestHeaders();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		// ISO-8859-1 turns each byte into one char, so raw UTF-8 bytes stay visible in the
		// assertions.
		body = out.toString("ISO-8859-1");
		
		int code = 200;
		byte[] answer = "ok".getBytes("UTF-8");
		// /missing answers 404 with its own body and header, and /auth answers 407 until a
		// Proxy-Authorization header arrives, with the body still "ok".
		if (uri.endsWith("/missing")) {
			code = 404;
			answer = "no such page".getBytes("UTF-8");
			exchange.getResponseHeaders().set("X-Reason", "gone");
		} else if (uri.endsWith("/auth") && headers.getFirst("Proxy-Authorization") == null) {
			code = 407;
			exchange.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"p\"");
		}
		exchange.sendResponseHeaders(code, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}
	
	@Test
	public void getAppendsEncodedQuery() throws Exception {
		HttpResponse res = client.sendRequest(base + "/find?a=1", HttpMethod.GET, new RequestParameter("q", "a b"), new RequestParameter("n", (String) null));
		assertEquals(200, res.getResponseCode());
		assertEquals("ok", res.getBodyAsString());
		assertEquals("GET", method);
		// The existing query is kept and the parameters are appended with &, the space becomes +
		// and the null value gives an empty "n=".
		assertEquals("/find?a=1&q=a+b&n=", uri);
	}
	
	@Test
	public void postsFormAndChunkedData() throws Exception {
		client.sendRequest(base + "/form", HttpMethod.POST, new RequestParameter("q", "a&b", "c"));
		assertEquals("POST", method);
		// & is encoded as %26, and each value of q is sent as its own pair.
		assertEquals("q=a%26b&q=c", body);
		
		client.setMaxBufferSize(3);
		// With a buffer of 3 the 10 bytes go in several writes, yet the server reads them back
		// whole.
		client.sendData(base + "/data", HttpMethod.PUT, "0123456789".getBytes("UTF-8"));
		assertEquals("PUT", method);
		assertEquals("0123456789", body);
	}
	
	@Test
	public void delimitsMultipartParts() throws Exception {
		client.sendMultipart(base + "/upload", HttpMethod.POST, new MultipartParameter("f", "a.txt", "hello".getBytes("UTF-8")), new MultipartParameter("v", "1"));
		// The boundary is the fixed "*****", so the full body can be compared literally.
		assertEquals("multipart/form-data;boundary=*****", headers.getFirst("Content-Type"));
		assertEquals("--*****\r\nContent-Disposition: form-data; name=\"f\";filename=\"a.txt\"\r\n\r\nhello\r\n"
				+ "--*****\r\nContent-Disposition: form-data; name=\"v\"\r\n\r\n1\r\n--*****--\r\n", body);
		
		client.sendMultipart(base + "/upload", HttpMethod.POST, new MultipartParameter("v", "\u20ac"));
		// The euro sign arrives as its three UTF-8 bytes, read here one char per byte.
		assertEquals("--*****\r\nContent-Disposition: form-data; name=\"v\"\r\n\r\n\u00e2\u0082\u00ac\r\n--*****--\r\n", body);
	}
	
	@Test
	public void answersErrorStatusWithBody() throws Exception {
		HttpResponse res = client.sendRequest(base + "/missing", HttpMethod.GET);
		assertEquals(404, res.getResponseCode());
		assertEquals("no such page", res.getBodyAsString());
		// Header lookup ignores case.
		assertEquals("gone", res.getHeader("x-reason"));
	}
	
	@Test
	public void sendsThroughProxyWithCredentials() throws Exception {
		client.setProxyHost("127.0.0.1");
		client.setProxyPort(server.getAddress().getPort());
		// With the proxy pointed at the test server, the request arrives there carrying the
		// absolute target URL, so the invalid host is never resolved.
		client.sendRequest("http://nowhere.invalid/page", HttpMethod.GET, new RequestParameter("q", "1"));
		assertEquals("http://nowhere.invalid/page?q=1", uri);
		
		client.setProxyUser("user");
		client.setProxyPassword("secret");
		HttpResponse res = client.sendRequest("http://nowhere.invalid/auth", HttpMethod.GET);
		assertEquals(200, res.getResponseCode());
		// The 200 shows that the server answered a request carrying Basic credentials built from
		// the user and password set above.
		assertEquals("Basic dXNlcjpzZWNyZXQ=", headers.getFirst("Proxy-Authorization"));
	}
	
}
