/*
 * Standalone launcher that shows an EFXTreeTablePanel in a scrollable window. main first switches
 * to the system look and feel, printing any failure after the error prefix and carrying on with
 * the current one. It then queues run on the Swing event thread, where the frame is built.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.treeTable.EFXTreeTablePanel;

public class TestFileExplorer implements Runnable {
	
	private static final String errorPrefix = decode("");

	// The prefix is stored XOR-masked with a repeating five-value key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 112;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 48;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void setNativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println(errorPrefix + e);
		}
	}

	public static void main(String[] args) {

	    // Set before any component is created, so every component picks up the new look and feel.
	    setNativeLookAndFeel();
	    SwingUtilities.invokeLater(new TestFileExplorer());
	}
	
	public void run(){
		
		    EFXTreeTablePanel panel = new EFXTreeTablePanel();
		    JFrame hframe = new JFrame();
		    hframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		    hframe.setContentPane(new JScrollPane(panel));
		    hframe.pack();
		    // Overrides the packed size, so the window opens at 700 by 700 pixels;
		    // setLocationRelativeTo(null) then centres it on the screen.
		    hframe.setSize(700,700);
		    hframe.setLocationRelativeTo(null);
		    hframe.setVisible(true);
		    
	}

}
