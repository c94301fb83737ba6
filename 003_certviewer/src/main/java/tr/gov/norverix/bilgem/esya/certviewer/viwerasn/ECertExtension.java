/*
 * Contract for extension display adapters: setAsnObject hands over the parsed extension, and the
 * getters then render it.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

public interface ECertExtension {
	
	public String getName();
	public String getShortTitle();
	public String getLongTitle();
	public boolean isCritical();
	public void encode(byte[] data);

	public void setAsnObject(Object asnObject);
	
}
