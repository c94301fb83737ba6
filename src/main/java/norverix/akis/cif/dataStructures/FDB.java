package norverix.akis.cif.dataStructures;

/**
 * File descriptor byte of a file control information (tag 82).
 */
public class FDB {

    private final FileDescriptor fileDescriptor;

    public FDB(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }
}
