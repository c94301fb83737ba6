/*
 * Asks the main frame, found through Context, to switch the application language to a fixed code
 * whenever the login panel's language control fires. The code is built once in a static
 * initializer and shared by every instance, so clicks do no decoding.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

class LoginPanelLanguageChangeListener implements ActionListener{
	
	final LoginPanel panel;

	private static final String loginLanguageCode;

	// The value is stored XOR-encoded and decoded when the class is loaded.
	static {
		char[] chars = "".toCharArray();
		// Each character is XORed with one of seven keys chosen by its index modulo 7, so the keys
		// cycle: index 0 and index 7 both use 93, and index 8 uses 127.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 84;
					break;
				case 4:
					key = 48;
					break;
				case 5:
					key = 79;
					break;
				default:
					key = 91;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning returns the pooled String for this text, so every click passes the same
		// object.
		loginLanguageCode = new String(chars).intern();
	}
	
	LoginPanelLanguageChangeListener(final LoginPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Context.getContext().getUsDesktopMainFrame().changeApplicationLanguageButtonClick(loginLanguageCode);		
	}

}
