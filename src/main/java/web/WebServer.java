/*
 * Starts and stops one embedded Jetty server kept in a static field; both methods are
 * synchronized, so concurrent calls see one consistent server. A start while a server exists does
 * nothing. A failed start logs the exception and calls stopJetty, which leaves the field null so a
 * later start can try again.
 */
package web;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.web.servlet.DispatcherServlet;

import beans.LogFileManager;

import web.app.ws.PushWebSocketServlet;

/**
 * The agent's web server: the app API (Spring, web/spring-mvc.xml), the push websocket at /ws
 * and the static pages of web/static.
 */
public class WebServer {
	private static Server server;

	public static synchronized void startJetty(int port) {
		if (server != null) {
			return;
		}
		try {
			ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
			context.setContextPath("/");
			// getResource returns null when web/static is absent from the classpath; the resulting
			// exception lands in the catch below.
			context.setResourceBase(WebServer.class.getResource("/web/static").toExternalForm());
			ServletHolder spring = new ServletHolder(new DispatcherServlet());
			spring.setInitParameter("contextConfigLocation", "classpath:web/spring-mvc.xml");
			context.addServlet(spring, "/");
			context.addServlet(PushWebSocketServlet.class, "/ws/*");
			// Suffix mappings outrank "/", so .html requests go to DefaultServlet and are served
			// from the resource base.
			context.addServlet(new ServletHolder("default", DefaultServlet.class), "*.html");
			server = new Server(port);
			server.setHandler(context);
			server.start();
		} catch (Exception e) {
			LogFileManager.getInstance().error("WebServer : startJetty() : exception=" + e.toString());
			stopJetty();
		}
	}

	public static synchronized void stopJetty() {
		if (server != null) {
			try {
				server.stop();
			} catch (Exception e) {
			}
			// Cleared even when stop fails, so startJetty can build a fresh server.
			server = null;
		}
	}
}
