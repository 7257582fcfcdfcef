/*
 * Starts Monitor1 as a separate JVM in a temporary folder holding RMIPORT.CFG and UPSPILOT.CFG,
 * then connects to its store over RMI. It drives the agent by writing index 115: 1 stops, 0 starts
 * again and 2 makes it exit with status 0. Progress is read from store indexes 101 and 145, from
 * UPSEVENT.CSV and from the rewritten UPSPILOT.CFG. freePort is also used by other test classes.
 */
package monitor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import jalnono.SimpleRMIInterface;

import org.junit.Test;

/** Starts the agent as its own process in an empty data folder and drives it over RMI. */
public class AgentRunTest {

	/**
	 * Binding port 0 lets the system pick a free port, which is closed again so the caller can
	 * bind it.
	 */
	public static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	static void waitFor(SimpleRMIInterface store, int index, int value) throws Exception {
		// Polls up to 300 × 100 ms, then asserts so that a timeout reports the last value seen.
		for (int i = 0; i < 300 && store.getDataInt(8, index, -1, 0) != value; i++)
			Thread.sleep(100);
		assertEquals(value, store.getDataInt(8, index, -1, 0));
	}

	static String read(File dir, String name) throws Exception {
		File f = new File(dir, name);
		// A missing file reads as "", so pollers can call this before the agent has written it.
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
	}

	/** The agent started in its data folder dir, on its own ports. */
	static Process agent(File dir) throws Exception {
		return new ProcessBuilder("java", "-DSNMPAgent.SNMPPort=" + freePort(), "-cp", System.getProperty("java.class.path"), "monitor1.Monitor1")
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
	}

	/** The store of the agent in dir, once it answers (user.dir is set to dir). */
	static SimpleRMIInterface store(File dir) throws Exception {
		// user.dir stays pointed at dir after this returns; callers restore it in their finally
		// blocks.
		System.setProperty("user.dir", dir.getPath());
		SimpleRMIInterface store = null;
		// Retries up to 100 times, 200 ms apart, and returns null if the agent never answers.
		for (int i = 0; i < 100 && store == null; i++) {
			Thread.sleep(200);
			store = util.startRMIClient1();
		}
		return store;
	}

	@Test
	public void startStopRestartExit() throws Exception {
		File dir = Files.createTempDirectory("agent").toFile();
		int rmiPort = freePort();
		FileWriter w = new FileWriter(new File(dir, "RMIPORT.CFG"));
		w.write(rmiPort + "\n");
		w.close();
		String[] pty = new String[2];
		Process socat = AgentThreadsTest.socat(pty);
		w = new FileWriter(new File(dir, "UPSPILOT.CFG"));
		// There are two serial entries: entry 0 names a device that does not exist and entry 1 the
		// socat pty. The checks below expect 2201 to drop to 1 and entry 0 of 2202 to become the
		// pty.
		w.write("1965=" + freePort() + "\n4000=" + freePort() + "\n2201=2\n2202.0=/dev/no-such-port\n2209.0=0\n2202.1=" + pty[0] + "\n2209.1=1\n");
		w.close();
		Process agent = agent(dir);
		String userDir = System.getProperty("user.dir");
		try {
			SimpleRMIInterface store = store(dir);
			waitFor(store, 101, 1);
			waitFor(store, 145, 1);
			Thread.sleep(500);
			assertTrue(read(dir, "UPSEVENT.CSV").trim().endsWith(",18"));
			String popups = "";
			// The "-" seed only lets the loop start and is never appended; reading stops once 154
			// returns an empty string.
			for (String p = "-"; p.length() > 0; popups += p)
				p = store.getDataString(8, 154, -1, 0);
			assertTrue(popups.contains("{18}"));
			assertEquals(1, store.getDataInt(8, 2201, -1, 0));
			assertEquals(pty[0], store.getDataString(8, 2202, 0, 0));

			store.setData(8, 115, 1, "", -1, 0);
			waitFor(store, 101, 2);
			assertTrue(read(dir, "UPSEVENT.CSV").trim().endsWith(",19"));
			// The config is rewritten while the agent runs on, so its contents are polled for up
			// to 5 s.
			for (int i = 0; i < 50 && !read(dir, "UPSPILOT.CFG").contains("Customer.iWakeUpNumber=0"); i++)
				Thread.sleep(100);
			assertTrue(read(dir, "UPSPILOT.CFG").contains("Customer.iWakeUpNumber=0"));

			store.setData(8, 115, 0, "", -1, 0);
			waitFor(store, 145, 1);
			Thread.sleep(500);
			store.setData(8, 115, 2, "", -1, 0);
			// The finally block kills the process whatever happens, so a hung agent cannot outlive
			// the test.
			assertTrue(agent.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, agent.exitValue());
		} finally {
			agent.destroyForcibly();
			socat.destroy();
			System.setProperty("user.dir", userDir);
		}
	}

	/** Stopped (115 = 1), then told to exit (115 = 2) with no start between: it exits all the same. */
	@Test
	public void stopThenExit() throws Exception {
		File dir = Files.createTempDirectory("agent").toFile();
		Files.write(new File(dir, "RMIPORT.CFG").toPath(), (freePort() + "\n").getBytes());
		Files.write(new File(dir, "UPSPILOT.CFG").toPath(), ("1965=" + freePort() + "\n4000=" + freePort() + "\n2201=1\n2202.0=/dev/no-such-port\n2209.0=0\n").getBytes());
		Process agent = agent(dir);
		String userDir = System.getProperty("user.dir");
		try {
			SimpleRMIInterface store = store(dir);
			waitFor(store, 145, 1);
			store.setData(8, 115, 1, "", -1, 0);
			waitFor(store, 101, 2);
			store.setData(8, 115, 2, "", -1, 0);
			assertTrue(agent.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, agent.exitValue());
		} finally {
			agent.destroyForcibly();
			System.setProperty("user.dir", userDir);
		}
	}
}
