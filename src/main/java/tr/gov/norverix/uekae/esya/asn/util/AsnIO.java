package tr.gov.norverix.uekae.esya.asn.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File input/output of encoded ASN.1 data.
 */
public class AsnIO {

  private AsnIO() {
  }

  /**
   * Reads the whole file ("dosyadan oku": read from file).
   */
  public static byte[] dosyadanOKU(String aDosyaAdi) throws IOException {
    return Files.readAllBytes(Paths.get(aDosyaAdi));
  }
}
