/*
 * Unpacks a jar of detached-signature material into a new folder under the user's temp area. It
 * records where the pieces landed in the address, title and content-address slots it inherits from
 * EBelge. Either constructor stores the jar and runs extractJar at once, so a caller must check
 * isValidJarFile after construction. Entries whose names end with encodedSuffix are Base64-decoded
 * before they are written and become the address and title. Every other file entry becomes the
 * content address.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelge;
import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.uekae.esya.api.common.util.Base64;

public class EAyrikImzaliJar extends EBelge
{
    private static final Logger logger;
    
    /**
     * Starts true and is cleared only when extraction ends in an IOException; files written before
     * the failure stay on disk.
     */
    boolean validJarFile = true;
        
    File jarFile;
    
    /**
     * Shared by every instance; the static block gives it a non-null default if nothing set it
     * before class load.
     */
    private static String key;
    
    /**
     * Built in the static block by transforming a literal; entry names are matched against it to
     * pick the encoded entries.
     */
    private static final String encodedSuffix;

    public EAyrikImzaliJar(String adres) 
    {
        jarFile = new File(adres);
        validJarFile = true;
        extractJar();
    }

    public boolean isValidJarFile() 
    {
        return validJarFile;
    }

    public EAyrikImzaliJar(File jarFile) 
    {
        this.jarFile = jarFile;
        validJarFile = true;
        extractJar();
    }

    void extractJar() 
    {
        try (JarFile jar = new JarFile(jarFile)) 
        {
            String tempPath = jarFile.getPath();
            tempPath.substring(0, tempPath.indexOf(""));
            
            Enumeration enume = jar.entries();  // gives all entries in jar

            int jarIcSayac = 0;
            
            String dosyaAdi = jarFile.getName().substring(0, jarFile.getName().indexOf(""));
            String yeniAdres = EUserSettings.getInstance().makeFolderInTempFolder(dosyaAdi);
            
            while (enume.hasMoreElements()) 
            {
                JarEntry zipEntry = (JarEntry) enume.nextElement();
                jarIcSayac++;
                InputStream bis = jar.getInputStream(zipEntry);
                byte[] tempBuf = bis.readAllBytes();
                String icAdres = zipEntry.getName();
                // The name is checked before anything is written for this entry. A rejected name
                // throws into the catch below, which marks the jar invalid and stops at that
                // entry.
                if (!isRelativeInside(icAdres))
                    throw new IOException("Invalid jar entry name: " + icAdres);
                if (zipEntry.isDirectory())
                    continue;
                String outFilePath = yeniAdres + "" + icAdres;
                // If several entries match, the last one in jar order decides address and title;
                // likewise the last other entry decides the content address.
                if (icAdres.endsWith(encodedSuffix)) 
                {
                    try 
                    {
                        // If decoding fails, the error is logged and the raw bytes are written
                        // unchanged.
                        tempBuf = Base64.decode(new String(tempBuf));                                                
                    } 
                    catch (Exception ex) 
                    {
                        logger.error(ex);
                    }
                    setAdres(outFilePath);
                    setBaslik(icAdres);
                } 
                else 
                    setIcerikAdres(outFilePath);

                // Creates missing parent folders so nested entry names can be written.
                new File(outFilePath).getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(outFilePath)) 
                {
                    fos.write(tempBuf);
                }
            }
        } 
        catch (IOException ex) 
        {
            validJarFile = false;
            logger.error(ex);
        } 
    }
    
    /**
     * Normalizing first turns "a/../../b" into "../b", which is rejected; an absolute name has a
     * root and is rejected too. Path.startsWith compares whole name elements, so "..x" passes.
     */
    private static boolean isRelativeInside(String entryName)
    {
        try
        {
            Path entryPath = Paths.get(entryName).normalize();
            return entryPath.getRoot() == null && !entryPath.startsWith("..");
        }
        catch (InvalidPathException ex)
        {
            return false;
        }
    }

    public static void setKey(String key) {
        EAyrikImzaliJar.key = key;
    }

    public static String getKey() {
        return key;
    }

    static{
        if(EAyrikImzaliJar.getKey()==null)
            EAyrikImzaliJar.setKey("");
        char[] chars = "".toCharArray();
        // Each character is XORed with 116 ^ mask, with the mask cycling through seven values by
        // index % 7; for example, index 8 takes case 1 and mask 94.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 60;
                    break;
                case 4:
                    mask = 77;
                    break;
                case 5:
                    mask = 29;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (116 ^ mask));
        }
        encodedSuffix = new String(chars).intern();
        // Assigned last, so nothing earlier in this block may log.
        logger = LogManager.getLogger(EAyrikImzaliJar.class);
    }
    
}
