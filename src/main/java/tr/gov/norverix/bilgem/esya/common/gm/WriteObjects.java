package tr.gov.norverix.bilgem.esya.common.gm;

import norverix.akis.cif.commands.AbstractAkisCommands;

/**
 * Writes PKCS#11 templates as PKCS#15 objects to an AKIS card: the AKIS PKCS#15 writer of the
 * signature API under the name this package uses.
 */
class WriteObjects extends tr.gov.norverix.uekae.esya.api.smartcard.apdu.akis.pkcs15.WriteObjects {

    WriteObjects(AbstractAkisCommands akisCard) {
        super(akisCard);
    }
}
