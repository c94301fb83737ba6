package tr.gov.norverix.uekae.esya.api.smartcard.apdu.akis.pkcs15;

/**
 * Flag the PKCS#15 loops read; zero, so every loop runs to its end.
 */
class SecretECParameters {
    static boolean earlyExit;
}
