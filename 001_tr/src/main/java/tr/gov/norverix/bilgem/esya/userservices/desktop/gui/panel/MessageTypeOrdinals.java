/*
 * Builds a lookup from MessageType ordinals to small case numbers for switch statements over
 * MessageType. COMMAND_APDU maps to 1, COMMAND_ATR to 2, and every other constant keeps the array
 * default 0.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import tr.gov.norverix.bilgem.esya.common.transfer.MessageType;

// Maps MessageType ordinals to switch case indexes.
class MessageTypeOrdinals {

	/**
	 * Sized from values(), so any ordinal of the MessageType loaded at run time is a valid index.
	 */
	static final int[] messageTypeSwitch = new int[MessageType.values().length];

	static {
		// If the loaded MessageType lacks this constant, NoSuchFieldError is swallowed and the
		// slot stays 0. Class initialisation then still completes.
		try {
			messageTypeSwitch[MessageType.COMMAND_APDU.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			messageTypeSwitch[MessageType.COMMAND_ATR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
