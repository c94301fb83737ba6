/*
 * Styles a SwingX table with a 17-pixel row height, alternate-row striping, single-row selection,
 * no grid and a colored header with a line border. The static block runs once on class load: it
 * sets the shared initialized flag and builds the font name and the two colors before any instance
 * exists. Each constructor then calls applyStyle, which reads that flag and, when it is false,
 * passes a fresh two-element int array to Bundle.setFlags. EToolBar and VerticalTextIcon read and
 * write the same flag through the static accessors.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.style;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

@SuppressWarnings("serial")
public class ETable extends JXTable {

	/**
	 * Used as the header background in applyStyle; set once in the static block.
	 */
	static final Color headerBackground;
	static final Color highlightColor;

	/**
	 * Process-wide flag shared with the other style classes.
	 */
	private static boolean initialized = false;

	private final static String fontName;

	public ETable() {
		super();
		initialize();
		applyStyle();
	}

	void applyStyle() {
		setRowHeight(17);
		setBackground(Color.WHITE);
		boolean init = ETable.isInitialized();

		getTableHeader().getColumnModel().setColumnMargin(0);
		setHighlighters(new Highlighter[]{
				HighlighterFactory.createAlternateStriping()});
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Sets the header height to 18 pixels, one more than the row height.
		getTableHeader().setPreferredSize(new Dimension(0, 18));
		getTableHeader().setBackground(headerBackground);
		getTableHeader().setBorder(BorderFactory.createLineBorder(new Color(100, 90, 90)));

		setForeground(Color.BLACK);
		setShowGrid(false);

		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Uses the name built in the static block, which class loading completes before any
		// constructor can run.
		Font font = new Font(fontName, Font.PLAIN, 11);
		setFont(font);

		// Bundle gets a new zero-filled array only on this path.
		if (!init) {
			Bundle.setFlags(new int[2]);
		}
	}

	private void initialize() {

	}

	public static void setInitialized(boolean initialized) {
		ETable.initialized = initialized;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isUninitialized() {
		return !isInitialized();
	}

	static {
		// Sets the flag to true when the class first loads.
		if (isUninitialized())
			setInitialized(true);

		// the font name is stored XOR-encoded
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 87;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 108;
					break;
				case 3:
					mask = 10;
					break;
				case 4:
					mask = 99;
					break;
				case 5:
					mask = 37;
					break;
				default:
					mask = 118;
					break;
			}
			// The mask repeats every seven characters, so character i uses entry i % 7, and that
			// entry is XORed with 112 before it is applied.
			chars[i] = (char) (chars[i] ^ (112 ^ mask));
			i++;
		} while (i < chars.length);

		fontName = new String(chars).intern();
		headerBackground = new Color(190, 160, 150);
		highlightColor = new Color(190, 229, 236);
	}
}
