/*
 * JXTree subclass for the signature view, whose constructor calls an init method with an empty
 * body.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import org.jdesktop.swingx.JXTree;

public class EXMLSignatureTree extends JXTree {
	
	public EXMLSignatureTree() {
		init();
	}
	
	private void init(){
		
	}
}
