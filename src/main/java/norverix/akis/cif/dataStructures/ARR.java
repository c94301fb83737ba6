package norverix.akis.cif.dataStructures;

/**
 * Reference to the access rule of a file or security data object: a record of an access rule
 * file (EF.ARR), given by the file's id (or short id) and the record number.
 */
public class ARR {

    private final boolean shortFileId;
    private final byte[] arrFileId;
    private final byte recordNumber;

    public ARR(boolean shortFileId, byte[] arrFileId, byte recordNumber) {
        this.shortFileId = shortFileId;
        this.arrFileId = arrFileId;
        this.recordNumber = recordNumber;
    }
}
