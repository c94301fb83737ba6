/*
 * Forwards each action event it receives, unchanged, to the byteViewerActionPerformed method of
 * the EByteViewer given at construction.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı EByteViewer'a iletir
 */
class ByteViewerActionListener implements ActionListener
{

	final EByteViewer viewer;
	
	ByteViewerActionListener(EByteViewer parent)
	{
		viewer = parent;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		viewer.byteViewerActionPerformed(ae);
	}

}
