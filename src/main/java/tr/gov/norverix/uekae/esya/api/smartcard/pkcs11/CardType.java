package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.smartcard.config.CardTypeConfig;

/**
 * A kind of card (token) and the PKCS#11 library that reaches it, as the card-type settings
 * file names them.
 */
public class CardType {

    private final String name;
    private final String libName;

    public CardType(CardTypeConfig config) {
        this.name = config.getName();
        this.libName = config.getLib();
    }

    public String getName() {
        return name;
    }

    /**
     * The library file: the name itself when it is a path, else the first folder of the
     * settings' search path that holds it, else the bare name for the system's own search.
     */
    public String getLibraryPath() throws IOException {
        if (libName.indexOf(File.separatorChar) >= 0) {
            return libName;
        }
        for (String folder : CardTypeConfig.getLibrarySearchPath()) {
            File file = new File(folder, libName);
            if (file.isFile()) {
                return file.getPath();
            }
        }
        return libName;
    }

    /**
     * Every card type of the settings file and of the user's file (which may be null).
     */
    public static List<CardType> getCardTypes(File userFile) throws IOException {
        List<CardType> types = new ArrayList<CardType>();
        for (CardTypeConfig config : CardTypeConfig.readConfigs(userFile)) {
            types.add(new CardType(config));
        }
        return types;
    }

    @Override
    public String toString() {
        return name;
    }
}
