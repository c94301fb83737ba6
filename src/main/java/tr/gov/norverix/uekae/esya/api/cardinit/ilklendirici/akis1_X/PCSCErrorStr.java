/*
 * Maps a two-byte ISO 7816 status word, given as an int such as 0x6982, to English text for
 * messages.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X;

/**
 * The ISO 7816-4 meaning of a card's status word.
 */
class PCSCErrorStr {

    static String getStr(int sw) {
        switch (sw) {
            case 0x6700: return "Wrong length";
            case 0x6982: return "Security status not satisfied";
            case 0x6983: return "Authentication method blocked";
            case 0x6985: return "Conditions of use not satisfied";
            case 0x6A80: return "Incorrect parameters in the data field";
            case 0x6A82: return "File or application not found";
            case 0x6A84: return "Not enough memory space in the file";
            case 0x6A88: return "Referenced data not found";
            case 0x6D00: return "Instruction code not supported";
            // Status words 63C0 to 63CF carry the remaining tries in the low nibble, so 0x63C2
            // gives "Verification failed, 2 tries left". Any other unlisted word is "Unknown
            // status".
            default: return (sw & 0xFFF0) == 0x63C0 ? "Verification failed, " + (sw & 0x0F) + " tries left" : "Unknown status";
        }
    }
}
