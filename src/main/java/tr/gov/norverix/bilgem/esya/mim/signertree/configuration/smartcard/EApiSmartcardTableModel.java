package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.smartcard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.uekae.esya.api.smartcard.config.CardTypeConfig;

/**
 * The card types the signature API knows: those of its card-type settings file
 * and those the user added, which are kept in the user's card-type file in
 * the settings folder. One row per card type: name and PKCS#11 library.
 */
public class EApiSmartcardTableModel extends AbstractTableModel {

	private static final String nameColumnKey = "";
	private static final String libraryColumnKey = "";

	private final List<CardTypeConfig> configs = new ArrayList<CardTypeConfig>();
	private final List<CardTypeConfig> added = new ArrayList<CardTypeConfig>();

	public EApiSmartcardTableModel() throws IOException {
		configs.addAll(CardTypeConfig.readConfigs(getUserCardTypesFile()));
	}

	/**
	 * @return the user's card-type file, of the form of the API's settings file
	 */
	public static File getUserCardTypesFile() {
		return new File(EUserSettings.getInstance().getSettingsFolder(), CardTypeConfig.CONFIG_FILE);
	}

	public void addCardConfig(CardTypeConfig config) {
		configs.add(config);
		added.add(config);
		fireTableRowsInserted(configs.size() - 1, configs.size() - 1);
	}

	/**
	 * Adds the card types added since the last save to the user's card-type file.
	 */
	public void save() throws IOException {
		if (added.isEmpty()) {
			return;
		}
		File file = getUserCardTypesFile();
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
		for (CardTypeConfig config : added) {
			properties.setProperty(config.getName(), config.getLib());
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
		added.clear();
	}

	@Override
	public int getRowCount() {
		return configs.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		return Bundle.getString(column == 0 ? nameColumnKey : libraryColumnKey);
	}

	@Override
	public Object getValueAt(int row, int column) {
		CardTypeConfig config = configs.get(row);
		return column == 0 ? config.getName() : config.getLib();
	}
}
