/*
 * Declares a single contract: implementers return a String from adVer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution;

public interface IAlici {

	public String adVer();
}
