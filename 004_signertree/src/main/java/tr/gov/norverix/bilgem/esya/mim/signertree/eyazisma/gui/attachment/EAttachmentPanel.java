/*
 * Swing panel that shows attachments in a one-column table with add and remove buttons to its
 * right. The constructor builds the components first, then creates one EAttachmentTableModel,
 * installs it on the table and gives it to both button actions, so the table, the actions and
 * getAttachments all share one list. Button captions come from Bundle through keys kept in encoded
 * form and decoded once when the class loads. setAsViever hides the button column for read-only
 * display.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.util.List;

import org.jdesktop.swingx.JXPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EAttachmentPanel extends JXPanel
{

    /**
     * Assigned in initModel; getAttachments reads its list.
     */
    EAttachmentTableModel tableModel = null;

    /**
     * Index 0 is the add button's caption key and index 1 the remove button's; filled by the
     * static block before any constructor runs.
     */
    private static final String[] buttonTextKeys;

    static
    {
	// resource keys of the button texts are stored XOR-encoded
	String[] keys = new String[2];
	keys[0] = decode("");
	keys[1] = decode("");
	buttonTextKeys = keys;
    }

    /**
     * XORs each char with one of five keys chosen by its position modulo 5, so positions 0, 5, 10
     * share one key and position 7 uses the case 2 key; remainders 3 and 4 use the same key.
     * Returns an interned string.
     */
    private static String decode(String encoded)
    {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 80;
		    break;
		case 1:
		    key = 107;
		    break;
		case 2:
		    key = 61;
		    break;
		case 3:
		    key = 30;
		    break;
		default:
		    key = 30;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
    }

    public EAttachmentPanel()
    {
	// Must come first because initModel uses table, addButton and removeButton, which
	// initComponents creates.
	initComponents();
	initModel();
    }

    private void initModel()
    {
	tableModel = new EAttachmentTableModel();
	table.setModel(tableModel);
	if (tableModel != null) {
	    addButton.setAction(new EAddAttachmentAction(tableModel));
	    removeButton.setAction(new ERemoveAttachmentAction(tableModel));
	}
    }

    public List<EAttachment> getAttachments()
    {
	return tableModel.getAttachments();
    }

    /**
     * Viewer mode hides only the buttons; the table stays visible.
     */
    public void setAsViever(boolean isViewer)
    {
	buttonPanel.setVisible(!isViewer);
    }

    private void resetLayout()
    {
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
	Bundle.getBundle();
	scrollPane = new javax.swing.JScrollPane();
	table = new EAttachmentTable();
	buttonPanel = new org.jdesktop.swingx.JXPanel();
	addButton = new org.jdesktop.swingx.JXButton();
	removeButton = new org.jdesktop.swingx.JXButton();

	// Column weight 1.0 gives the table column all spare width and row weight 1.0 all spare
	// height, while the button column keeps its preferred width.
	setLayout(new java.awt.GridBagLayout());

	((java.awt.GridBagLayout)getLayout()).columnWidths = new int[] {0, 0, 0};
	((java.awt.GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
	((java.awt.GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0001};
	((java.awt.GridBagLayout)getLayout()).rowWeights = new double[] {1.0, 0.0001};
	scrollPane.setBorder(null);
	scrollPane.setViewportView(table);

	add(scrollPane, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH,
		new java.awt.Insets(0, 0, 0, 0), 0, 0));

	// Buttons stack in rows 0 and 1 with 5 pixels below each; only the last row has weight, so
	// spare height gathers below them.
	buttonPanel.setLayout(new java.awt.GridBagLayout());

	((java.awt.GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[] {0, 0};
	((java.awt.GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
	((java.awt.GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[] {0.0, 0.0001};
	((java.awt.GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0001};
	addButton.setText(Bundle.getString(buttonTextKeys[0]));

	buttonPanel.add(addButton, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH,
		new java.awt.Insets(0, 0, 5, 0), 0, 0));

	removeButton.setText(Bundle.getString(buttonTextKeys[1]));

	buttonPanel.add(removeButton, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH,
		new java.awt.Insets(0, 0, 5, 0), 0, 0));

	// Column 1 places the buttons to the right of the scroll pane.
	add(buttonPanel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH,
		new java.awt.Insets(0, 0, 0, 0), 0, 0));
    }


    private org.jdesktop.swingx.JXButton addButton;
    private org.jdesktop.swingx.JXPanel buttonPanel;
    private org.jdesktop.swingx.JXButton removeButton;
    private javax.swing.JScrollPane scrollPane;
    private tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment.EAttachmentTable table;
}
