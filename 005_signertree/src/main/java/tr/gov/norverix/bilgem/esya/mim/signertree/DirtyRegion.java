/*
 * Records a rectangle of a component that needs repainting. When the component sits inside a
 * CellRendererPane, the region is stored against a component above that pane, with its origin
 * converted to it. Equality compares component identity and all four bounds. The hash, computed
 * once in the constructor, covers only x, y and the component's hash, so regions differing only in
 * size share a hash but stay unequal. repaint() forwards the stored bounds to the stored
 * component.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.Component;
import java.awt.Point;

import javax.swing.CellRendererPane;
import javax.swing.SwingUtilities;

class DirtyRegion {
	public int x, y, width, height;
	public Component component;
	private int cachedHash;

	public DirtyRegion(Component c, int x, int y, int width, int height) {
		Component root = resolveComponent(c);
		// Only the origin is converted; width and height stay as given, since converting between
		// components is a translation.
		if (root != c) {
			Point p = SwingUtilities.convertPoint(c, x, y, root);
			x = p.x;
			y = p.y;
			c = root;
		}

		this.component = c;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		// The parts are joined without separators, so x=1,y=23 and x=12,y=3 build the same string
		// and hash; equals still tells them apart.
		cachedHash = (x + "" + y + "" + c.hashCode()).hashCode();
	}

	/**
	 * Climbs past nested renderer panes by recursing on each pane's parent. It stops at a
	 * component with no CellRendererPane ancestor, or returns c unchanged when the pane has no
	 * parent.
	 */
	private Component resolveComponent(Component c) {
		Component root = SwingUtilities.getAncestorOfClass(
				CellRendererPane.class, c);
		if (root != null && root != c) {
			if (root.getParent() != null) {
				return resolveComponent(root.getParent());
			}

			return c;
		}
		return c;
	}

	public void repaint() {
		component.repaint(x, y, width, height);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DirtyRegion))
			return false;
		DirtyRegion dr = (DirtyRegion) o;
		return (dr.component == component && dr.x == x && dr.y == y
				&& dr.width == width && dr.height == height);
	}

	@Override
	public int hashCode() {
		return cachedHash;
	}

	@Override
	public String toString() {
		return prefix + component.getClass().getName() + "" + x + "" + y + " " + width + "" + height + "";
	}

	private static final String prefix;

	static {
		// XOR-decodes the obfuscated string constant
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ (38 ^ mask(index)));
			index++;
		} while (index < chars.length);
		prefix = new String(chars).intern();
	}

	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 48;
		case 1:
			return 43;
		case 2:
			return 78;
		case 3:
			return 120;
		case 4:
			return 118;
		case 5:
			return 4;
		default:
			return 13;
		}
	}
}
