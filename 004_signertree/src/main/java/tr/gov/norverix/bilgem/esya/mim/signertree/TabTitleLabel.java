package tr.gov.norverix.bilgem.esya.mim.signertree;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

class TabTitleLabel extends JLabel {
	final JTabbedPane pane;
	final ButtonTabComponent owner;

	TabTitleLabel(ButtonTabComponent buttonTabComponent, JTabbedPane pane) {
		this.owner = buttonTabComponent;
		this.pane = pane;
	}

	@Override
	public String getText() {
		// JLabel's constructor asks for the text before the fields are set
		if (pane == null) {
			return null;
		}
		int i = pane.indexOfTabComponent(owner);
		if (i != -1) {
			return pane.getTitleAt(i);
		}
		return null;
	}

}
