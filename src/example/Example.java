/*
 * Runs the library's three parts one after another on fixed data: a one-entry LocalCache, the
 * XMLFormatter on a success Response and an error Response, and the HttpClient against a throwaway
 * HttpServer on the loopback interface. Each part only prints its result, and the server is
 * stopped in a finally block so the JVM can still exit when the request throws.
 */
import com.alsazo.common2.annotation.IdhFormatter;
import com.alsazo.common2.cache.LocalCache;
import com.alsazo.common2.dto.Response;
import com.alsazo.common2.formatter.XMLFormatter;
import com.alsazo.common2.httpclient.HttpClient;
import com.alsazo.common2.httpclient.HttpMethod;
import com.alsazo.common2.httpclient.HttpResponse;
import com.alsazo.common2.httpclient.RequestParameter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Shows the cache, the XML formatter and the HTTP client at work. Run it as the README says.
 */
public class Example {

	@IdhFormatter("user")
	public static class User {
		private String name;

		public User() {}

		public User(String name) {
			this.name = name;
		}

		@IdhFormatter
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static void main(String[] args) throws Exception {
		LocalCache<String, User> cache = new LocalCache<String, User>(1);
		cache.put("a", new User("Ana"));
		cache.put("b", new User("Budi"));
		// With a limit of 1, putting "b" evicts "a", so "a" prints as null; "b" must still be
		// there, or getName would throw.
		System.out.println("cache of limit 1 after putting a and b: a=" + cache.get("a") + ", b=" + cache.get("b").getName());
		try {
			// A proxied cached value refuses setters, and Throwable is caught because only the
			// message of that failure is pinned by the tests.
			cache.get("b").setName("Citra");
		} catch (Throwable t) {
			System.out.println("setter on the cached bean refused: " + t);
		}

		XMLFormatter formatter = new XMLFormatter();
		// Going by XMLFormatterTest, each User prints as a user element holding a name element,
		// inside a data element.
		System.out.println(formatter.getResultAsString(Response.SUCCESS(Arrays.asList(new User("Ana"), new User("Budi")))));
		System.out.println(formatter.getResultAsString(Response.ERROR("E1", "Data not found")));

		// Port 0 makes the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The raw query keeps the client's encoding, so "hello world" is echoed as
			// "q=hello+world".
			byte[] body = ("echo: " + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			HttpClient client = new HttpClient();
			HttpResponse res = client.sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", HttpMethod.GET, new RequestParameter("q", "hello world"));
			System.out.println("GET answered " + res.getResponseCode() + ": " + res.getBodyAsString());
			client.close();
		} finally {
			server.stop(0);
		}
	}
}
