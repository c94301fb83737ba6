/*
 * Requests a language change through the main frame from Context, using a fixed code for the PIN
 * changer panel's language control. The code is computed once in the static initializer and shared
 * across instances.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

class PinChangerLanguageChangeListener implements ActionListener{
	
	final PinChangerPanel panel;

	private static final String pinChangerLanguageCode;

	// The value is stored XOR-encoded and decoded when the class is loaded.
	static {
		char[] chars = "".toCharArray();
		// The key depends only on index modulo 7: index 0 and index 7 use 24, and index 13 (13 mod
		// 7 = 6) falls to the default key 62.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 52;
					break;
				case 4:
					key = 51;
					break;
				case 5:
					key = 34;
					break;
				default:
					key = 62;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		pinChangerLanguageCode = new String(chars).intern();
	}

	PinChangerLanguageChangeListener(final PinChangerPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Context.getContext().getUsDesktopMainFrame().changeApplicationLanguageButtonClick(pinChangerLanguageCode);		
	}

}
