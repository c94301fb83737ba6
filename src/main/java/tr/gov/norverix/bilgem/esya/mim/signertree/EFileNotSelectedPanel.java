/*
 * Placeholder panel shown while no file is open: a white panel with one centred label holding an
 * icon and text. It is registered as a FileDrop target, and its drops go to a FileDropHandler
 * built with this panel.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import tr.gov.norverix.bilgem.esya.mim.signertree.external.FileDrop;

/**
 * Shown while no file is open; a file dropped on it is opened.
 */
public class EFileNotSelectedPanel extends JPanel {

	private static final String messageKey = "";
	private static final String iconName = "";

	final JLabel messageLabel;

	public EFileNotSelectedPanel() {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		messageLabel = new JLabel(Bundle.getString(messageKey),
				EImageManager.getInstance().getImageIcon(iconName, messageKey), SwingConstants.CENTER);
		// The text sits below the icon, and both are centred.
		messageLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		messageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		add(messageLabel, BorderLayout.CENTER);
		// Only the FileDrop constructor's effect on this panel is used; the instance itself is not
		// stored.
		new FileDrop(this, new FileDropHandler(this));
	}
}
