/*
 * Tree node for a File, labelled with the file's name only.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

public class EYazismaTreeNode extends DefaultMutableTreeNode {

	public EYazismaTreeNode(File f) {
		file = f;
	}

	File file;

	@Override
	public String toString() {
		// Files with the same name in different folders get the same label.
		return file.getName();
	}

}
