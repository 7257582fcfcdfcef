package manager2;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import manager2.vm.VMTree;

import privozo.sutil;

import sclass.SVersionClass;

/**
 * The manager's tree: the local agent first, then the remote agents, then (through VMTree) the
 * VMotion node last.
 */
public class TreeManager
{
	public static TreeManager instance = new TreeManager();

	private DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(
			new treeNode(SVersionClass.getProductName(), "", "", treeNode.TYPE_ROOT));
	private DefaultMutableTreeNode remoteNode;
	private DefaultTreeModel model = new DefaultTreeModel(topNode);

	private TreeManager()
	{
	}

	public DefaultMutableTreeNode getTopNode()
	{
		return topNode;
	}

	public DefaultTreeModel getModel()
	{
		return model;
	}

	public void buildTree()
	{
		topNode.removeAllChildren();
		topNode.add(new DefaultMutableTreeNode(new treeNode(sutil.getLocalHostNameUpdated(Manager2.osName),
				sutil.getLocalHostAddressUpdated(), "", treeNode.TYPE_AGENT)));
		remoteNode = new DefaultMutableTreeNode(new treeNode(mautil.magetResourceMsg("TreeRemoteAgents"), "", "",
				treeNode.TYPE_WAN, 0, treeNode.LOCATION_WAN));
		for (Iterator it = masnmputil.getRemoteAgents().iterator(); it.hasNext();) {
			String[] agent = (String[]) it.next();
			remoteNode.add(new DefaultMutableTreeNode(new treeNode(agent[0], agent[1], "",
					treeNode.TYPE_AGENT, 0, treeNode.LOCATION_WAN)));
		}
		topNode.add(remoteNode);
		VMTree.instance.updateTree();
		model.reload();
	}

	/**
	 * Rebuilds on the tree-action flag or a new remote agent; otherwise only adds or removes the
	 * VMotion node. Returns true when the tree changed.
	 */
	public boolean update(boolean treeAction)
	{
		List agents = masnmputil.getRemoteAgents();
		if (treeAction || remoteNode == null || agents.size() != remoteNode.getChildCount()) {
			buildTree();
			return true;
		}
		int count = topNode.getChildCount();
		VMTree.instance.updateTree();
		if (count == topNode.getChildCount())
			return false;
		model.reload();
		return true;
	}
}
