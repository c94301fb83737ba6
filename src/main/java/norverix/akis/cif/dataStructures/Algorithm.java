package norverix.akis.cif.dataStructures;

/**
 * Algorithms an AKIS card is told to use in a security environment (MSE SET), with their
 * algorithm reference.
 */
public enum Algorithm {
    ISO_9796_2_S_1((byte) 0x01),
    SHA_256((byte) 0x04),
    SHA_384((byte) 0x05),
    SHA_512((byte) 0x06);

    private final byte reference;

    Algorithm(byte reference) {
        this.reference = reference;
    }

    public byte getReference() {
        return reference;
    }
}
