// Stand-in for Borland JBuilder's com.borland.jbcl.layout.XYLayout: places each component at the
// x, y, width and height of its XYConstraints; the preferred size is setWidth/setHeight, else what the components cover.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at exactly its XYConstraints. JBuilder's XYLayout reads a width or height
 * of -1 as the component's preferred size, but this stub passes -1 to setBounds unchanged.
 */
public class XYLayout implements LayoutManager2 {
	private int width, height;
	private final Map<Component, XYConstraints> places = new HashMap<Component, XYConstraints>();

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void addLayoutComponent(Component comp, Object constraints) {
		places.put(comp, (XYConstraints) constraints);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		places.remove(comp);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		for (Component c : parent.getComponents()) {
			XYConstraints p = places.get(c);
			if (p != null) c.setBounds(in.left + p.x, in.top + p.y, p.width, p.height);
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Dimension d = new Dimension(width, height);
		for (XYConstraints p : places.values()) {
			if (width <= 0) d.width = Math.max(d.width, p.x + p.width);
			if (height <= 0) d.height = Math.max(d.height, p.y + p.height);
		}
		Insets in = parent.getInsets();
		d.width += in.left + in.right;
		d.height += in.top + in.bottom;
		return d;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
