package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.Component;
import java.awt.Point;

import javax.swing.CellRendererPane;
import javax.swing.SwingUtilities;

/**
 * 
 * Represents a region to be repainted.
 * 
 */
class RepaintRegion {
	public int x, y;
	public int width, height;
	public Component component;
	private int hash;

	public RepaintRegion(Component aComp, int x1, int y1, int width, int height) {
		Component compToRepaint = findComponent(aComp);
		if (compToRepaint != aComp) {
			// We obtain absolute coordinates of region on screen
			Point absCoords = SwingUtilities.convertPoint(aComp, x1, y1,
					compToRepaint);
			component = compToRepaint;
			x = (int) absCoords.getX();
			y = (int) absCoords.getY();
		} else {
			component = aComp;
			this.x = x1;
			y = y1;
		}
		this.width = width;
		this.height = height;

		hash = ((new StringBuffer()).append(x).append("").append(y).append("").append(component.hashCode()).toString()).hashCode(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Returns the component outside any cell renderer pane that should be
	 * repainted instead of {@code c}.
	 * 
	 * @param c
	 *            component to check
	 * @return component to be used in place of {@code c}
	 */
	private Component findComponent(Component c) {
		Component ancestor = SwingUtilities.getAncestorOfClass(
				CellRendererPane.class, c);
		if ((ancestor != null) && (ancestor != c)) {
			if (ancestor.getParent() == null) {
				return c;
			}
			c = findComponent(ancestor.getParent());
		}

		return c;
	}

	public void repaint() {
		component.repaint(x, y, width, height);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RepaintRegion) {
			RepaintRegion r = (RepaintRegion) obj;
			return ((r.component == component) && (r.x == x) && (r.y == y)
					&& (r.width == width) && (r.height == height));
		}

		return false;
	}

	@Override
	public int hashCode() {
		return hash;
	}

	@Override
	public String toString() {
		return (new StringBuffer())
				.append(labelPrefix)
				.append(component.getClass().getName())
				.append("").append(x).append("").append(y).append(" ").append(width).append("").append(height).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	// Restores a string stored in masked form
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 12;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String labelPrefix = decode("");
}
