package tr.gov.norverix.bilgem.esya.common.util;

import java.io.File;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

public class FileUtil {

    public static final String FILE_TYPE_XML;
    public static final String FILE_TYPE_INI;
    public static final String FILE_TYPE_LOG;

    static {
        String[] decoded = new String[3];
        unpack("", 4, decoded, 0);
        FILE_TYPE_XML = decoded[1];
        FILE_TYPE_LOG = decoded[2];
        FILE_TYPE_INI = decoded[0];
    }

    // Splits a packed literal into length-prefixed chunks and stores each decoded chunk into target
    private static int unpack(String packed, int firstLength, String[] target, int index) {
        int chunkLength = firstLength;
        int offset = -1;
        while (true) {
            offset++;
            target[index++] = decode(packed.substring(offset, offset + chunkLength));
            offset += chunkLength;
            if (offset >= packed.length()) {
                return index;
            }
            chunkLength = packed.charAt(offset);
        }
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        int position = 0;
        do {
            char mask;
            switch (position % 7) {
                case 0:
                    mask = '\031';
                    break;
                case 1:
                    mask = ';';
                    break;
                case 2:
                    mask = 'p';
                    break;
                case 3:
                    mask = 'i';
                    break;
                case 4:
                    mask = 'Q';
                    break;
                case 5:
                    mask = 'W';
                    break;
                default:
                    mask = 'v';
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }

    /**
     * Verilen dizin altindaki,verilen uzantiya sahip dosyalarin tam isimlerinin al
     *
     * @param aDirectoryName - Dizin ismi
     * @param aType          - Dosya uzantisi
     * @return Collection - Dizin altındaki, verilen uzantiya sahip dosyalarin listesi
     */
    public static Collection listAbsoluteFileNames(String aDirectoryName, String aType) {


        File lDirectory = new File(aDirectoryName);
        return FileUtils.listFiles(lDirectory, new WildcardFileFilter(aType), null);

    }

    /**
     * Verilen dizin altindaki,verilen uzantiya sahip dosyalarin isimlerinin al
     *
     * @param aDirectoryName - Dizin ismi
     * @param aType          - Dosya uzantisi
     * @return String[] - Dizin altındaki, verilen uzantiya sahip dosyalarin isimleri
     */
    public static String[] listFileNames(String aDirectoryName, String aType) {

        File lDirectory = new File(aDirectoryName);

        File[] lFiles = lDirectory.listFiles(new FileSuffixFilter(aType));
        int i = 0;
        String[] lFileNames = new String[lFiles.length];

        for (File lFile : lFiles) {
            lFileNames[i++] = lFile.getName();
        }

        return lFileNames;
    }

    /**
     * Dosyanin var olup olmadigini ve okunabilir olup olmadigini kontrol eder
     *
     * @param aAbsolutePath - Dosya ismi
     * @return boolean - Dosyanin var ve okunabilir olup olmadigini belirt
     */
    public static boolean fileExistsAndReady(String aAbsolutePath) {
        File lFile = new File(aAbsolutePath);
        return lFile.isFile() && lFile.canRead();
    }


    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] childs = dir.listFiles();
        if (childs != null) {
            for (File child : childs) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath());
                }
                child.delete();
            }
        }
        dir.delete();
    }

}
