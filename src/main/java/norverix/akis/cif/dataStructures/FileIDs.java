package norverix.akis.cif.dataStructures;

/**
 * File identifiers of the AKIS card layout: the master file and the PKCS#15 directory files.
 */
public class FileIDs {
    public static final byte[] MF = {0x3F, 0x00};
    public static final byte[] PrKDF = {0x2F, 0x01};
    public static final byte[] PuKDF = {0x2F, 0x02};
    public static final byte[] CDF = {0x2F, 0x04};
}
