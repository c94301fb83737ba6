/*
 * Like the other login language listener, but it passes its own fixed language code to
 * changeApplicationLanguageButtonClick on the main frame held by Context. The code is derived once
 * when the class loads and is shared by all instances.
 */
package tr.gov.norverix.bilgem.esya.userservices.desktop.gui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tr.gov.norverix.bilgem.esya.userservices.desktop.utils.Context;

class LoginPanelLanguageSwitchListener implements ActionListener{
	
	final LoginPanel panel;

	private static final String loginLanguageCodeAlt;

	// The value is stored XOR-encoded and decoded when the class is loaded.
	static {
		char[] chars = "".toCharArray();
		// Keys repeat every seven characters: index 0 and index 7 take 27, while index 9 (9 mod 7
		// = 2) takes 53.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 97;
					break;
				case 4:
					key = 37;
					break;
				case 5:
					key = 94;
					break;
				default:
					key = 66;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		loginLanguageCodeAlt = new String(chars).intern();
	}
	
	LoginPanelLanguageSwitchListener(final LoginPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Context.getContext().getUsDesktopMainFrame().changeApplicationLanguageButtonClick(loginLanguageCodeAlt);		
	}

}
