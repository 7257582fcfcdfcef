/*
 * Button strip for the VM panel that adds, edits, removes and refreshes center entries and opens
 * host shutdown settings. All five buttons share one listener, which picks the action by event
 * source. Add, edit and shutdown settings open dialogs on Manager2's frame. Remove and refresh
 * queue a DeleteCommand or RefreshCommand, keyed by the selected row's IP, through mautil. Button
 * enabling is left to updateAccess, which must be called with the current selection.
 */
package manager2.vm;

import gui.tool.SButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

import manager2.Manager2;
import manager2.gui.common.GridBagPanel;
import manager2.mautil;
import manager2.vm.dlg.Dialog_AddVCenter;
import manager2.vm.dlg.Dialog_EditVCenter;
import manager2.vm.dlg.Dialog_VMShutdownSetting;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.command.DeleteCommand;
import monitor1.vm.command.RefreshCommand;

public class ControlPanel extends GridBagPanel implements VMConst {
	
	private VMPanel vmPanel;
	
	private JButton btnAdd = new SButton();
	
	private JButton btnEdit = new SButton();
	
	private JButton btnRemove = new SButton();
	
	private JButton btnRefresh = new SButton();	
	
	private JButton btnShutdownSetting = new SButton();
	
	public ControlPanel(VMPanel vmPanel) {
		this.vmPanel = vmPanel;
		init();
	}
	
	private void init() {		
		addButton(btnAdd, 10);
		addButton(btnEdit, 10);
		addButton(btnRemove, 10);
		addButton(btnRefresh, 10);
		addButton(btnShutdownSetting, 30);
		
		// Texts are set before the listeners are attached, so the buttons are labelled from the
		// start.
		updateLanguage();
		
		ActionListener act = new MyListener();
		btnAdd.addActionListener(act);
		btnEdit.addActionListener(act);
		btnRemove.addActionListener(act);
		btnRefresh.addActionListener(act);
		btnShutdownSetting.addActionListener(act);
	}
	
	public void updateLanguage() {
		// Add, Delete and Change reuse other dialogs' strings, so mnemonic markers are filtered
		// out; the refresh and settings texts are used as stored.
		btnAdd.setText(mautil.filterMenuMnemonic(mautil.magetResourceMsg("DialogSpecialUser_Add")));
		btnRemove.setText(mautil.filterMenuMnemonic(mautil.magetResourceMsg("DialogSpecialUser_Delete")));
		btnEdit.setText(mautil.filterMenuMnemonic(mautil.magetResourceMsg("DialogSpecialUser_Change")));		
		btnRefresh.setText(mautil.magetResourceMsg("refresh"));
		btnShutdownSetting.setText(mautil.magetResourceMsg("DialogChangeSettings"));
	}
	
	/**
	 * Non-administrators get every button disabled. For administrators, Add and Refresh are always
	 * on. A center row enables Edit and Remove, a host row enables only shutdown settings, and no
	 * selection disables those three.
	 */
	public void updateAccess(VMData data) {
		if(Manager2.administrator) {
			btnAdd.setEnabled(true);
			btnRefresh.setEnabled(true);
			if(data == null) {
				btnRemove.setEnabled(false);
				btnEdit.setEnabled(false);
				btnShutdownSetting.setEnabled(false);
			} else if(data.getType() == ProductType.Center) {
				btnRemove.setEnabled(true);
				btnEdit.setEnabled(true);
				btnShutdownSetting.setEnabled(false);
			} else {
				btnRemove.setEnabled(false);
				btnEdit.setEnabled(false);
				btnShutdownSetting.setEnabled(true);
			}
		} else {
			btnAdd.setEnabled(false);		
			btnRemove.setEnabled(false);
			btnEdit.setEnabled(false);
			btnRefresh.setEnabled(false);
			btnShutdownSetting.setEnabled(false);
		}
	}
	
	/**
	 * Adding needs no selection, so it runs whatever row is chosen.
	 */
	private void add() {
		JDialog dlg = new Dialog_AddVCenter(Manager2.f);
		Manager2.instance.showDialog(dlg);
	}
	
	private void edit() {
		VCenter center = getSelectedVCenter();
		// A missing selection or a host row yields null here, so edit does nothing.
		if(center == null) return;
		
		JDialog dlg = new Dialog_EditVCenter(Manager2.f, center);
		Manager2.instance.showDialog(dlg);
	}
	
	private void remove() {
		// Unlike edit, this accepts any row type; only the enabling rules in updateAccess limit it
		// to centers.
		VMData vmData = vmPanel.getTablePanel().getSelectedVMData();
		if(vmData == null) return;
		DeleteCommand cmd = new DeleteCommand(vmData.getIp());
		mautil.addVMCommand(cmd);
	}
	
	private void refresh() {
		VMData vmData = vmPanel.getTablePanel().getSelectedVMData();
		if(vmData == null) return;
		RefreshCommand cmd = new RefreshCommand(vmData.getIp());
		mautil.addVMCommand(cmd);
	}
	
	private void shutdownSettings() {
		VMHost host = getSelectedHost();
		if(host == null) return;
		JDialog dlg = new Dialog_VMShutdownSetting(Manager2.f, host);
		Manager2.instance.showDialog(dlg);
	}
	
	private VCenter getSelectedVCenter() {
		VMData vmData = vmPanel.getTablePanel().getSelectedVMData();
		if(vmData != null && vmData.getType() == ProductType.Center) {
			return mautil.getVCenter(vmData.getIp());
		} else {
			return null;
		}
	}
	
	/**
	 * A host is reached in two steps, through its parent center's IP and then its own IP. It
	 * returns null if that center is no longer in mautil's map.
	 */
	private VMHost getSelectedHost() {
		VMData vmData = vmPanel.getTablePanel().getSelectedVMData();
		if(vmData == null) return null;
		if(vmData.getType() == ProductType.Host) {
			VCenter center = mautil.getVCenter(vmData.getParentIp());
			if(center == null) return null;
			return center.getHost(vmData.getIp());
		} else {
			return null;
		}
	}
	
	private class MyListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnAdd) {
				add();			
			}
			else if(e.getSource() == btnRemove) {
				remove();				
			}		
			else if(e.getSource() == btnEdit) {
				edit();				
			}
			else if(e.getSource() == btnRefresh) {
				refresh();
			}
			else if(e.getSource() == btnShutdownSetting) {
				shutdownSettings();
			}
		}
	}
}
