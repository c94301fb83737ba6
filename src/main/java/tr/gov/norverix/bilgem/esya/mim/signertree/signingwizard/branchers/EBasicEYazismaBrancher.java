package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.branchers;

/**
 * The basic e-Yazisma wizard: the file is the package's main document and the signer only chooses the
 * certificate.
 */
public class EBasicEYazismaBrancher extends EAddSignatureBrancher {

    public EBasicEYazismaBrancher() {
        super();
    }
}
