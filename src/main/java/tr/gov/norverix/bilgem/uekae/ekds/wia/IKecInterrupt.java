package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * Handler of the terminal's interrupts, registered through WIA.registerCB.
 */
public interface IKecInterrupt {
	void callbackAll(byte[] interruptParam);
	void callbackCard(byte[] interruptParam);
	void callbackKeyPad(byte[] interruptParam);
	void callbackInterface(byte[] interruptParam);
}
