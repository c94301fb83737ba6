package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import org.jdesktop.swingx.JXTextField;

/**
 * A read-only value field of the program's detail panels.
 */
public class ETextField extends JXTextField {

	public ETextField() {
		setEditable(false);
	}
}
