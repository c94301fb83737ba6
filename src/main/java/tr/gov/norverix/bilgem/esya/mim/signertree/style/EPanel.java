package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import org.jdesktop.swingx.JXPanel;

/**
 * A panel of the program's detail views.
 */
public class EPanel extends JXPanel {
}
