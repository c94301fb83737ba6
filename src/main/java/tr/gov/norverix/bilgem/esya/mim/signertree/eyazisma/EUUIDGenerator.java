/*
 * Creates random UUIDs, either as objects or in their hyphenated 36-character text form.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma;

import java.util.UUID;

/**
 * Kimlik (belge, ek, oz id) uretimi.
 */
public class EUUIDGenerator {

    public static UUID generateUUID() {
        return UUID.randomUUID();
    }

    public static String generateUUIDString() {
        return generateUUID().toString();
    }
}
