package norverix.akis.cif.dataStructures;

/**
 * Kinds of file of an AKIS card, with the ISO 7816-4 file descriptor byte of each.
 */
public enum FileDescriptor {
    TRANSPARENT_EF((byte) 0x01),
    LINEAR_FIXED_EF((byte) 0x02),
    DF((byte) 0x38);

    private final byte descriptorByte;

    FileDescriptor(byte descriptorByte) {
        this.descriptorByte = descriptorByte;
    }
}
