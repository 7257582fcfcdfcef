/*
 * Stacks a control pane above a VM table in a vertical split. On each update() the table refreshes
 * and the control pane is re-enabled from the table's current selection. A full refresh command is
 * queued periodically.
 */
package manager2.vm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JSplitPane;

import manager2.BasePanel;
import manager2.mautil;

import monitor1.vm.command.RefreshAllCommand;

public class VMPanel extends BasePanel implements AccessControl {
    private JSplitPane splitPane = null;
	private ControlPanel controlPanel = null;
	private TablePanel tablePanel = null;
	private int autorefreshCounter;

    public VMPanel() {
		init();
	}

    private void init() {
		controlPanel = new ControlPanel(this);
		tablePanel = new TablePanel(this);

		splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
        splitPane.setTopComponent(controlPanel);
        splitPane.setBottomComponent(tablePanel);
        splitPane.setDividerSize(1);
        // The divider starts 50 pixels from the top, and the top pane takes 28% of any extra
        // height on resize.
        splitPane.setDividerLocation(50);
        splitPane.setResizeWeight(0.28);
        splitPane.setBackground(Color.white);
        setPreferredSize(new Dimension(600, 400));

		setLayout(new BorderLayout());   // outter panel layout
		add(splitPane, BorderLayout.CENTER);
	}

	public synchronized void update() {
		mautil.addVCenters(mautil.getVCenters());
		
		tablePanel.update();
		updateAccess();
		
		// The post-increment tests the old value. When it is 61 the counter becomes 62 and is
		// reset to 0, so RefreshAllCommand is queued on the 62nd call and on every 62nd call after
		// that, never on the first.
		if(autorefreshCounter++ > 60)
			autorefreshCounter = 0;
		
		if(autorefreshCounter == 0)
			mautil.addVMCommand(new RefreshAllCommand());
	}

	public void updateAccess() {
		controlPanel.updateAccess(tablePanel.getSelectedVMData());
	}

	public void updateLanguage() {
		controlPanel.updateLanguage();
		tablePanel.updateLanguage();
	}

	public TablePanel getTablePanel() {
		return tablePanel;
	}
}
