/*
 * Callbacks for a file being selected or double selected, and for a SignDto selection, optionally
 * flagged as activation.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;

import org.caldavex.safir.imzager.dto.SignDto;

public interface IFXSelectionListener {
	void fileSelected(File  fe);
	void fileDoubleSelected(File  fe);
	void safirFileSelected(SignDto signDto);
	void safirFileSelected(SignDto signDto, boolean isActivationEvent);

}
