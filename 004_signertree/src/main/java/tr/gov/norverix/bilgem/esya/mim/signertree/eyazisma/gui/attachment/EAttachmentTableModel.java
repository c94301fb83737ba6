/*
 * Table model backed by a list of EAttachment that shows one column holding each file's name. Row
 * count, column count, header and cell values are all read from that list, so list changes reach
 * the view only after a table event such as fireTableDataChanged. The header text comes from
 * Bundle through a key kept encoded and decoded once at class load.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EAttachmentTableModel extends DefaultTableModel
{

    final int nameColumn = 0;
    /**
     * Rows are read straight from this list; setAttachments swaps it without firing any table
     * event.
     */
    List<EAttachment> attachments = null;

    public List<EAttachment> getAttachments()
    {
	return attachments;
    }

    public void setAttachments(List<EAttachment> attachments)
    {
	this.attachments = attachments;
    }

    /**
     * Keeps the given list itself, so later changes to it show up as rows; a null list gives zero
     * rows.
     */
    public EAttachmentTableModel(List<EAttachment> attachments)
    {
	this.attachments = attachments;
    }

    public EAttachmentTableModel()
    {
	this.attachments = new ArrayList<EAttachment>();
    }

    /**
     * Only appends; the caller has to fire a table event for the view to update.
     */
    public void addFile(EAttachment attachment)
    {
	attachments.add(attachment);
    }

    @Override
    public String getColumnName(int column)
    {
	switch (column) {
	    case nameColumn:
		return Bundle.getString(columnNameKey);
	    default:
		return super.getColumnName(column);
	}
    }

    @Override
    public int getRowCount()
    {
	// Also covers calls made while DefaultTableModel's constructor runs, before attachments has
	// been assigned.
	if (attachments == null) {
	    return 0;
	}
	return attachments.size();
    }

    @Override
    public int getColumnCount()
    {
	return 1;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
	EAttachment attachment = attachments.get(row);
	switch (column) {
	    case nameColumn:
		// Shows the file's own name, not the ad field.
		return attachment.getFile().getName();
	    default:
		return super.getValueAt(row, column);
	}
    }

    /**
     * The index goes straight to the list, so it must be a model row index, not a sorted view
     * index.
     */
    public EAttachment getRowRecord(int selectedRow)
    {
	return attachments.get(selectedRow);
    }

    // resource key of the column name, stored XOR-encoded
    private static final String columnNameKey = decode("");

    /**
     * Same scheme as EAttachmentPanel.decode, but with a different set of five keys.
     */
    private static String decode(String encoded)
    {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 98;
		    break;
		case 1:
		    key = 30;
		    break;
		case 2:
		    key = 101;
		    break;
		case 3:
		    key = 38;
		    break;
		default:
		    key = 81;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return new String(chars).intern();
    }
}
