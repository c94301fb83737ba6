/*
 * Mouse listener that forwards each click, with its frame, to the static
 * MainScreenFrame.handleMouseClick; other mouse events keep MouseAdapter's empty handlers.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainScreenMouseAdapter extends MouseAdapter
{
	final MainScreenFrame mainScreenFrame;

	MainScreenMouseAdapter(MainScreenFrame mainScreenFrame) {
		super();
		this.mainScreenFrame = mainScreenFrame;
	}

	@Override
	public void mouseClicked(MouseEvent evt)
	{
		MainScreenFrame.handleMouseClick(mainScreenFrame, evt);
	}

}
