/*
 * Runs a local HTTP server that lists two files, serves a jar and records metrics posts, then
 * points the plugin's update and metrics URLs at it before each start. The file list puts newest
 * last, so changing newest before start changes what the update check sees.
 */
package me.zenrevio.safepet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The update check and the metrics post on start, against a local HTTP server.
 */
class UpdateTest extends ServerTest {
	
	HttpServer web;
	/**
	 * A test changes this before start to alter the name of the last listed file.
	 */
	String newest = "SafePet v1.2.3";
	/**
	 * Metrics posts arrive on the plugin's timer thread, so a blocking queue hands them to the
	 * test.
	 */
	BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
	
	@BeforeEach
	void serve() throws Exception {
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String url = "http://127.0.0.1:" + web.getAddress().getPort();
		// The older entry comes first with an empty download URL, and only the last entry is read.
		web.createContext("/files", x -> reply(x, "[{\"name\":\"SafePet v1.0\",\"downloadUrl\":\"\"},{\"name\":\"" + newest + "\",\"downloadUrl\":\"" + url + "/jar\"}]"));
		web.createContext("/jar", x -> reply(x, "new jar"));
		web.createContext("/metrics/", x -> {
			// Records the path followed by the body, for example /metrics/SafePet followed by the
			// JSON.
			posts.add(x.getRequestURI().getPath() + " " + new String(readAll(x), StandardCharsets.UTF_8));
			reply(x, "");
		});
		web.start();
		// JUnit runs the superclass's @BeforeEach first, so these lines override its port-1 URLs.
		System.setProperty("safepet.update-url", url + "/files?projectIds=");
		System.setProperty("safepet.metrics-url", url + "/metrics/");
	}
	
	@AfterEach
	void stopServing(){
		web.stop(0);
	}
	
	@Test
	void noDownloadReportsTheNewVersion() throws Exception {
		write("plugins/SafePet/config.yml", "version: 1.2.2", "auto-update: false");
		start();
		// With auto-update false, the newer version is only reported, in two lines, and nothing is
		// downloaded.
		assertEquals(Arrays.asList("[SafePet] Enabling SafePet v1.2.2", "[SafePet] New version available! SafePet v1.2.3", "[SafePet] Unable to download SafePet v1.2.3 because you set auto-update to false"), server.output);
	}
	
	@Test
	void autoUpdateDownloadsIntoTheUpdateFolder() throws Exception {
		start();
		assertEquals("[SafePet] Successfully downloaded SafePet v1.2.3", server.output.get(1));
		// The plugin is loaded from the folder target/classes, whose name is classes, so the
		// download is saved as plugins/update/classes.
		assertEquals("new jar", new String(Files.readAllBytes(new File(dir, "plugins/update/classes").toPath()), StandardCharsets.UTF_8));
	}
	
	@Test
	void sameVersionLogsNothing() throws Exception {
		newest = "SafePet v1.2.2";
		start();
		// When the versions match, nothing is logged beyond enabling.
		assertEquals(Arrays.asList("[SafePet] Enabling SafePet v1.2.2"), server.output);
	}
	
	@Test
	void metricsPostsNameVersionAndServerId() throws Exception {
		start();
		// Waits up to ten seconds for the first post from the timer.
		String post = posts.poll(10, TimeUnit.SECONDS);
		String guid = yaml("plugins/PluginMetrics/config.yml").getString("guid");
		assertTrue(post.startsWith("/metrics/SafePet {") && post.contains("\"1.2.2\"") && post.contains(guid), post);
	}
	
	static byte[] readAll(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the body, which ends the loop.
		for(int n; (n = exchange.getRequestBody().read(buffer)) > 0;){
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
	
	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// HttpServer treats -1 as no body, while a length of 0 would mean a chunked reply.
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
	
}
