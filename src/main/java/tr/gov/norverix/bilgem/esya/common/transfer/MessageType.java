package tr.gov.norverix.bilgem.esya.common.transfer;

/**
 * Kinds of message the desktop agent is sent: a command APDU to transmit, or a request for the ATR.
 */
public enum MessageType {
    COMMAND_APDU,
    COMMAND_ATR
}
