/*
 * Table model that shows a list of EIlgili items in a single column, one row per item rendered
 * through its toString, under a header text looked up in Bundle. Rows come from ilgiliList rather
 * than from the inherited data vector, and both addIlgili and the list returned by getIlgiliList
 * change that list directly.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.gui.ilgili;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EIlgililerTableModel extends DefaultTableModel {
	final int columnCount = 1;
	/**
	 * This must stay a compile-time constant because it is used as a case label in the switches
	 * below.
	 */
	final int firstColumn = 0;

	private static final String columnNameKey = decode("");

	List<EIlgili> ilgiliList = new ArrayList<EIlgili>(); 

	// Reverses the XOR encoding of the string constant
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 9; break;
			case 1: key = 57; break;
			case 2: key = 74; break;
			case 3: key = 102; break;
			default: key = 113; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public List<EIlgili> getIlgiliList() {
		return ilgiliList;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getRowCount() {
		// The superclass constructor runs before ilgiliList is initialized, so any call made
		// during that constructor sees null here.
		if (ilgiliList == null)  return 0;
		return ilgiliList.size();
	}

	@Override
	public String getColumnName(int index) {
		switch (index) {
		case firstColumn: return Bundle.getString(columnNameKey);
		default: return "";
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		EIlgili ilgili = ilgiliList.get(row);
		
		switch (col) {
		case firstColumn: return ilgili.toString();
		default: return "";
		}
	}

	public void addIlgili(EIlgili ilgili){
		ilgiliList.add(ilgili);
	}
}
