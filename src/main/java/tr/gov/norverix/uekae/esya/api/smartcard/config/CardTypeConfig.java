package tr.gov.norverix.uekae.esya.api.smartcard.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * One card type of the card-type settings file: its name and the file name of its PKCS#11
 * library. The settings file ships next to this class ({@value #CONFIG_FILE}: lines
 * {@code NAME=library file name}, and {@value #LIBRARY_PATH_KEY}, the folders searched for a
 * library given by name); a user's file of the same form adds card types.
 */
public class CardTypeConfig {

    public static final String CONFIG_FILE = "cardtypes.properties";
    public static final String LIBRARY_PATH_KEY = "library.path";

    private final String name;
    private final String lib;

    public CardTypeConfig(String name, String lib) {
        this.name = name;
        this.lib = lib;
    }

    public String getName() {
        return name;
    }

    public String getLib() {
        return lib;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The card types of the shipped settings file, then those of the user's file when it exists
     * (a name given in both takes the user's library).
     */
    public static List<CardTypeConfig> readConfigs(File userFile) throws IOException {
        Properties properties = readSettings(userFile);
        List<CardTypeConfig> configs = new ArrayList<CardTypeConfig>();
        for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
            if (!key.equals(LIBRARY_PATH_KEY)) {
                configs.add(new CardTypeConfig(key, properties.getProperty(key).trim()));
            }
        }
        return configs;
    }

    /**
     * The folders searched for a library that is given by its file name.
     */
    public static String[] getLibrarySearchPath() throws IOException {
        String path = readSettings(null).getProperty(LIBRARY_PATH_KEY, "");
        return path.isEmpty() ? new String[0] : path.split(File.pathSeparator);
    }

    private static Properties readSettings(File userFile) throws IOException {
        Properties properties = new Properties();
        InputStream in = CardTypeConfig.class.getResourceAsStream(CONFIG_FILE);
        if (in == null) {
            throw new IOException(CONFIG_FILE);
        }
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        if (userFile != null && userFile.isFile()) {
            in = new FileInputStream(userFile);
            try {
                Properties user = new Properties();
                user.load(in);
                user.remove(LIBRARY_PATH_KEY);
                properties.putAll(user);
            } finally {
                in.close();
            }
        }
        return properties;
    }
}
