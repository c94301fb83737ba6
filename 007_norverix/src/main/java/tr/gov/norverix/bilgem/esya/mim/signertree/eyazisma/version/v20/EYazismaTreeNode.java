/*
 * Tree node labelled with its file's name; a null file makes toString throw NullPointerException.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Bir dosyayi gosteren agac dugumu
 */
public class EYazismaTreeNode extends DefaultMutableTreeNode {

    File file;

    public EYazismaTreeNode(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return file.getName();
    }
}
