/*
 * Defines a button with a light and dark colour pair, a one-pixel line border and fixed padding.
 * initStyle sets the base colours, border, font and transparency, and adds a mouse listener bound
 * to this button. applyHoverStyle and restoreStyle switch between the hover colours and border and
 * the saved base ones, then repaint. setEnabled picks the normal or grey border.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXButton;

public class EButton extends JXButton {

	private Color lightColor;

	private Color darkColor;

	/**
	 * The saved pair holds the base colours from initStyle, so restoreStyle can undo the hover
	 * colours.
	 */
	private Color savedLightColor;

	private Color savedDarkColor;

	public static Color ALTRENK = new Color(77, 134, 158);

	public static Color USTRENK = new Color(230, 230, 230);

	public static Color USTUNDE_ALTRENK = new Color(144, 184, 205);
	public static Color USTUNDE_USTRENK = new Color(230, 230, 230);

	/**
	 * The constructor does not call initStyle, so the colours, border, font and mouse listener
	 * apply only once initStyle is called.
	 */
	public EButton() {
		init();
	}

	private void init() {
		
	}

	void initStyle() {
		lightColor = USTRENK;
		savedLightColor = USTRENK;
		darkColor = ALTRENK;
		savedDarkColor = ALTRENK;

		setBorder(EButton.borderAl());

		setFont(new Font(fontName, Font.PLAIN, 11));

		setOpaque(false);

		addMouseListener(new EButtonMouseListener(this));
	}

	final void applyHoverStyle() {
		lightColor = USTUNDE_USTRENK;
		darkColor = USTUNDE_ALTRENK;
		setBorder(EButton.borderUstundeAl());
		repaint();
	}

	final void restoreStyle() {
		lightColor = savedLightColor;
		darkColor = savedDarkColor;
		setBorder(EButton.borderAl());
		repaint();
	}

	@Override
	public void setEnabled(boolean enabled) {

		// Enabling always sets the normal border, replacing the hover border if it was showing.
		super.setEnabled(enabled);

		if (enabled) {
			setBorder(EButton.borderAl());
			return;
		}

		setBorder(EButton.borderDisabledAl());
	}

	private static final String fontName = "";

	/**
	 * All three borders share the same padding, so switching between them keeps the button the
	 * same size. The 1-pixel line plus padding gives insets of 4 at top and bottom and 11 at left
	 * and right. Each call builds a new Border object.
	 */
	public static Border borderAl() {
		return BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(145, 100, 100), 1),
				BorderFactory.createEmptyBorder(3, 10, 3, 10));
	}

	public static Border borderDisabledAl() {
		return BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(145, 145, 145), 1),
				BorderFactory.createEmptyBorder(3, 10, 3, 10));
	}

	public static Border borderUstundeAl() {
		return BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(87, 109, 136), 1),
				BorderFactory.createEmptyBorder(3, 10, 3, 10));
	}
}
