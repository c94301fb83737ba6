package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Font;

import org.jdesktop.swingx.JXLabel;

/**
 * A label of the program's detail panels: bold text.
 */
public class ELabel extends JXLabel {

	public ELabel() {
		setFont(getFont().deriveFont(Font.BOLD));
	}
}
