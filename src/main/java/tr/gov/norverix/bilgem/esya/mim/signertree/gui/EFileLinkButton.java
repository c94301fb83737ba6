package tr.gov.norverix.bilgem.esya.mim.signertree.gui;

import org.jdesktop.swingx.JXHyperlink;

/**
 * A file name shown as a link; its action (set by the panel that shows it) opens the file.
 */
public class EFileLinkButton extends JXHyperlink {
}
