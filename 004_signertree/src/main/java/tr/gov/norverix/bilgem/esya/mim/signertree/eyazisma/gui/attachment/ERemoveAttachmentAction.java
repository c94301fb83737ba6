/*
 * Action for the remove button of EAttachmentPanel. It keeps the table model passed in at
 * construction, which is the same model the add action fills.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.awt.event.ActionEvent;

import tr.gov.norverix.bilgem.esya.mim.signertree.actions.EAbstractRemoveAction;

public class ERemoveAttachmentAction extends EAbstractRemoveAction
{

    EAttachmentTableModel tableModel;

    public ERemoveAttachmentAction(EAttachmentTableModel tableModel)
    {
	this.tableModel = tableModel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
	//TODO not implemented
    }
}
