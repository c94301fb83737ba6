/*
 * Fans selection events out to every registered IFXSelectionListener, and is one itself, so it can
 * be chained as a listener. Each callback walks the list in registration order and forwards the
 * same arguments; only fileSelected first prints the file path, after the log prefix, to standard
 * output.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.caldavex.safir.imzager.dto.SignDto;

class FileSelectionDispatcher implements IFXSelectionListener {

	/**
	 * Order of addition is delivery order, and a listener added twice is called twice.
	 */
	List<IFXSelectionListener> listeners;
	
	final EFXPanel panel;
	
	private static final String logPrefix = decode("");

	// The prefix is stored XOR-masked with a repeating five-value key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 6;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 15;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	FileSelectionDispatcher(EFXPanel panel) {
		this.panel = panel;
		listeners = new ArrayList<IFXSelectionListener>();
	}

	/**
	 * Must not be called from inside a callback, since changing the list during a for-each loop
	 * throws ConcurrentModificationException.
	 */
	public void addSelectionListener(IFXSelectionListener selectionListener) {
		listeners.add(selectionListener);
	}

	public void fileSelected(File fe) {
		// A null file throws here before any listener is called.
		System.out.println(logPrefix + fe.getPath());
		for (IFXSelectionListener l : listeners) {
			l.fileSelected(fe);
		}
	}

	public void fileDoubleSelected(File fe) {
		for (IFXSelectionListener l : listeners) {
			l.fileDoubleSelected(fe);
		}
	}

	public void safirFileSelected(SignDto signDto) {
		for (IFXSelectionListener l : listeners) {
			l.safirFileSelected(signDto);
		}
	}

	public void safirFileSelected(SignDto signDto, boolean isActivationEvent) {
		for (IFXSelectionListener l : listeners) {
			l.safirFileSelected(signDto, isActivationEvent);
		}
	}
}
