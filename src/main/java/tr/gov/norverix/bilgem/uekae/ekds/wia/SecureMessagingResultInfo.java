package tr.gov.norverix.bilgem.uekae.ekds.wia;

/**
 * Step 3 of setting up a secure messaging session: the encrypted result data.
 */
public class SecureMessagingResultInfo extends OperationInfo {
	public byte[] encSMResultData;

	public SecureMessagingResultInfo(byte[] encSMResultData) {
		this.encSMResultData = encSMResultData;
	}
}
