/*
 * Collects a product type, host, user name and password, and validates them in order. On OK it
 * builds a VCenter, queues a command through mautil, and closes. Validation errors are shown in a
 * message box and leave the dialog open. The title, the duplicate-host check and the command sent
 * are overridable hooks, and init() calls setDlgTitle from the constructor, so an override of it
 * runs before the subclass's own fields are set.
 */
package manager2.vm.dlg;

import gui.tool.SButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.GuiPasswordField;
import manager2.gui.common.STextField;
import manager2.mautil;
import manager2.vm.VMConst;

import monitor1.vm.CenterType;
import monitor1.vm.VCenter;
import monitor1.vm.command.AddCommand;

import santak.tool.Strtool;

import sclass.SVersionClass;

import privozo.sutil;

public class Dialog_AddVCenter extends JDialog implements VMConst {
	private JButton btnOK 					= new SButton();
    private JButton btnCancel 				= new SButton();
    private JLabel labelIp  				= new JLabel();
    private JLabel labelUsername			= new JLabel();
    private JLabel labelPassword			= new JLabel();
    private JTextField fieldIp				= new STextField(20);
    private JTextField fieldUsername 		= new STextField(20);
    private JPasswordField fieldPassword	= new GuiPasswordField(20);
    private JLabel labelProduct 			= new JLabel();
    private JComboBox comboProduct  		= new JComboBox();

    public Dialog_AddVCenter(Frame parent) {
    	super(parent);
    	init();
    	pack();
    }

    /**
     * Called from init() during construction, so overrides must not depend on subclass fields.
     */
    protected void setDlgTitle() {
    	this.setTitle(mautil.magetResourceMsg("add.connector"));
    }
    
    /**
     * Not called here. The edit subclass uses it to pre-fill the fields after construction.
     */
    protected void initData(VCenter center) {
    	fieldIp.setText(center.getIp());
		fieldUsername.setText(center.getUser());
		fieldPassword.setText(center.getPassword());
		comboProduct.setSelectedItem(centerType2ProductName(center.getType()));
	}
    
    private void init() {
    	setDlgTitle();
    	initLabel();
    	initComponents();
    	addComponents();
    }
    
    private void initLabel() {
    	btnOK.setText(mautil.magetResourceMsg("DialogOK"));
    	btnCancel.setText(mautil.magetResourceMsg("DialogCancel"));
    	labelIp.setText(mautil.magetResourceMsg("Dialog_ManualIP"));
    	labelUsername.setText(mautil.magetResourceMsg("DialogSpecialUser_Name"));
    	labelPassword.setText(mautil.magetResourceMsg("Dialog_AuthPassword"));
    	labelProduct.setText(mautil.magetResourceMsg("product"));
    	// These strings must match the ones in centerType2ProductName and productName2CenterType
    	// exactly, or selection and type mapping fail.
    	comboProduct.addItem(PRODUCT_VCENTER);
    	comboProduct.addItem(PRODUCT_XENCENTER);
    }
    
    
    /**
     * Returns null for any type other than the two handled here.
     */
    private String centerType2ProductName(CenterType type) {
    	if(type == CenterType.XENCENTER)
			return PRODUCT_XENCENTER;
    	if(type == CenterType.VCENTER)
        	return PRODUCT_VCENTER;
    	return null;
	}
    
    /**
     * Because the combo box holds only these two constants and validation requires a selection,
     * ok() always gets a non-null type back.
     */
    private CenterType productName2CenterType(String name) {
    	if(PRODUCT_XENCENTER.equals(name))
			return CenterType.XENCENTER;
    	if(PRODUCT_VCENTER.equals(name))
        	return CenterType.VCENTER;
    	return null;
	}
    
    private void initComponents() {
    	ActionListener act = new MyListener();
    	mautil.formatButton(btnOK, 'O', act);
        mautil.formatButton(btnCancel, 'C', act);
    }
    
    private void addComponents() {
    	GridBagPanel pane1 =  new GridBagPanel();
    	pane1.addObject(labelProduct);
		pane1.addObject(comboProduct);
		pane1.addObjectNewRow(labelIp);
    	pane1.addObject(fieldIp);
    	pane1.addObjectNewRow(labelUsername);
    	pane1.addObject(fieldUsername);
    	pane1.addObjectNewRow(labelPassword);
    	pane1.addObject(fieldPassword);
    	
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
     * Height is fixed at 200. Only the width follows the content.
     */
    public Dimension getPreferredSize() {
    	return new Dimension(getPreferredWidth(), 200);
    }
    
    /**
     * Takes the widest label-plus-field row, adds 60 for margins, and keeps a 300 minimum. For
     * example, a 300-wide row gives 360, while a 200-wide row gives 260 and is raised to 300.
     */
    private int getPreferredWidth() {
    	int col1 = labelIp.getPreferredSize().width + fieldIp.getPreferredSize().width;
		int col2 = labelUsername.getPreferredSize().width + fieldUsername.getPreferredSize().width;
		int col3 = labelPassword.getPreferredSize().width + fieldPassword.getPreferredSize().width;
		return Math.max(300, 60 + Math.max(Math.max(col1 , col2), col3));
	}

	/**
	 * Nothing is queued unless every check passes. cancel() is reused here only to close the
	 * dialog after sending.
	 */
	private  void ok() {
    	if(validateFields() == false) {
            return;
        }
    	CenterType type = productName2CenterType((String)comboProduct.getSelectedItem());
    	VCenter center = new VCenter(type, fieldIp.getText(), fieldUsername.getText(), fieldPassword.getText());
    	sendCommand(center);
        cancel();
    }

    private void cancel() {
    	System.gc();
    	this.dispose();
    }

	/**
	 * The checks run in order, and the first failure shows its own message and stops, so the user
	 * sees one error at a time.
	 */
	private boolean validateFields() {
		if(comboProduct.getSelectedIndex() == -1) {
			JOptionPane.showMessageDialog(this, mautil.magetResourceMsg("error.noproductselected"),
					SVersionClass.getProductName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(sutil.validHostName(fieldIp.getText()) == false) {
			JOptionPane.showMessageDialog(this, mautil.magetResourceMsg("Warning_IPInvalid"),
					SVersionClass.getProductName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
    	if(Strtool.isEmpty(fieldUsername.getText())) {
			JOptionPane.showMessageDialog( this, labelUsername.getText() + 
					mautil.magetResourceMsg("DialogSettingsBeBlankWarn"),
					SVersionClass.getProductName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(Strtool.isEmpty(fieldPassword.getText())) {
			JOptionPane.showMessageDialog( this, labelPassword.getText() + 
					mautil.magetResourceMsg("DialogSettingsBeBlankWarn"),
					SVersionClass.getProductName(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(checkIpAlreadyExists())
			return false;
		return true;
	}
	
	protected boolean checkIpAlreadyExists() {
		return checkIpAlreadyExists("");
	}
	
	/**
	 * The comparison is exact string equality on the stored IPs. A center whose IP equals exceptIp
	 * is skipped, which lets an edited center keep its own address. This method shows the error
	 * message itself before returning true.
	 */
	protected boolean checkIpAlreadyExists(String exceptIp) {
		String ip = fieldIp.getText();
		// With no centers known there is nothing to clash with, so the host is accepted.
		Map centers = mautil.getVCenters();
		if(centers == null)
			return false;
		
		for(Iterator c = centers.values().iterator(); c.hasNext();) {
			VCenter center = (VCenter)c.next();
			if(center.getIp().equals(exceptIp) == false && center.getIp().equals(ip)) {
				JOptionPane.showMessageDialog(this, 
						mautil.magetResourceMsg("Dialog_SNMPIPExist"),
						SVersionClass.getProductName(), JOptionPane.ERROR_MESSAGE);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The add dialog queues an AddCommand. The edit subclass replaces it with a modify command.
	 */
	protected void sendCommand(VCenter center) {
		AddCommand cmd = new AddCommand(center);
		mautil.addVMCommand(cmd);
	}

    /**
     * One listener serves both buttons and routes by event source.
     */
    private class MyListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnOK) {
            	ok();
            }
            else if (e.getSource() == btnCancel) {
                cancel();
            }
        }
    } //end of inner class MyListener


}
