/*
 * Starts the application by reading the version, running the init operations, installing Nimbus,
 * configuring log4j and then building the main frame on the Swing event thread through
 * MainFrameStarter. The first command-line argument serves both as the log4j properties path and
 * as a file to open in the frame. A second argument replaces the version. The look and feel is
 * installed before any frame exists, so the frame is created with it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * 
 * Entry point that configures logging and shows the main frame.
 * 
 */
public class MainFrameController {

	private MainFrameController() {

	}

	public static String app_version;

	/**
	 * 
	 * Starts the application.
	 * 
	 * @param args
	 *            command line arguments
	 */
	public static void main(String[] args) {

		// Taken from the jar manifest's Implementation-Version; it is null when no such entry is
		// available.
		app_version = MainFrameController.class.getPackage()
				.getImplementationVersion();

		EMIMInitOperator.doInitOperations();

		installNimbusLookAndFeel();

		configureLogging(args);

		BasicConfigurator.configure();

		SwingUtilities.invokeLater(new MainFrameStarter(args));
	}

	static void showMainFrame(String[] args) {
		MainScreenFrame frame = new MainScreenFrame();
		frame.pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Half the screen width plus 200 by the height minus 100, e.g. 1160 by 980 on a 1920 by
		// 1080 screen; this becomes the restored size once the maximized state is left.
		frame.setSize((int) screenSize.getWidth() / 2 + 200,
				(int) screenSize.getHeight() - 100);
		frame.setExtendedState(frame.getExtendedState() | JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		if (args != null && args.length > 0) {
			String filePath = args[0];
			frame.fileSelected(new File(filePath));
		}
	}

	static Logger logger = Logger.getLogger(MainFrameController.class);

	private static void configureLogging(String[] args) {
		org.apache.log4j.ConsoleAppender console = new org.apache.log4j.ConsoleAppender(
				new PatternLayout(strings[0]));
		BasicConfigurator.configure(console);

		// configureAndWatch also keeps checking the properties file for changes; on failure the
		// console appender is attached again and the error logged.
		try {
			if (args.length > 0) {
				PropertyConfigurator.configureAndWatch(args[0]);
			} else {
				PropertyConfigurator.configureAndWatch(strings[1]);
			}
		} catch (Exception e) {
			BasicConfigurator.configure(console);
			logger.error(e, e);
		}

		if (args.length >= 2) {
			app_version = args[1];
		}

	}

	private static void installNimbusLookAndFeel() {
		try {
			UIManager.setLookAndFeel(new NimbusLookAndFeel());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Restores a string stored in masked form
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 41;
				break;
			case 1:
				key = 122;
				break;
			case 2:
				key = 113;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 111;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = {
			decode(""),
			decode("")
	};
}
