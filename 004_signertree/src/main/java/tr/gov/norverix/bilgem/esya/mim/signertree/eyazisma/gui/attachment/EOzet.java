/*
 * Digest record that pairs an algorithm name with its digest bytes. The getters and setters use
 * names that differ from the fields but read and write the same two fields, and the byte array is
 * stored and returned as the same reference.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

public class EOzet
{

    String digestAlgorithm;
    byte[] digestValue;

    public String getOzetAlgoritmasi()
    {
	return digestAlgorithm;
    }

    public void setOzetAlgoritmasi(String ozetAlgoritmasi)
    {
	this.digestAlgorithm = ozetAlgoritmasi;
    }

    public byte[] getOzetDegeri()
    {
	return digestValue;
    }

    public void setOzetDegeri(byte[] ozetDegeri)
    {
	this.digestValue = ozetDegeri;
    }

    public EOzet(String ozetAlgoritmasi, byte[] ozetDegeri)
    {
	this.digestAlgorithm = ozetAlgoritmasi;
	this.digestValue = ozetDegeri;
    }

}
