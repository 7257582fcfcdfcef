/*
 * Starts the agent's Jetty server once for the class, with settings written into a fresh jalnoNo
 * store, and checks its JSON answers, event list, login, self-test and WebSocket push over real
 * HTTP on the loopback address. All tests share that store and server, so a setting one test
 * writes, such as the event file path, stays for the others. Device 0 is the card with full
 * readings; device 1 is the one the class comment calls lost.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jalnono.jalnoNo;

import monitor1.util;

import privozo.sutil;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.UpsCard;

import web.app.dao.AppDao;
import web.model.Data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** The agent's web server on a free port, two SNMP cards in the store: buffer 3, and buffer 4 lost. */
public class WebServerTest {
	static File dir;
	static String url;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("web").toFile();
		System.setProperty("user.dir", dir.getPath());
		jalnoNo.implementation = new jalnoNo();
		set(4004, -1, 2, "");
		set(4101, 1, 4, "");
		set(4116, 4, 5, "");
		set(4006, 0, -1, "127.0.0.5");
		set(4101, 0, 3, "");
		set(4005, 0, -1, "Room1");
		set(4007, 0, -1, "UPS1");
		set(4102, 3, -1, "C3K");
		set(4122, 3, 1, "");
		set(4123, 3, 1, "");
		set(4103, 3, 230, "");
		set(4104, 3, 500, "");
		set(4106, 3, 220, "");
		set(4107, 3, 120, "");
		set(4108, 3, 3, "");
		set(4113, 3, 90, "");
		set(1966, -1, -1, "secret");
		// Binding port 0 lets the OS pick a free port; the socket is closed so Jetty can bind that
		// number.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		url = "http://127.0.0.1:" + port + "/";
		WebServer.startJetty(port);
	}

	@AfterClass
	public static void stop() {
		WebServer.stopJetty();
	}

	static void set(int index, int arrayIndex, int value, String s) {
		// The helper takes the array index before the value, while cclsetData takes it after the
		// string.
		util.cclsetData(0, index, value, s, arrayIndex, 0);
	}

	static String http(String path, String post) throws Exception {
		return http(path, post, null);
	}

	static String http(String path, String post, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		// Setting doOutput makes HttpURLConnection send a POST with the form body; with no body
		// the request stays a GET.
		if (post != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(post.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = c.getInputStream();
		// The \A delimiter makes next() return the whole body in one token; an empty body would
		// make Scanner throw NoSuchElementException.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return body;
	}

	static JsonNode json(String path, String post) throws Exception {
		return new ObjectMapper().readTree(http(path, post));
	}

	/** Logs in with the app password (setting 1966); the session cookie */
	static String session() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url + "appLogin").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write("password=secret".getBytes("UTF-8"));
		out.close();
		c.getInputStream().close();
		// Only the name=value part before the first semicolon is kept, the form a Cookie request
		// header takes.
		return c.getHeaderField("Set-Cookie").split(";")[0];
	}

	@Test
	public void appList() throws Exception {
		JsonNode list = json("appList", null);
		// Index 1 is the card on buffer 4; it still appears in the list.
		assertEquals(3, list.get(1).get("color").asInt());
		JsonNode dev = list.get(0);
		assertEquals("Room1/UPS1", dev.get("key").asText());
		assertEquals("C3K", dev.get("model").asText());
		assertEquals("230V, 50.0Hz", dev.get("in").asText());
		assertEquals("online", dev.get("img").asText());
		assertEquals(2, dev.get("color").asInt());
	}

	@Test
	public void detail() throws Exception {
		JsonNode data = json("0/detail?lang=en", null);
		assertEquals("Line", data.get("modeString").asText());
		assertEquals("230", data.get("inVolt").asText());
		assertEquals("120%", data.get("loadPercent").asText());
		assertEquals("Overload", data.get("warnData").get(0).get("warnS").asText());
		assertTrue(data.get("loadAlarm").asBoolean());
		// Device 1's mode is compared with the English bundle's text rather than a literal, so
		// rewording that resource does not break the test.
		assertEquals(sutil.getResourceBundle("en").getString("Dialog_Status_CommLost"),
				json("1/detail?lang=en", null).get("modeString").asText());
	}

	@Test
	public void events() throws Exception {
		File csv = new File(dir, "SNMPEVENT.CSV");
		FileWriter w = new FileWriter(csv);
		// Two rows belong to this card and one to Room2/UPS9 at another address, which the count
		// of 2 shows is left out; the last row's message holds a comma and still comes back whole.
		w.write("Room1,UPS1,127.0.0.5,2024/01/02,10:00:00,csv text,16\nRoom2,UPS9,127.0.0.6,2024/01/02,10:00:01,x,6\n"
				+ "Room1,UPS1,127.0.0.5,2024/01/02,10:00:02,text, with comma,999999\n");
		w.close();
		set(147, -1, -1, csv.getPath());
		JsonNode events = json("0/event?lang=en", null);
		assertEquals(2, events.size());
		assertEquals("2024/01/02 10:00:02", events.get(0).get("time").asText());
		assertEquals("text, with comma", events.get(0).get("eventS").asText());
		// The row with code 16 shows Power failure instead of its csv text, while the row with
		// code 999999 keeps the text from the file; the newer row comes first.
		assertEquals("Power failure", events.get(1).get("eventS").asText());
	}

	@Test
	public void control() throws Exception {
		JsonNode ctl = json("0/appControl", null);
		assertEquals(99, ctl.get("protocol").asInt());
		assertEquals("127.0.0.5", ctl.get("ip").asText());
		assertTrue(ctl.get("supportDeepTest").asBoolean());
	}

	@Test
	public void selfTest() throws Exception {
		File values = new File(dir, "card.properties");
		new FileWriter(values).close();
		UpsCard card = new UpsCard("127.0.0.5", 161, values);
		try {
			// Without the session cookie the deep test is refused; with the cookie from session()
			// it runs.
			assertEquals("{\"result\":false}", http("0/appTest", "action=deep"));
			assertEquals("{\"result\":true}", http("0/appTest", "action=deep", session()));
		} finally {
			card.close();
		}
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(values);
		p.load(in);
		in.close();
		assertEquals("1.3.6.1.2.1.33.1.7.7.5", p.getProperty(UpsCard.TEST_ID));
	}

	/** A device whose data load finds nothing is still listed and controlled */
	@Test
	public void noData() throws Exception {
		// A load that always gives null makes every device look as if it had no data; the list and
		// the control answer must still work.
		AppDao dao = new AppDao() {
			public Data load(int id, int buffer) {
				return null;
			}
		};
		assertEquals(3, dao.list().get(1).getColor());
		assertEquals("127.0.0.5", dao.getControl(0).getIp());
	}

	@Test
	public void login() throws Exception {
		assertTrue(json("appLogin", "password=secret").get("isLogin").asBoolean());
		assertTrue(!json("appLogin", "password=wrong").get("isLogin").asBoolean());
	}

	@Test
	public void testPage() throws Exception {
		assertTrue(http("test", null).contains("<title>UPS app API test</title>"));
	}

	@Test
	public void push() throws Exception {
		final LinkedBlockingQueue<String> got = new LinkedBlockingQueue<String>();
		WebSocketClientFactory factory = new WebSocketClientFactory();
		factory.start();
		try {
			factory.newWebSocketClient().open(new URI(url.replace("http", "ws") + "ws"), new WebSocket.OnTextMessage() {
				public void onOpen(Connection connection) {
				}
				public void onClose(int closeCode, String message) {
				}
				public void onMessage(String data) {
					got.add(data);
				}
			}).get(5, TimeUnit.SECONDS);
			// The server sends ok once the socket opens; poll with a timeout gives null instead of
			// hanging, so a missing message fails the assertion.
			assertEquals("ok", got.poll(5, TimeUnit.SECONDS));
			// Writing last event 16 must push its English text to the open socket.
			util.cclwriteLastEvent(16, -1, 0);
			assertEquals("Power failure", got.poll(10, TimeUnit.SECONDS));
		} finally {
			factory.stop();
		}
	}
}
