/*
 * Runs a Diffie-Hellman round trip between two in-process parties. Each party generates a key
 * pair, takes the other's public key and derives the common secret. One party then encrypts a
 * fixed message, the other decrypts it, and both results are printed. The message text is built
 * once at class load by decode. After the run, main may flip the shared JSonWrapper.toggle
 * depending on flag.
 */
package tr.gov.norverix.bilgem.esya.common.dh;

import tr.gov.norverix.bilgem.esya.common.keyexchange.DiffieHellmanKeyExchange;
import tr.gov.norverix.bilgem.esya.common.util.JSonWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class TestKeyExchange {

    public static int flag;
    private final static String message = decode("");

    public static void main(String[] args) {
        TestKeyExchange keyExchangeTest = new TestKeyExchange();
        // flag is read once before the exchange, so the toggle below follows its value at start
        // and not any change made while runKeyExchange runs.
        int f = flag;
        keyExchangeTest.runKeyExchange();

        if(f!=0){
            JSonWrapper.toggle = !JSonWrapper.toggle;
        }

    }

    private void runKeyExchange() {
        DiffieHellmanKeyExchange DH1 = new DiffieHellmanKeyExchange();
        DiffieHellmanKeyExchange DH2 = new DiffieHellmanKeyExchange();

        byte[] encrDH1;
        byte[] decrDH2;

        try {
            DH1.generateKeys();
            DH2.generateKeys();

            // Both sides generate and receive keys before either derives the secret, so each party
            // derives from the peer's public key.
            DH1.setReceivePublicKey(DH2);
            DH2.setReceivePublicKey(DH1);

            DH1.generateCommonSecretKey();
            DH2.generateCommonSecretKey();

            encrDH1 = DH1.encryptMessage(message.getBytes());
            System.out.println(new String(encrDH1));
            decrDH2 = DH2.decryptMessage(encrDH1);

            System.out.println(new String(decrDH2));
        } catch (ESYAException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each character is XORed with one of seven fixed values chosen by its index modulo 7, so
     * every seventh position uses the same value; the result is interned.
     */
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0:
                    chars[i] ^= 0x2D;
                    break;
                case 1:
                    chars[i] ^= 0x7C;
                    break;
                case 2:
                    chars[i] ^= 0x2C;
                    break;
                case 3:
                    chars[i] ^= 0x2A;
                    break;
                case 4:
                    chars[i] ^= 0x2E;
                    break;
                case 5:
                    chars[i] ^= 0x16;
                    break;
                case 6:
                    chars[i] ^= 0x06;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
