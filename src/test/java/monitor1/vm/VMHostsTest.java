/*
 * Runs two VMCenterServer instances on loopback over TLS, used as VCENTER and XENCENTER centers.
 * Manager commands go through mautil.addVMCommand on an RMI stub of the in-process store, and run
 * then takes each one off the agent's queue and executes it. Each test starts again from two hosts
 * per server and an empty center list. The tests check adding, editing, refreshing and removing
 * centers, certificate trust and saved shutdown conditions. They also check how VMShutdownTask
 * moves hosts into maintenance, off and back as the power values change.
 */
package monitor1.vm;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIInterface;
import jalnono.jalnoNo;
import manager2.Manager2;
import manager2.mautil;
import manager2.vm.VMData;
import manager2.vm.VMDataHandler;
import monitor1.Monitor1;
import monitor1.util;
import monitor1.vm.command.*;
import monitor1.vm.shutdown.ShutdownCondition;
import monitor1.vm.shutdown.VMShutdownTask;
import standin.VMCenterServer;

/**
 * The VM feature against the vCenter/XenServer stand-in on loopback: the manager's commands go to
 * the agent over RMI and are executed as the agent's VM tasks do.
 */
public class VMHostsTest {
	static File dir;
	static VMCenterServer vc, xen;
	static String vcIp, xenIp;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("vm").toFile();
		System.setProperty("user.dir", dir.getPath());
		// Both servers share this keystore, so naming it as the trust store lets TLS accept either
		// one; a server with another keystore is refused.
		String ks = dir + "/standin.p12";
		// Port 0 asks for any free port, which is read back with getPort.
		vc = new VMCenterServer(0, ks, "root", "pass");
		xen = new VMCenterServer(0, ks, "root", "pass");
		System.setProperty("javax.net.ssl.trustStore", ks);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		vcIp = "127.0.0.1:" + vc.getPort();
		xenIp = "127.0.0.1:" + xen.getPort();
		// Makes the exported store's stub address 127.0.0.1.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		jalnoNo.implementation = new jalnoNo();
		// Going through the stub makes the manager's calls travel over RMI rather than call the
		// store directly.
		Manager2.myServerObject = (SimpleRMIInterface)RemoteObject.toStub(jalnoNo.implementation);
	}

	@AfterClass
	public static void stop() {
		vc.stop();
		xen.stop();
	}

	@Before
	public void reset() throws Exception {
		for(VMCenterServer s : new VMCenterServer[] {vc, xen}) {
			s.hosts.clear();
			s.hosts.add(new VMCenterServer.Host("10.0.0.1", 2));
			s.hosts.add(new VMCenterServer.Host("10.0.0.2", 0));
		}
		// Centers from the previous test are dropped so the lookups below start from nothing.
		util.getVCenters().clear();
	}

	/** A manager's command, sent over RMI and executed from the agent's queue. */
	static void run(Command cmd) {
		mautil.addVMCommand(cmd);
		(cmd instanceof RefreshAllCommand ? util.cclGetVMAllCommand() : util.cclGetVMCommand()).execute();
	}

	@Test
	public void centersAreAddedEditedRefreshedAndRemoved() throws Exception {
		// A wrong password and a port with nothing listening both give centers that are not
		// connected. The server with correct credentials lists its two hosts.
		run(new AddCommand(new VCenter(CenterType.VCENTER, vcIp, "root", "wrong")));
		run(new AddCommand(new VCenter(CenterType.XENCENTER, xenIp, "root", "pass")));
		run(new AddCommand(new VCenter(CenterType.VCENTER, "127.0.0.1:1", "root", "pass")));
		assertFalse(util.getVCenter(vcIp).getConnection());
		assertFalse(util.getVCenter("127.0.0.1:1").getConnection());
		assertEquals(2, util.getVCenter(xenIp).getHosts().size());

		// After the password is fixed, the records include the center and both of its hosts as
		// connected, 7 rows in all.
		run(new ModifyCommand(util.getVCenter(vcIp), new VCenter(CenterType.VCENTER, vcIp, "root", "pass")));
		List rows = VMDataHandler.instance.getRecords();
		List<String> shown = new ArrayList<String>();
		for(Object o : rows)
			shown.add(((VMData)o).getIp() + " " + ((VMData)o).getProduct() + " " + ((VMData)o).isConnected());
		assertEquals(7, rows.size());
		assertTrue(shown.contains(vcIp + " VMware vCenter true"));
		assertTrue(shown.contains("10.0.0.1 VMware ESX/ESXi true"));
		assertTrue(shown.contains("10.0.0.2 Citrix XenServer true"));
		// Reloading from disk shows that the edited password was saved.
		util.readVCenter();
		assertEquals("pass", util.getVCenter(vcIp).getPassword());

		vc.hosts.get(1).connected = false;
		xen.hosts.remove(1);
		run(new RefreshCommand(vcIp));
		run(new RefreshAllCommand());
		assertFalse(util.getVCenter(vcIp).getHost("10.0.0.2").getConnection());
		assertNull(util.getVCenter(xenIp).getHost("10.0.0.2"));

		run(new DeleteCommand("127.0.0.1:1"));
		// Reloaded after the delete, the removed center is gone, while the manager's list still
		// holds the other center.
		util.readVCenter();
		assertNull(util.getVCenter("127.0.0.1:1"));
		assertNotNull(mautil.getVCenters().get(xenIp));
	}

	@Test
	public void centerWithUntrustedCertificateIsNotConnected() throws Exception {
		// This server's certificate comes from a keystore outside the trust store, so neither
		// center type connects.
		VMCenterServer other = new VMCenterServer(0, dir + "/other.p12", "root", "pass");
		String ip = "127.0.0.1:" + other.getPort();
		try {
			run(new AddCommand(new VCenter(CenterType.VCENTER, ip, "root", "pass")));
			assertFalse(util.getVCenter(ip).getConnection());
			run(new AddCommand(new VCenter(CenterType.XENCENTER, ip, "root", "pass")));
			assertFalse(util.getVCenter(ip).getConnection());
		} finally {
			other.stop();
		}
	}

	static ShutdownCondition condition(String powerSource) {
		ShutdownCondition sd = new ShutdownCondition();
		sd.setPowerSource(powerSource);
		sd.setEnableMaintenance(true);
		sd.setEnableShutdown(true);
		// A 10 s maintenance timer and a 20 s shutdown timer are the thresholds the power test
		// steps across.
		sd.setMaintenanceTimer(10);
		sd.setShutdownTimer(20);
		return sd;
	}

	@Test
	public void shutdownSettingsSurviveRestart() throws Exception {
		run(new AddCommand(new VCenter(CenterType.VCENTER, vcIp, "root", "pass")));
		run(new AddSdConditionCommand(vcIp, "10.0.0.1", condition("127.0.0.9")));
		// Memory is cleared so the condition can only come from what readVCenter loads.
		util.getVCenters().clear();
		util.readVCenter();
		ShutdownCondition sd = util.getVCenter(vcIp).getHost("10.0.0.1").getSdCondition();
		assertEquals("127.0.0.9", sd.getPowerSource());
		assertEquals(20, sd.getShutdownTimer());
	}

	/** The SNMP device 127.0.0.9 in buffer 3: output source (3 normal, 5 battery) and seconds on battery. */
	static void power(int source, int seconds) {
		util.cclsetData(Monitor1.osName, 4004, 1, "", -1, 0);
		util.cclsetData(Monitor1.osName, 4006, 0, "127.0.0.9", 0, 0);
		util.cclsetData(Monitor1.osName, 4101, 3, "", 0, 0);
		util.cclsetData(Monitor1.osName, 4108, source, "", 3, 0);
		util.cclsetData(Monitor1.osName, 4111, seconds, "", 3, 0);
	}

	@Test
	public void powerFailureShutsHostsDownAndPowerReturnBringsThemBack() throws Exception {
		run(new AddCommand(new VCenter(CenterType.VCENTER, vcIp, "root", "pass")));
		run(new AddCommand(new VCenter(CenterType.XENCENTER, xenIp, "root", "pass")));
		run(new AddSdConditionCommand(vcIp, "10.0.0.1", condition("127.0.0.9")));
		run(new AddSdConditionCommand(xenIp, "10.0.0.1", condition("127.0.0.9")));
		power(5, 15);
		VMShutdownTask.instance.handleShutdownTasks();
		assertTrue(vc.hosts.get(0).maintenance && vc.hosts.get(0).powered);
		assertTrue(xen.hosts.get(0).maintenance && xen.hosts.get(0).powered);
		power(5, 25);
		VMShutdownTask.instance.handleShutdownTasks();
		assertFalse(vc.hosts.get(0).powered || vc.hosts.get(0).vms[0]);
		assertFalse(xen.hosts.get(0).powered);
		assertTrue(vc.hosts.get(1).powered);

		// Source 3 with 0 s brings power back; the other server's host is switched on by hand
		// before handling resumes.
		power(3, 0);
		xen.hosts.get(0).powered = true;
		// Handles up to 30 rounds until both hosts leave maintenance.
		for(int i = 0; i < 30 && (vc.hosts.get(0).maintenance || xen.hosts.get(0).maintenance); i++)
			VMShutdownTask.instance.handleShutdownTasks();
		assertTrue(vc.hosts.get(0).powered);
		assertFalse(vc.hosts.get(0).maintenance || xen.hosts.get(0).maintenance);
		String log = new String(Files.readAllBytes(new File(dir, "log/VMwareEvent.txt").toPath()));
		// Each step must have left a line with the host address in the event log.
		for(String s : new String[] {"enter maintenance mode", "is shut down", "is reboot", "exit maintenance mode"})
			assertTrue(s, log.contains("10.0.0.1 " + s));
	}

	@Test
	public void unknownPowerSourceIsCleared() throws Exception {
		run(new AddCommand(new VCenter(CenterType.VCENTER, vcIp, "root", "pass")));
		run(new AddSdConditionCommand(vcIp, "10.0.0.1", condition("10.9.9.9")));
		VMShutdownTask.instance.handleShutdownTasks();
		assertEquals("", util.getVCenter(vcIp).getHost("10.0.0.1").getSdCondition().getPowerSource());
		assertTrue(vc.hosts.get(0).powered);
	}
}
