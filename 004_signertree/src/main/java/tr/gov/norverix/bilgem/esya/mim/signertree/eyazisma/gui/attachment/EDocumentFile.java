/*
 * Mutable holder for a single File, set at construction and replaceable through setFile.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.attachment;

import java.io.File;

public class EDocumentFile
{

    File file;

    public EDocumentFile(File file)
    {
	this.file = file;
    }

    public File getFile()
    {
	return file;
    }

    public void setFile(File file)
    {
	this.file = file;
    }
}
