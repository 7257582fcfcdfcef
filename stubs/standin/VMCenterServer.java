// Stand-in for a VMware vCenter and a Citrix XenServer pool, on loopback only: answers over HTTPS
// the vSphere SOAP calls monitor1.vm.VMTool and VMwareCenterAction make at /sdk (yavijava) and the
// XenAPI XML-RPC calls XenTool and XenCenterAction make at / (xen-api), on a small model of hosts
// that the calls change. Nothing else of either API is served.
// Run: java standin.VMCenterServer port keystore user password hostIp...
// The keystore (PKCS12, password "changeit", certificate for 127.0.0.1) is made with keytool when
// missing; start the agent with -Djavax.net.ssl.trustStore=<keystore>
// -Djavax.net.ssl.trustStorePassword=changeit for VMTool and XenTool, and add the center as
// 127.0.0.1:port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VMCenterServer {

	/** maintenance is vSphere's maintenance mode and XenServer's disabled host; vms: powered on */
	public static class Host {
		public String ip;
		public boolean connected = true;
		public boolean powered = true;
		public boolean maintenance;
		public boolean[] vms;

		public Host(String ip, int vmCount) {
			this.ip = ip;
			vms = new boolean[vmCount];
			Arrays.fill(vms, true);
		}
	}

	public final List<Host> hosts = new ArrayList<Host>();
	private String user, password;
	private HttpsServer server;

	public VMCenterServer(int port, String keystore, String user, String password) throws Exception {
		this.user = user;
		this.password = password;
		char[] pw = "changeit".toCharArray();
		if(!new File(keystore).exists())
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
					"-alias", "standin", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650",
					"-storetype", "PKCS12", "-keystore", keystore, "-storepass", "changeit").inheritIO().start().waitFor();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keystore);
		ks.load(in, pw);
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// answers in one segment: without it each call waits for the client's delayed ACK
		System.setProperty("sun.net.httpserver.nodelay", "true");
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange ex) {
		try {
			ByteArrayOutputStream req = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			for(int c; (c = in.read()) != -1;)
				req.write(c);
			String resp;
			synchronized(this) {
				resp = ex.getRequestURI().getPath().startsWith("/sdk") ? soap(req.toString("UTF-8")) : xen(req.toString("UTF-8"));
			}
			byte[] out = resp.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(resp.contains("Fault>") ? 500 : 200, out.length);
			ex.getResponseBody().write(out);
		} catch(Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	/** The text of the first element tag, null when none. */
	private static String find(String s, String tag) {
		Matcher m = Pattern.compile("<" + tag + "(?: [^>]*)?>([^<]*)").matcher(s);
		return m.find() ? m.group(1) : null;
	}

	/** Objects: host-i, vm-i-j (vm j of host i), one task that is always done. */
	private String soap(String req) {
		String method = req.replaceAll("(?s).*?Body><(\\w+).*", "$1");
		String ret = "";
		// The service content is fixed, with apiVersion 6.0 and only a root folder, a property
		// collector and a session manager, where a vCenter reports its own version and many more
		// managers.
		if(method.equals("RetrieveServiceContent"))
			ret = "<returnval><rootFolder type=\"Folder\">root</rootFolder><propertyCollector type=\"PropertyCollector\">pc</propertyCollector>"
				+ "<about><apiVersion>6.0</apiVersion></about><sessionManager type=\"SessionManager\">sm</sessionManager></returnval>";
		else if(method.equals("Login")) {
			if(!user.equals(find(req, "userName")) || !password.equals(find(req, "password")))
				return envelope("<soapenv:Fault><faultcode>ServerFaultCode</faultcode><faultstring>incorrect user name or password</faultstring></soapenv:Fault>");
			ret = "<returnval><key>1</key><userName>" + user + "</userName></returnval>";
		}
		else if(method.equals("RetrieveProperties")) {
			// the host names under the root folder, or one property of one object
			String obj = find(req, "obj"), path = find(req, "pathSet");
			for(int i = 0; i < hosts.size(); i++) {
				Host h = hosts.get(i);
				String mor = obj.equals("root") ? "host-" + i : obj, val = null;
				if(path.equals("name") && mor.equals("host-" + i))
					val = "xsd:string\">" + h.ip;
				else if(path.equals("runtime") && mor.equals("host-" + i))
					val = "HostRuntimeInfo\"><connectionState>" + (h.connected ? "connected" : "notResponding") + "</connectionState><powerState>"
						+ (h.powered ? "poweredOn" : "standBy") + "</powerState><inMaintenanceMode>" + h.maintenance + "</inMaintenanceMode>";
				else if(path.equals("vm") && mor.equals("host-" + i)) {
					val = "ArrayOfManagedObjectReference\">";
					for(int j = 0; j < h.vms.length; j++)
						val += "<ManagedObjectReference type=\"VirtualMachine\" xsi:type=\"ManagedObjectReference\">vm-" + i + "-" + j + "</ManagedObjectReference>";
				}
				for(int j = 0; j < h.vms.length; j++)
					if(mor.equals("vm-" + i + "-" + j))
						val = "VirtualMachineRuntimeInfo\"><connectionState>connected</connectionState><powerState>"
							+ (h.vms[j] ? "poweredOn" : "poweredOff") + "</powerState>";
				if(val != null)
					ret += "<returnval><obj type=\"" + (mor.startsWith("vm") ? "VirtualMachine" : "HostSystem") + "\">" + mor
						+ "</obj><propSet><name>" + path + "</name><val xsi:type=\"" + val + "</val></propSet></returnval>";
			}
		}
		else if(method.equals("CreateFilter"))
			ret = "<returnval type=\"PropertyFilter\">filter</returnval>";
		else if(method.equals("WaitForUpdatesEx"))
			ret = "<returnval><version>1</version><filterSet><filter type=\"PropertyFilter\">filter</filter><objectSet><kind>enter</kind>"
				+ "<obj type=\"Task\">task</obj><changeSet><name>info.state</name><op>assign</op><val xsi:type=\"TaskInfoState\">success</val>"
				+ "</changeSet></objectSet></filterSet></returnval>";
		else if(method.matches("ShutdownGuest|PowerOffVM_Task|EnterMaintenanceMode_Task|ExitMaintenanceMode_Task|ShutdownHost_Task|RebootHost_Task")) {
			String[] me = find(req, "_this").split("-");
			Host h = hosts.get(Integer.parseInt(me[1]));
			if(me.length > 2)
				h.vms[Integer.parseInt(me[2])] = false;
			else if(method.contains("Maintenance"))
				h.maintenance = method.startsWith("Enter");
			else
				h.powered = method.startsWith("Reboot");
			// Each _Task call returns the same reference "task", and WaitForUpdatesEx always
			// reports it as success, with the host already changed above; a vCenter runs a task in
			// the background, so it can be reported as queued, running or failed before the change
			// shows.
			if(method.endsWith("_Task"))
				ret = "<returnval type=\"Task\">task</returnval>";
		}
		else if(!method.matches("Logout|DestroyPropertyFilter"))
			return envelope("<soapenv:Fault><faultcode>ServerFaultCode</faultcode><faultstring>not served: " + method + "</faultstring></soapenv:Fault>");
		return envelope("<" + method + "Response xmlns=\"urn:vim25\">" + ret + "</" + method + "Response>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
			+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>"
			+ body + "</soapenv:Body></soapenv:Envelope>";
	}

	/** References: OpaqueRef:host-i, OpaqueRef:metrics-i (host i's metrics), one pool. */
	private String xen(String req) {
		String method = find(req, "methodName");
		List<String> p = new ArrayList<String>();
		for(Matcher m = Pattern.compile("<param><value>([^<]*)").matcher(req); m.find();)
			p.add(m.group(1));
		Host h = p.size() > 1 && p.get(1).matches(".*-\\d+") ? hosts.get(Integer.parseInt(p.get(1).replaceAll(".*-", ""))) : null;
		String v = "";
		String error = null;
		// Each call acts at once, and host.evacuate here powers off every VM of the host, where
		// XenServer migrates them to other hosts. session.get_this_host and pool.get_master always
		// give host 0, and the API version is fixed at 2.14.
		if(method.equals("session.login_with_password")) {
			v = "OpaqueRef:session";
			if(!user.equals(p.get(0)) || !password.equals(p.get(1)))
				error = "SESSION_AUTHENTICATION_FAILED";
		}
		else if(method.matches("session.get_this_host|pool.get_master"))
			v = "OpaqueRef:host-0";
		else if(method.startsWith("host.get_API_version"))
			v = method.endsWith("major") ? "2" : "14";
		else if(method.equals("pool.get_all"))
			v = "<array><data><value>OpaqueRef:pool</value></data></array>";
		else if(method.equals("host.get_all")) {
			v = "<array><data>";
			for(int i = 0; i < hosts.size(); i++)
				v += "<value>OpaqueRef:host-" + i + "</value>";
			v += "</data></array>";
		}
		else if(method.equals("host.get_address"))
			v = h.ip;
		else if(method.equals("host.get_metrics"))
			v = p.get(1).replace("host", "metrics");
		else if(method.equals("host_metrics.get_live"))
			v = "<boolean>" + (h.connected && h.powered ? 1 : 0) + "</boolean>";
		else if(method.equals("host.get_enabled"))
			v = "<boolean>" + (h.maintenance ? 0 : 1) + "</boolean>";
		else if(method.equals("host.evacuate"))
			Arrays.fill(h.vms, false);
		else if(method.matches("host.disable|host.enable"))
			h.maintenance = method.equals("host.disable");
		else if(method.equals("host.shutdown"))
			h.powered = false;
		else if(!method.equals("session.logout"))
			error = "MESSAGE_METHOD_UNKNOWN";
		return "<?xml version=\"1.0\"?><methodResponse><params><param><value><struct><member><name>Status</name><value>"
			+ (error == null ? "Success</value></member><member><name>Value</name><value>" + v + "</value>"
			: "Failure</value></member><member><name>ErrorDescription</name><value><array><data><value>" + error + "</value></data></array></value>")
			+ "</member></struct></value></param></params></methodResponse>";
	}

	public static void main(String[] args) throws Exception {
		VMCenterServer s = new VMCenterServer(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		for(int i = 4; i < args.length; i++)
			s.hosts.add(new Host(args[i], 2));
	}
}
