package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

/**
 * Told when the certificate chosen in an ECardPinPanel changes (null when none is chosen).
 */
public interface ICardPinPanelListener {

    void selectionChanged(CertInfo selectedCert, ReaderInfo readerInfo);
}
