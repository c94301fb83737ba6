package norverix.akis.cif.dataStructures;

/**
 * File control information a card answers to SELECT: the FCP template (tag 62), of which the
 * file size (tag 80 or 81) is read; or the control information a file is created with (its
 * descriptor, id, DF name and access rule).
 */
public class FCI {

    private int fileLength;
    private FDB fdb;
    private byte[] fid;
    private byte[] dfName;
    private ARR arr;

    public static FCI parse(byte[] response) {
        FCI fci = new FCI();
        int start = response.length > 1 && (response[0] & 0xFF) == 0x62 ? 2 : 0;
        boolean hasDataSize = false;
        for (int i = start; i + 1 < response.length; ) {
            int tag = response[i] & 0xFF, len = response[i + 1] & 0xFF;
            if ((tag == 0x80 || tag == 0x81) && i + 2 + len <= response.length) {
                int size = 0;
                for (int j = 0; j < len; j++)
                    size = (size << 8) | (response[i + 2 + j] & 0xFF);
                if (tag == 0x80 || !hasDataSize)
                    fci.fileLength = size;
                hasDataSize |= tag == 0x80;
            }
            i += 2 + len;
        }
        return fci;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFDB(FDB fdb) {
        this.fdb = fdb;
    }

    public void setFID(byte[] fid) {
        this.fid = fid;
    }

    public void setDFName(byte[] dfName) {
        this.dfName = dfName;
    }

    public void setARR(ARR arr) {
        this.arr = arr;
    }
}
