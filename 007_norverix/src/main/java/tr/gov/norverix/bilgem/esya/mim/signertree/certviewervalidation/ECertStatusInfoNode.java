/*
 * Tree node that holds one certificate's validation status, so the panel's selection handler can
 * read the status back from the selected node.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certviewervalidation;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

/**
 * The <code>CertificateStatusInfo</code> keeper node.
 * Provides the subject common name as String representation
 */
public class ECertStatusInfoNode extends DefaultMutableTreeNode {

    CertificateStatusInfo certificateStatusInfo;

    public CertificateStatusInfo getCertificateStatusInfo() {
        return certificateStatusInfo;
    }

    public ECertStatusInfoNode(CertificateStatusInfo certificateStatusInfo) {
        this.certificateStatusInfo = certificateStatusInfo;
    }

    @Override
    public String toString() {
        // The node's label is the subject common name, read through the held status each time it
        // is called.
        return certificateStatusInfo.getCertificate().getSubject().getCommonNameAttribute();
    }

}
