/*
 * Wraps a message for transport: an int message type, a payload object of any type, and byte
 * arrays for signed data, a signature and two certificates. The getters and setters store and
 * return the array references themselves. So changing an array after passing it in, or after
 * reading it out, also changes this object's content.
 */
package tr.gov.norverix.bilgem.esya.common.messages;

import java.io.Serializable;

public class WsObject implements Serializable {

    private static final long serialVersionUID = -5612515220511503119L;

    private int messageType;

    /**
     * Serializing a WsObject succeeds only if the object held here is Serializable at runtime, and
     * the Object type does not enforce that.
     */
    private Object wsObject;

    private byte[] signedData;

    private byte[] signature;

    private byte[] signedCertificate;

    private byte[] encryptionCertificate;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public Object getWsObject() {
        return wsObject;
    }

    public void setWsObject(Object wsObject) {
        this.wsObject = wsObject;
    }

    public byte[] getSignedData() {
        return signedData;
    }

    public void setSignedData(byte[] signedData) {
        this.signedData = signedData;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getSignedCertificate() {
        return signedCertificate;
    }

    public void setSignedCertificate(byte[] signedCertificate) {
        this.signedCertificate = signedCertificate;
    }

    public byte[] getEncryptionCertificate() {
        return encryptionCertificate;
    }

    public void setEncryptionCertificate(byte[] encryptionCertificate) {
        this.encryptionCertificate = encryptionCertificate;
    }
}
