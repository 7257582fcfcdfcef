/*
 * Edits a VM host's shutdown condition: its power source, the maintenance and shutdown flags, and
 * the two timers. Fields are filled from the host's current condition when it has one. On OK,
 * apply() builds a new ShutdownCondition and queues it through mautil, keyed by the host's vCenter
 * IP and the host IP. Cancel only closes the dialog.
 */
package manager2.vm.dlg;

import gui.tool.SButton;
import gui.tool.SCheckBox;
import gui.tool.SComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.SNumericField;
import manager2.mautil;

import monitor1.vm.VMHost;
import monitor1.vm.command.AddSdConditionCommand;
import monitor1.vm.shutdown.ShutdownCondition;

public class Dialog_VMShutdownSetting extends JDialog {
	private VMHost host;
	
	private JButton btnOK 						= new SButton();
    private JButton btnCancel 					= new SButton();
    private JLabel	labelPowerSource			= new JLabel();
    private JComboBox comboBoxPowerSource		= new SComboBox(20);
    private JLabel labelMaintenanceTimer  		= new JLabel();
    private JLabel labelMaintenanceTimerUnit 	= new JLabel();
    private SNumericField fieldMaintenanceTimer = new SNumericField(10);
    private JLabel labelShutdownTimer			= new JLabel();
    private JLabel labelShutdownTimerUnit		= new JLabel();
    private SNumericField fieldShutdownTimer	= new SNumericField(10);
    /**
     * initLabel replaces this construction-time text with the real checkbox captions.
     */
    private JCheckBox checkBoxMaintenance   	= new SCheckBox(mautil.magetResourceMsg("DialogIdentRename"));
    private JCheckBox checkBoxShutdown          = new SCheckBox(mautil.magetResourceMsg("DialogIdentRename"));

    public Dialog_VMShutdownSetting(Frame parent, VMHost host) {
    	super(parent);
    	this.host = host;
    	init();
    	pack();
    }
    
    /**
     * initComponents runs before initData, so the listeners are already attached when the
     * checkboxes are set from stored values.
     */
    private void init() {
    	setTitle(mautil.magetResourceMsg("DialogChangeSettings"));
    	initLabel();
    	initComponents();
    	initData();
    	addComponents();
    }
    
    private void initLabel() {
    	btnOK.setText(mautil.magetResourceMsg("DialogOK"));
    	btnCancel.setText(mautil.magetResourceMsg("DialogCancel"));
    	labelPowerSource.setText(mautil.magetResourceMsg("power.source"));
    	labelMaintenanceTimer.setText(mautil.magetResourceMsg("maintenance.timer"));
    	labelMaintenanceTimerUnit.setText(mautil.magetResourceMsg("maintenance.timer2"));
    	labelShutdownTimer.setText(mautil.magetResourceMsg("shutdown.timer"));
    	labelShutdownTimerUnit.setText(mautil.magetResourceMsg("shutdown.timer2"));
    	checkBoxMaintenance.setText(mautil.magetResourceMsg("enable.remote.maintenance"));
    	checkBoxShutdown.setText(mautil.magetResourceMsg("enable.remote.shutdown"));
    }
    
    private void initComponents() {
    	ActionListener act = new MyListener();
    	mautil.formatButton(btnOK, 'O', act);
        mautil.formatButton(btnCancel, 'C', act);
        checkBoxMaintenance.addActionListener(act);
        checkBoxShutdown.addActionListener(act);
    }
    
    /**
     * With no stored condition, the checkboxes stay unchecked and the timer fields stay empty.
     */
    private void initData() {
    	initPowerSource();
    	ShutdownCondition sdCondition = host.getSdCondition();
    	if(sdCondition != null) {
    		checkBoxMaintenance.setSelected(sdCondition.isEnableMaintenance());
    		checkBoxShutdown.setSelected(sdCondition.isEnableShutdown());
    		fieldMaintenanceTimer.setText(String.valueOf(sdCondition.getMaintenanceTimer()));
    		fieldShutdownTimer.setText(String.valueOf(sdCondition.getShutdownTimer()));
    	}
    }
    
    /**
     * Index 0 is always the "none" entry, and SNMP devices follow it. apply() relies on this order
     * to treat index 0 as no power source.
     */
    private void initPowerSource() {
    	Iterator it = mautil.getAllSnmpDevices().iterator();
    	comboBoxPowerSource.addItem(mautil.magetResourceMsg("MainStatusNONE"));
    	for(; it.hasNext();) {
    		comboBoxPowerSource.addItem(it.next());
    	}
    	// If reading the stored power source throws, for instance a NullPointerException when
    	// getSdCondition() returns null, the "none" entry at index 0 is selected.
    	try {
    		String str = host.getSdCondition().getPowerSource();
    		if(str == null)
    			comboBoxPowerSource.setSelectedItem(mautil.magetResourceMsg("MainStatusNONE"));
    		else
    			comboBoxPowerSource.setSelectedItem(str);
    	} catch(Exception e) {
    		comboBoxPowerSource.setSelectedIndex(0);
    	}
    }
    
    private void addComponents() {
        GridBagPanel pane1 =  new GridBagPanel();
        pane1.addObject(labelPowerSource);
        pane1.addObject(comboBoxPowerSource);
    	pane1.addObjectNewRow(checkBoxMaintenance);
    	pane1.addObjectNewRow(labelMaintenanceTimer);
    	pane1.addObject(fieldMaintenanceTimer);
    	pane1.addObject(labelMaintenanceTimerUnit);
    	pane1.addObjectNewRow(checkBoxShutdown);
    	pane1.addObjectNewRow(labelShutdownTimer);
    	pane1.addObject(fieldShutdownTimer);
    	pane1.addObject(labelShutdownTimerUnit);

    	JPanel pane2 = new JPanel();
    	pane2.add(btnOK);
    	pane2.add(btnCancel);
    	
		JPanel jPanel1 = new JPanel();
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(pane1,BorderLayout.CENTER);
        jPanel1.add(pane2,BorderLayout.SOUTH);
        getContentPane().add(jPanel1,null);
    }
    
    /**
     * Height is fixed at 300. Only the width follows the content.
     */
    public Dimension getPreferredSize() {
    	return new Dimension(getPreferredWidth(), 300);
    }
    
    /**
     * Sums the widest item of each of the three grid columns, adds 60, and keeps a 350 minimum.
     * For example, columns of 150, 200 and 40 give 450.
     */
    private int getPreferredWidth() {
    	int col1 = Math.max(Math.max(labelPowerSource.getPreferredSize().width, labelMaintenanceTimer.getPreferredSize().width), labelShutdownTimer.getPreferredSize().width);
    	col1 = Math.max(Math.max(col1, checkBoxMaintenance.getPreferredSize().width), checkBoxShutdown.getPreferredSize().width);
		int col2 = Math.max(Math.max(comboBoxPowerSource.getPreferredSize().width, fieldMaintenanceTimer.getPreferredSize().width), fieldShutdownTimer.getPreferredSize().width);
		int col3 = Math.max(labelMaintenanceTimerUnit.getPreferredSize().width, labelShutdownTimerUnit.getPreferredSize().width);
		return Math.max(350, 60 + col1 + col2 + col3);
	}

	/**
	 * No validation runs here. Unparsable timers are handled inside apply().
	 */
	private void ok() {
    	apply();
        cancel();
    }
    
    /**
     * A fresh condition is always built, so any stored value not set below is not carried over.
     */
    private void apply() {
    	ShutdownCondition sdCondition = new ShutdownCondition();
    	String powerSource = "";
    	// Index 0 ("none") and -1 (no selection) both store an empty power source.
    	if(comboBoxPowerSource.getSelectedIndex() > 0)
    		powerSource = (String)comboBoxPowerSource.getSelectedItem();
    	sdCondition.setPowerSource(powerSource);
    	sdCondition.setEnableMaintenance(checkBoxMaintenance.isSelected());
    	sdCondition.setEnableShutdown(checkBoxShutdown.isSelected());
    	// A timer text that does not parse keeps what the new ShutdownCondition holds; the other
    	// timer is still set, and the command is sent.
    	try {
    		sdCondition.setMaintenanceTimer(Integer.parseInt(fieldMaintenanceTimer.getText()));
    	} catch (Exception e) {
    	}
    	try {
    		sdCondition.setShutdownTimer(Integer.parseInt(fieldShutdownTimer.getText()));
    	} catch (Exception e) {
    	}
    	// The condition is addressed by the host's vCenter IP plus the host's own IP, so
    	// host.getVCenter() must be non-null here.
    	AddSdConditionCommand cmd = new AddSdConditionCommand(host.getVCenter().getIp(), host.getIp(), sdCondition);
    	mautil.addVMCommand(cmd);
    }

    private void cancel() {
    	System.gc();
    	this.dispose();
    }

	private void checkBoxShutdownAction() {
	}

	private void checkBoxMaintenanceAction() {
	}

    /**
     * Routes each button and checkbox event to its handler by comparing the event source.
     */
    private class MyListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnOK) {
            	ok();
            }
            else if (e.getSource() == btnCancel) {
                cancel();
            } else if(e.getSource() == checkBoxMaintenance) {
            	checkBoxMaintenanceAction();
            } else if(e.getSource() == checkBoxShutdown) {
            	checkBoxShutdownAction();
            }
        }
    } //end of inner class MyListener

}
