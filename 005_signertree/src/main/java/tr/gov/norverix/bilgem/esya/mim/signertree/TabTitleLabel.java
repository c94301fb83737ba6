/*
 * Label whose text is read live from the tab that uses tabComponent as its header, so retitling
 * the tab updates it; null once detached.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

class TabTitleLabel extends JLabel
{
	final JTabbedPane pane;
	final ButtonTabComponent tabComponent;

	TabTitleLabel(ButtonTabComponent tabComponent, JTabbedPane pane) {
		super();
		this.tabComponent = tabComponent;
		this.pane = pane;
	}

	@Override
	public String getText() {
		int i = pane.indexOfTabComponent(tabComponent);
		if (i != -1) {
			return pane.getTitleAt(i);
		}
		return null;
	}
}
