/*
 * Shows a VM node as the last child of the shared tree's top node only while the local agent runs.
 * updateTree() adds or removes the node so there is at most one.
 */
package manager2.vm;

import javax.swing.tree.DefaultMutableTreeNode;

import manager2.TreeManager;
import manager2.mautil;
import manager2.treeNode;

public class VMTree implements VMConst {
	public static VMTree	instance = new VMTree();

	private VMTree() {
	}

	public void updateTree() {
		if(isShow()) {
			if(isVMNodeExist())
				return;
			createVMNode();
		}
		else
			if(isVMNodeExist())
				removeVMNode();
	}
	
	/**
	 * Level 1 means a direct child of the root, so a deeper node with the same name is not
	 * matched.
	 */
	public boolean isVMNode(DefaultMutableTreeNode node) {
		if(node.getLevel() == 1 && node.toString().equals(VMNODENAME))
			return true;
		else
			return false;	
	}

	private boolean isShow() {
		if(mautil.isLocalAgentRunning() == false)
			return false;
		else
			return true;
	}
	
	/**
	 * Only the last child is checked. This works because createVMNode appends the node at the end,
	 * and it needs the top node to have at least one child, since getLastChild throws when it has
	 * none.
	 */
	private boolean isVMNodeExist() {
		return TreeManager.instance.getTopNode().getLastChild().toString().equals(VMNODENAME);
	}

	private DefaultMutableTreeNode getVMNode() {
		if(isVMNodeExist() == false)
			return null;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)TreeManager.instance.getTopNode().getLastChild();
		return node;
	}
	
	private void removeVMNode() {
		DefaultMutableTreeNode node = getVMNode();
		if(node != null)
			TreeManager.instance.getTopNode().remove(node);
	}

	private void createVMNode() {
		treeNode nodeObj = new treeNode(VMNODENAME, "", treeNode.LOCATION_WM);
		DefaultMutableTreeNode nodeVM = new DefaultMutableTreeNode(nodeObj);
		TreeManager.instance.getTopNode().add(nodeVM);
	}

}
