/*
 * JXTable for attachments that is read-only, draws no grid lines and lets the user select at most
 * one row.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTable;

public class EAttachmentTable extends JXTable
{

    public EAttachmentTable()
    {
	super();
	configure();
    }

    private void configure()
    {
	setEditable(false);
	setShowHorizontalLines(false);
	setShowVerticalLines(false);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
