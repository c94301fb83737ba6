/*
 * Stands in for cbddo.eYazisma.tipler.Araclar of the e-Yazisma v2 package library (outside code no
 * registry serves): helpers the program's callers use, written from those callers.
 */
package cbddo.eYazisma.tipler;

import java.io.IOException;
import java.io.InputStream;

public final class Araclar {

    private Araclar() {
    }

    /** Reads the stream to its end, closes it and returns its bytes. */
    public static byte[] inputStreamToBytes(InputStream is) throws IOException {
        try (InputStream in = is) {
            return in.readAllBytes();
        }
    }
}
