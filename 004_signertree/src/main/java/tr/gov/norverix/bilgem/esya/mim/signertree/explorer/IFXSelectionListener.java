package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;

public interface IFXSelectionListener {
	void fileSelected(File  fe);
	void fileDoubleSelected(File  fe);

}
