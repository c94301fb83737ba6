/*
 * Forwards every action event to byteViewerSecondActionPerformed on the EByteViewer passed in, so
 * the viewer handles this second event source in its own method.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * olayı EByteViewer'a iletir
 */
class ByteViewerSecondActionListener implements ActionListener
{

	final EByteViewer viewer;

	ByteViewerSecondActionListener(EByteViewer parent)
	{
		viewer = parent;
	}

	public void actionPerformed(ActionEvent ae)
	{
		viewer.byteViewerSecondActionPerformed(ae);
	}

}
