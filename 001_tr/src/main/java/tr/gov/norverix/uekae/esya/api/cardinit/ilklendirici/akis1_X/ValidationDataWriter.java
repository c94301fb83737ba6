/*
 * Writes data files and 3DES key files to a smart card over a javax.smartcardio channel, using ISO
 * 7816 style APDUs. writeData selects the master file 0x3F00, then each folder on the given path,
 * then the target file, and sends UPDATE BINARY commands in 230-byte chunks with the running
 * offset in P1-P2. write3DESPrivateKey first sends two fixed commands, one of them carrying the
 * PUK, then selects a parent folder, reads a list of key ids from the card to pick a free id, and
 * writes both 8-byte key halves in one class-0x80 command. Every status word is checked against
 * 0x9000, and any other value ends the operation with an exception. The card's current file
 * selection is shared state: each select changes what later commands act on, so the selects must
 * come before the writes. Message texts come from decodeString, which reads and caches entries
 * from a static table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.akis1_X;

import java.util.Arrays;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import tr.gov.norverix.uekae.esya.api.cardinit.util.Constants;
import tr.gov.norverix.uekae.esya.api.cardinit.util.HexConverter;
import tr.gov.norverix.uekae.esya.api.cardinit.util.InitializationException;

/**
 * Each instance holds one channel and one PUK, set in the constructor. No method keeps state
 * between calls except the static message cache, so a call's outcome depends only on its arguments
 * and on what the card currently has selected.
 */
public class ValidationDataWriter {
    /**
     * These are selector codes passed to selectFile, not the P1 bytes themselves;
     * sendSelectCommand maps SELECT_PARENT_P1 to P1 0x00 and SELECT_FILE_P1 to P1 0x02.
     */
    private final static int SELECT_PARENT_P1 = 0x00;
    private final static int SELECT_FILE_P1 = 0x01;

    private final static int P2_FIRST = 0x00;
    private final static int P2_NEXT = 0x01;
    private final static int P2_LAST = 0x02;

    Card card = null;
    /**
     * Every APDU in this class goes through this channel. Commands run in the order they are
     * transmitted, and the card keeps its selected file between them.
     */
    private CardChannel channel;
    /**
     * Used only by write3DESPrivateKey, where its length is cast to a single byte, so lengths
     * above 255 wrap.
     */
    private byte[] puk;

    /**
     * Constructor
     *
     * @param channel card channel
     * @param puk PUK
     */
    public ValidationDataWriter(CardChannel channel, byte[] puk) {
        // Only references are stored and nothing is sent here; the PUK array is kept as given, so
        // changes the caller makes to it show up in the next key write.
        this.channel = channel;
        this.puk = puk;
    }

    /**
     * Writes the given data into the smart card
     *
     * @param data data to be written
     * @param fid  file id of the target file
     * @param path folder ids leading to the target file
     * @throws javax.smartcardio.CardException
     */
    public void writeData(byte[] data, String fid, String path) throws CardException {
        // The separator comes from decodeString. Each part must be a base-10 integer because
        // Integer.parseInt is called without a radix, so a folder written as hex 3F00 raises
        // NumberFormatException and must be passed as 16128 instead.
        String[] parts = path.split(decodeString(-8345,-10302));

        // An empty path string splits into one empty part, which also fails to parse; fid below is
        // read as decimal too.
        int[] itpath = new int[parts.length];
        for (int i = 0; i < itpath.length; i++)
            itpath[i] = Integer.parseInt(parts[i]);

        int iwr = Integer.parseInt(fid);
        writeData(data, iwr, itpath);
    }

    /**
     * Writes the given data into the smart card
     *
     * @param data data to be written
     * @param fid  file id of the target file
     * @param path folder ids leading to the target file
     * @throws CardException Thrown if card communication fails
     */
    public void writeData(byte[] data, int fid, int... path) throws CardException {
        // Chunk size for each UPDATE BINARY. Lc is a single byte, so this value must stay at or
        // below 255.
        final int dataReadBuffer = 230;

        // Starting from 0x3F00 on every call resolves the path from the root, whatever an earlier
        // command left selected. Path entries are then selected in order, and the target file last
        // with the file-select P1.
        selectFile(0x3F00, SELECT_PARENT_P1);
        for (int key : path) {
            selectFile(key, SELECT_PARENT_P1);
        }
        selectFile(fid, SELECT_FILE_P1);

        // One buffer is reused for every chunk: CLA 0x00, INS 0xD6 (UPDATE BINARY), P1-P2 holding
        // the byte offset, Lc, then up to 230 data bytes.
        byte apdu[] = new byte[5 + dataReadBuffer];
        apdu[0] = 0x00;
        apdu[1] = (byte) 0xD6;
        apdu[4] = (byte) dataReadBuffer;
        // Ceiling division: 500 bytes of data give (500 + 229) / 230 = 3 chunks, while empty data
        // gives 0, so only the select commands are sent.
        int count = (data.length + dataReadBuffer - 1) / dataReadBuffer;
        int sw = 0;
        for (int i = 0; i < count; i++) {
            // True only for a short final chunk. For 500 bytes, i = 2 gives 460 + 230 > 500, so 40
            // bytes remain at offset 460 (P1 0x01, P2 0xCC), and the command is built from the
            // first 45 buffer bytes so that stale data from the previous chunk is not sent. When
            // the length is an exact multiple of 230 this branch never runs and every chunk is
            // full.
            if ((i * dataReadBuffer)+ dataReadBuffer > data.length ) {
                int remaining = data.length - (i * dataReadBuffer);
                // Because the end index is data.length, copyRange copies exactly the remaining
                // bytes into apdu[5] onward.
                copyRange(data,dataReadBuffer * i, apdu,5, data.length);
                // The offset is split big-endian into P1 and P2; offsets above 0xFFFF lose their
                // high bits.
                apdu[2] = (byte) (((i * dataReadBuffer) & 0xFF00) >> 8);
                apdu[3] = (byte) ((i * dataReadBuffer) & 0xFF);
                apdu[4] = (byte) remaining;
                CommandAPDU ca = new CommandAPDU(apdu, 0, remaining + 5);
                ResponseAPDU ra = channel.transmit(ca);
                if ((sw = ra.getSW()) != 0x9000) {
                    throw new CardException(decodeString(-8343,20061) + HexConverter.byteArrayToHexString(ca.getBytes()) + decodeString(-8332,1726) + Integer.toHexString(sw));
                }
                // By construction the short chunk is always the last one, so the loop ends here.
                break;
            }
            // Full chunk: the end index is the chunk start plus 230, so exactly 230 bytes are
            // copied, and Lc stays at the 230 set before the loop.
            copyRange(data, i * dataReadBuffer, apdu,5, dataReadBuffer + (i * dataReadBuffer));
            apdu[2] = (byte) (((i * dataReadBuffer) & 0xFF00) >> 8);
            apdu[3] = (byte) ((i * dataReadBuffer) & 0xFF);
            // All 235 buffer bytes are sent: the header, Lc and 230 data bytes, with no Le.
            CommandAPDU ca = new CommandAPDU(apdu);
            ResponseAPDU ra = channel.transmit(ca);
            // A failed chunk stops the write, but the chunks already accepted remain written on
            // the card.
            if ((sw = ra.getSW()) != 0x9000) {
                throw new CardException(decodeString(-8343,20061) + HexConverter.byteArrayToHexString(apdu) + decodeString(-8332,1726) + Integer.toHexString(sw));
            }
        }
    }

    // Copies src[srcIndex .. size-1] to dst starting at dstIndex
    private void copyRange(byte[] src, int srcIndex, byte[] dst, int dstIndex, int size ){
        // Copies size - srcIndex bytes: size is an end index into src, not a count. The loop
        // variable only counts, while srcIndex and dstIndex advance together. A size at or below
        // srcIndex copies nothing.
        for(int i = srcIndex; i < size; i++) {
            dst[dstIndex] = src[srcIndex];
            srcIndex++;
            dstIndex++;
        }
    }

    /**
     * Writes the 3DES private key file into the smart card
     *
     * @param keyId   folder, key type and file id, one character each
     * @param key     the 16 key bytes
     * @param akisVer the card version
     * @throws CardException occurs in case of a card error
     * @return The key id with the 0x80 bit set
     */
    public int write3DESPrivateKey(String keyId, byte[] key, int akisVer)
            throws CardException, InitializationException {

        int sw;

        // Adds a length byte followed by the PUK bytes in hex to the command prefix below; an
        // 8-byte PUK, for example, gives 08 followed by 16 hex digits.
        String hexPuk = HexConverter.byteToHexString((byte) puk.length) + HexConverter.byteArrayToHexString(puk);
        CommandAPDU capdu = new CommandAPDU(HexConverter.hexStringToByteArray( decodeString(-8328, -27588)+hexPuk));

        // A second fixed command, sent only after the PUK command has succeeded.
        CommandAPDU capdu2 = new CommandAPDU(HexConverter.hexStringToByteArray(decodeString(-8346,4612)));

        ResponseAPDU rapdu = channel.transmit(capdu);

        // Both fixed commands must return 0x9000 before any file is selected or any key written.
        // Any other status ends the call with InitializationException, whose message includes the
        // status text from PCSCErrorStr.
        if ((sw = rapdu.getSW()) != 0x9000) {
            throw new InitializationException(decodeString(-8327,-29910) + HexConverter.intToHexString(sw) + decodeString(-8341,27200) + PCSCErrorStr.getStr(sw));
        }
        rapdu = channel.transmit(capdu2);
        if ((sw = rapdu.getSW()) != 0x9000) {
            throw new InitializationException(decodeString(-8342,12892) + HexConverter.intToHexString(sw) + decodeString(-8347,-12075) + PCSCErrorStr.getStr(sw));
        }

        // keyId must produce at least three parts, or the indexing below throws
        // ArrayIndexOutOfBoundsException. The first part, read as hex, selects the parent folder.
        String[] clientKeyparts = keyId.split("");
        //first part is the folder
        //second part is the key type
        //third part is the file

        //select the parent folder
        selectFile(Integer.parseInt(clientKeyparts[0], 16), SELECT_PARENT_P1);
        // Key type 0 takes an id from the upper range and types 1 and 2 take ids from the lower
        // range in the automatic step below. The type is chosen by matching the second part
        // against three decoded strings, and any other value throws.
        int key_type = 0;
        if (clientKeyparts[1].equals(decodeString(-8340,713)))
        {
            key_type = 1;
        } else if (clientKeyparts[1].equals(decodeString(-8352,-24572))) {
            key_type = 0;
        } else if (clientKeyparts[1].equals(decodeString(-8326,-1320))) {
            key_type = 2;
        } else {
            throw new CardException(decodeString(-8330,-14027) + clientKeyparts[1]);
        }
        // Parsed as hex, so a single character yields a value from 0 to 15.
        int fileId = Integer.parseInt(clientKeyparts[2], 16);
        if (akisVer == Constants.AKIS11
                || akisVer == Constants.AKIS12I
                || akisVer == Constants.AKIS12N
                || akisVer == Constants.AKIS121I
                || akisVer == Constants.AKIS121N
                || akisVer == Constants.AKIS122I
                || akisVer == Constants.AKIS122N) {
            // 0x41 is mapped to 0x10 on these versions
            if (fileId == 65)
                fileId= 16;
        }

        //====automatic key id generation start
        String keyid = null;

        // A fixed query whose response lists the key ids already on the card; its layout is read
        // below.
        byte[] keyIdQuery = hexStringToBytes(decodeString(-8323,29804));

        CommandAPDU capduKeyID = new CommandAPDU(keyIdQuery);
        ResponseAPDU rapduKeyID = channel.transmit(capduKeyID);

        // Status 0x6419 is accepted as well as 0x9000, and in both cases the response bytes are
        // parsed.
        if (rapduKeyID.getSW() != 0x9000 && rapduKeyID.getSW() != 0x6419)
            throw new CardException(decodeString(-8351,7145) + Integer.toHexString(rapduKeyID.getSW()));
        // getBytes returns the response data followed by the two status bytes, so the offsets
        // below count from the start of the data.
        byte[] dataKeyID = rapduKeyID.getBytes();
        //check the key id

        byte counter = 0x00;
        // Byte 2 holds the number of entries. A response of two bytes or fewer leaves the count at
        // 0, which skips the search and keeps the requested fileId. The count is a signed byte, so
        // values of 0x80 and above are negative and the loop below runs zero times.
        if (dataKeyID.length > 2)
            counter = dataKeyID[2];
        if (counter != 0) {
            // The defaults describe a lower range of 1..64 and an upper range of 65..127, with
            // entries starting at byte 5 and spaced 3 bytes apart. low and high track the largest
            // id seen in each range, and high starts at the top of the lower range.
            int low = 0, high = 64, start = 5, counter2 = 3, comparasionStart = 65, comparasionEnd = 127, maxKeyID = 64;

            if (akisVer == Constants.AKIS11
                    || akisVer == Constants.AKIS12I
                    || akisVer == Constants.AKIS12N
                    || akisVer == Constants.AKIS121I
                    || akisVer == Constants.AKIS121N
                    || akisVer == Constants.AKIS122I
                    || akisVer == Constants.AKIS122N) {
                // The listed versions use a lower range of 1..15, an upper range of 16..31 and
                // 4-byte entries.
                high = 15;
                comparasionStart = 16;
                comparasionEnd = 31;
                maxKeyID = 15;
                counter2 = 4;
            }

            for (int i = 0; i < counter; i++) //consider the 5th byte
            {
                // Each entry's first byte is its id, so the response must hold at least start +
                // (counter - 1) * counter2 + 1 bytes or this line throws
                // ArrayIndexOutOfBoundsException. Ids are signed, so bytes of 0x80 and above read
                // as negative and, like 0, reach the error branch.
                int id = dataKeyID[start + (i * counter2)];
                if (1 <= id && id < comparasionStart) {
                    if (low < id)
                        low = id;
                } else if (id >= comparasionStart) {
                    if (high < id)
                        high = id;
                } else {
                    throw new CardException(decodeString(-8321,29279) + Integer.toHexString(id) + decodeString(-8325,-29917));
                }
            }
            // Upper-range key: fails when the largest upper id already equals the end of the
            // range, rejects a requested id below the upper range, and moves a requested id that
            // is not above the current maximum to the next free id.
            if (key_type == 0) {
                if (high == comparasionEnd)
                    throw new CardException(decodeString(-8350,32374) + Integer.toHexString(high) + decodeString(-8338,9411));
                if (fileId < comparasionStart)
                    throw new CardException(decodeString(-8348,14553) + clientKeyparts[2] + decodeString(-8324,-14139));
                else if (fileId <= high)
                    fileId = high + 1;
            } else if (key_type == 1 || key_type == 2) {
                // Lower-range key. For example, on a listed version with existing lower ids 3 and
                // 7, low is 7, so a requested id of 5 becomes 8 and a requested 9 stays 9. If low
                // already equals 15 (64 on other versions), no id is left and this throws.
                if (low == maxKeyID)
                    throw new CardException(decodeString(-8349,4625) + Integer.toHexString(low) + decodeString(-8335,-12516));
                if (fileId >= comparasionStart)
                    throw new CardException(decodeString(-8337,-17193) + clientKeyparts[2] + decodeString(-8331,7063));
                else if (fileId <= low)
                    fileId = low + 1;
            }
        }
        // A chosen id of 8, for example, is written and returned as 0x88.
        fileId = fileId | 0x80;//mask bit 0x80 is set
        //====automatic key id generation end

        // key data command
        byte apdu[] = new byte[25];
        // The command is a 5-byte header followed by 20 data bytes: two tag-length-value items of
        // 8 bytes each.
        apdu[0] = (byte) 0x80; // class byte
        apdu[1] = (byte) 0x1E; // instruction byte
        apdu[2] = (byte) (fileId & 0xFF);
        // P2 depends on the version: 0x82 for version 0, a value per key type for the listed
        // versions, and 0x00 for any other version, since the array starts zeroed.
        if (akisVer == 0) {
            apdu[3] = (byte) 0x82;
        } else if (akisVer == Constants.AKIS11
                || akisVer == Constants.AKIS12I
                || akisVer == Constants.AKIS12N
                || akisVer == Constants.AKIS121I
                || akisVer == Constants.AKIS121N
                || akisVer == Constants.AKIS122I
                || akisVer == Constants.AKIS122N) {
            if (key_type == 1) {
                apdu[3] = (byte) 0x01;

            } else if (key_type == 2) {
                apdu[3] = (byte) 0x30;

            } else if (key_type == 0) {
                apdu[3] = (byte) 0x02;
            }
        }
        // 0x14 = 20 = 2 × (1 tag byte + 1 length byte + 8 key bytes).
        apdu[4] = (byte) 0x14; // data length
        apdu[5] = (byte) 0xB1; // tag of the first key half
        apdu[6] = (byte) 0x08; // length of the first key half

        // key must hold at least 16 bytes; any bytes after the sixteenth are ignored.
        for (int i = 0; i < 8; i++)
            apdu[7 + i] = key[i];

        apdu[15] = (byte) 0xB3; // tag of the second key half
        apdu[16] = (byte) 0x08; // length of the second key half

        for (int i = 0; i < 8; i++)
            apdu[17 + i] = key[8 + i];

        // Sent as a 25-byte command with no Le.
        CommandAPDU cardKeyFileWrite = new CommandAPDU(apdu);
        ResponseAPDU respKeyFileWrite = channel.transmit(cardKeyFileWrite);
        if ((sw = respKeyFileWrite.getSW()) != 0x9000) {
            // only the command header is reported, the key bytes are left out
            throw new CardException(decodeString(-8322,32377) + HexConverter.byteArrayToHexString(Arrays.copyOf(apdu, 5)) + decodeString(-8329,2133)
                    + Integer.toHexString(sw));
        }
        // The caller receives the id actually written, which can differ from the one requested in
        // keyId.
        return fileId;
    }

    /**
     * Splits the id into two big-endian bytes, so 0x3F00 becomes 3F 00, then sends one SELECT with
     * that id.
     */
    private void selectFile(int fid, int origin) throws CardException {
        byte[] file = shortToBytes(fid);
        sendSelectCommand(file, origin);
    }

    private void sendSelectCommand(byte[] file, int origin) throws CardException {
        byte p1 = 0;
        // Any origin other than the two constants leaves P1 at 0x00, the same as a parent select.
        if (origin == SELECT_PARENT_P1) {
            p1 = 0x00;
        } else if (origin == SELECT_FILE_P1) {
            p1 = 0x02;
        }

        // An ISO 7816-4 SELECT: CLA 00, INS A4, P1 from above, P2 00, Lc 2, the two id bytes, and
        // a trailing 0x02 as Le.
        byte select_apdu[] = new byte[]{0x00, (byte) 0xA4, p1, 0x00, 0x02, file[0], file[1], 0x02};

        CommandAPDU command = new CommandAPDU(select_apdu);

        ResponseAPDU response = channel.transmit(command);

        // Any status other than 0x9000 counts as a failure, warning statuses included, so later
        // steps never run against a wrong selection.
        if (response.getSW() != 0x9000) //File is not selected
        {
            throw new CardException(decodeString(-8339,27506) + bytesToHexString(file) + decodeString(-8344,-26259));
        }
    }

    /**
     * Thin wrappers over HexConverter, used to build commands and error messages.
     */
    private byte[] hexStringToBytes(String s) {
        return HexConverter.hexStringToByteArray(s);
    }

    private String bytesToHexString(byte[] b) {
        return HexConverter.byteArrayToHexString(b);
    }

    /**
     * Keeps only the low 16 bits of s; any higher bits are dropped.
     */
    private byte[] shortToBytes(int s) {
        byte[] temp = new byte[2];
        temp[0] = (byte) ((s & 0xFF00) >> 8);
        temp[1] = (byte) (s & 0x00FF);
        return temp;
    }
    /**
     * decodeString reads these entries by index. They are filled once in the static block, and
     * decodedStrings caches decoded results under the same index.
     */
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Builds the encrypted string table read by decodeString
    static {
        // Room for 29 entries; index advances by one for each block read.
        String[] strings = new String[29];
        int index = 0;
        String input = "";
        int inputLen = input.length();
        // The first pass reads blocks whose length is given by the character after each block,
        // starting with a first block of 12 characters.
        char blockLen = 12;
        int startIndex = -1;
        block:
        while (true) {
            // Pre-incrementing startIndex skips the length character. Both bounds are clamped to
            // inputLen, so a short or empty input gives a short or empty block rather than an
            // exception.
            String block = input.substring(Math.min(++startIndex, inputLen), Math.min(startIndex + blockLen, inputLen));
            // mode -1 marks the first input. After the switch to the second input it becomes 0,
            // and the loop ends once that input is used up.
            int mode = -1;
            while (true) {
                char[] chars = block.toCharArray();
                int i = 0;
                // Each character is XORed with one of seven constants chosen by its position
                // modulo 7, so positions 0 and 7 use the same constant.
                if (chars.length > 0) do {
                    char c = chars[i];
                    switch (i % 7) {
                        case 0:
                            c ^= 65;
                            break;
                        case 1:
                            c ^= 71;
                            break;
                        case 2:
                            c ^= 94;
                            break;
                        case 3:
                            c ^= 13;
                            break;
                        case 4:
                            c ^= 39;
                            break;
                        case 5:
                            c ^= 103;
                            break;
                        default:
                            c ^= 124;
                            break;
                    }
                    chars[i] = c;
                    i++;
                } while (i < chars.length);
                // Interning lets equal entries share one instance.
                strings[index++] = new String(chars).intern();
                startIndex = startIndex + blockLen;
                // If input remains, the next length character is read. In the first pass, control
                // returns to the outer loop, which skips that character; in the second pass, the
                // inner loop reads the next block itself.
                if (startIndex < inputLen) {
                    blockLen = input.charAt(startIndex);
                    if (mode != 0)
                        continue block;
                } else if (mode == 0) {
                    break block;
                } else {
                    // Once the first input is used up, reading switches to the second input with a
                    // first block length of 18 and carries on in mode 0.
                    input = "";
                    inputLen = input.length();
                    blockLen = 18;
                    startIndex = -1;
                }
                block = input.substring(Math.min(++startIndex, inputLen), Math.min(startIndex + blockLen, inputLen));
                mode = 0;
            }
        }
        // decodedStrings starts with every entry null and is filled one entry at a time by
        // decodeString.
        encryptedStrings = strings;
        decodedStrings = new String[29];
    }
    private static String decodeString(int id, int seed) {
        // Maps the caller's id to a table index by XOR with a fixed mask, keeping the low 16 bits;
        // a result outside 0..28 throws ArrayIndexOutOfBoundsException.
        id=(id^0xffffdf6d)&0xffff;
        // A missing or empty entry returns an empty string and leaves the cache untouched.
        if (encryptedStrings[id] == null || encryptedStrings[id].isEmpty())
            return "";
        // Each entry is decoded only once. Later calls return the cached string, and any seed they
        // pass is ignored.
        if (decodedStrings[id]==null) {
            char[] chars = encryptedStrings[id].toCharArray();
            int c;

            // The low byte of the first character picks a value c from a fixed table. Each byte
            // value from 0 to 254 has its own case, and 255 falls to the default of 0.
            switch (chars[0] & 0xff) {
                case 0:
                    c = 0xf1;
                    break;
                case 1:
                    c = 0xc5;
                    break;
                case 2:
                    c = 0xc6;
                    break;
                case 3:
                    c = 0xf;
                    break;
                case 4:
                    c = 0xdf;
                    break;
                case 5:
                    c = 0x79;
                    break;
                case 6:
                    c = 0x2d;
                    break;
                case 7:
                    c = 0x61;
                    break;
                case 8:
                    c = 0xb7;
                    break;
                case 9:
                    c = 6;
                    break;
                case 10:
                    c = 0x4a;
                    break;
                case 11:
                    c = 0x7e;
                    break;
                case 12:
                    c = 0x21;
                    break;
                case 13:
                    c = 0x9c;
                    break;
                case 14:
                    c = 0x19;
                    break;
                case 15:
                    c = 0xf8;
                    break;
                case 16:
                    c = 0x59;
                    break;
                case 17:
                    c = 0x25;
                    break;
                case 18:
                    c = 0x12;
                    break;
                case 19:
                    c = 0xaa;
                    break;
                case 20:
                    c = 0xea;
                    break;
                case 21:
                    c = 0xa4;
                    break;
                case 22:
                    c = 0x70;
                    break;
                case 23:
                    c = 0x1e;
                    break;
                case 24:
                    c = 0x4d;
                    break;
                case 25:
                    c = 0xeb;
                    break;
                case 26:
                    c = 0x72;
                    break;
                case 27:
                    c = 0x71;
                    break;
                case 28:
                    c = 0xd2;
                    break;
                case 29:
                    c = 0xc4;
                    break;
                case 30:
                    c = 0xef;
                    break;
                case 31:
                    c = 0x8f;
                    break;
                case 32:
                    c = 0x8d;
                    break;
                case 33:
                    c = 0x32;
                    break;
                case 34:
                    c = 0x52;
                    break;
                case 35:
                    c = 0xbc;
                    break;
                case 36:
                    c = 0xde;
                    break;
                case 37:
                    c = 0x3a;
                    break;
                case 38:
                    c = 0x91;
                    break;
                case 39:
                    c = 0xd8;
                    break;
                case 40:
                    c = 0x86;
                    break;
                case 41:
                    c = 0x38;
                    break;
                case 42:
                    c = 0x3c;
                    break;
                case 43:
                    c = 0x56;
                    break;
                case 44:
                    c = 0x5f;
                    break;
                case 45:
                    c = 0xd0;
                    break;
                case 46:
                    c = 0x40;
                    break;
                case 47:
                    c = 0xbb;
                    break;
                case 48:
                    c = 0xcc;
                    break;
                case 49:
                    c = 5;
                    break;
                case 50:
                    c = 0xd4;
                    break;
                case 51:
                    c = 0x44;
                    break;
                case 52:
                    c = 0xa9;
                    break;
                case 53:
                    c = 0x73;
                    break;
                case 54:
                    c = 0x35;
                    break;
                case 55:
                    c = 0xfd;
                    break;
                case 56:
                    c = 0x8e;
                    break;
                case 57:
                    c = 0xee;
                    break;
                case 58:
                    c = 0x76;
                    break;
                case 59:
                    c = 0x57;
                    break;
                case 60:
                    c = 0x2e;
                    break;
                case 61:
                    c = 0x75;
                    break;
                case 62:
                    c = 0xec;
                    break;
                case 63:
                    c = 0xcb;
                    break;
                case 64:
                    c = 0xbd;
                    break;
                case 65:
                    c = 0xcd;
                    break;
                case 66:
                    c = 0x93;
                    break;
                case 67:
                    c = 0xe;
                    break;
                case 68:
                    c = 0x67;
                    break;
                case 69:
                    c = 0x3d;
                    break;
                case 70:
                    c = 0x5d;
                    break;
                case 71:
                    c = 0x99;
                    break;
                case 72:
                    c = 0x96;
                    break;
                case 73:
                    c = 0xd;
                    break;
                case 74:
                    c = 0x7b;
                    break;
                case 75:
                    c = 0x6a;
                    break;
                case 76:
                    c = 0x94;
                    break;
                case 77:
                    c = 0x8b;
                    break;
                case 78:
                    c = 0x9e;
                    break;
                case 79:
                    c = 0xfe;
                    break;
                case 80:
                    c = 0xc2;
                    break;
                case 81:
                    c = 0x6e;
                    break;
                case 82:
                    c = 0xd1;
                    break;
                case 83:
                    c = 0x2f;
                    break;
                case 84:
                    c = 0xb6;
                    break;
                case 85:
                    c = 8;
                    break;
                case 86:
                    c = 0x87;
                    break;
                case 87:
                    c = 17;
                    break;
                case 88:
                    c = 0x89;
                    break;
                case 89:
                    c = 0x6b;
                    break;
                case 90:
                    c = 0xb2;
                    break;
                case 91:
                    c = 0x3b;
                    break;
                case 92:
                    c = 0xbe;
                    break;
                case 93:
                    c = 0x34;
                    break;
                case 94:
                    c = 0x85;
                    break;
                case 95:
                    c = 0xb8;
                    break;
                case 96:
                    c = 0x68;
                    break;
                case 97:
                    c = 0x4b;
                    break;
                case 98:
                    c = 0x6c;
                    break;
                case 99:
                    c = 0xe9;
                    break;
                case 100:
                    c = 0x49;
                    break;
                case 101:
                    c = 0x7f;
                    break;
                case 102:
                    c = 0xb9;
                    break;
                case 103:
                    c = 0x4c;
                    break;
                case 104:
                    c = 0xad;
                    break;
                case 105:
                    c = 0x48;
                    break;
                case 106:
                    c = 0xb5;
                    break;
                case 107:
                    c = 0xf5;
                    break;
                case 108:
                    c = 0xa1;
                    break;
                case 109:
                    c = 0xa7;
                    break;
                case 110:
                    c = 0x9d;
                    break;
                case 111:
                    c = 0x50;
                    break;
                case 112:
                    c = 0x7d;
                    break;
                case 113:
                    c = 0x28;
                    break;
                case 114:
                    c = 0xe6;
                    break;
                case 115:
                    c = 0xab;
                    break;
                case 116:
                    c = 0x16;
                    break;
                case 117:
                    c = 0x9b;
                    break;
                case 118:
                    c = 0x42;
                    break;
                case 119:
                    c = 0xe5;
                    break;
                case 120:
                    c = 0x31;
                    break;
                case 121:
                    c = 0x36;
                    break;
                case 122:
                    c = 0x3f;
                    break;
                case 123:
                    c = 0x64;
                    break;
                case 124:
                    c = 0xfc;
                    break;
                case 125:
                    c = 0x95;
                    break;
                case 126:
                    c = 0x2b;
                    break;
                case 127:
                    c = 2;
                    break;
                case 128:
                    c = 0xa2;
                    break;
                case 129:
                    c = 0x55;
                    break;
                case 130:
                    c = 0x27;
                    break;
                case 131:
                    c = 0xda;
                    break;
                case 132:
                    c = 0x78;
                    break;
                case 133:
                    c = 0xe0;
                    break;
                case 134:
                    c = 0xe8;
                    break;
                case 135:
                    c = 0xf9;
                    break;
                case 136:
                    c = 0xd7;
                    break;
                case 137:
                    c = 3;
                    break;
                case 138:
                    c = 0x4e;
                    break;
                case 139:
                    c = 0xaf;
                    break;
                case 140:
                    c = 0xf6;
                    break;
                case 141:
                    c = 0x5a;
                    break;
                case 142:
                    c = 0x53;
                    break;
                case 143:
                    c = 0x13;
                    break;
                case 144:
                    c = 0x17;
                    break;
                case 145:
                    c = 0xa0;
                    break;
                case 146:
                    c = 0xf2;
                    break;
                case 147:
                    c = 0x43;
                    break;
                case 148:
                    c = 0x8a;
                    break;
                case 149:
                    c = 0x65;
                    break;
                case 150:
                    c = 0x26;
                    break;
                case 151:
                    c = 0x69;
                    break;
                case 152:
                    c = 0xf3;
                    break;
                case 153:
                    c = 0x63;
                    break;
                case 154:
                    c = 0x33;
                    break;
                case 155:
                    c = 0xf4;
                    break;
                case 156:
                    c = 0xae;
                    break;
                case 157:
                    c = 0xbf;
                    break;
                case 158:
                    c = 0x15;
                    break;
                case 159:
                    c = 0xd6;
                    break;
                case 160:
                    c = 0x24;
                    break;
                case 161:
                    c = 0x58;
                    break;
                case 162:
                    c = 4;
                    break;
                case 163:
                    c = 0x47;
                    break;
                case 164:
                    c = 0xed;
                    break;
                case 165:
                    c = 9;
                    break;
                case 166:
                    c = 0x90;
                    break;
                case 167:
                    c = 0x2a;
                    break;
                case 168:
                    c = 0xcf;
                    break;
                case 169:
                    c = 0xdb;
                    break;
                case 170:
                    c = 0x97;
                    break;
                case 171:
                    c = 0x98;
                    break;
                case 172:
                    c = 0x39;
                    break;
                case 173:
                    c = 10;
                    break;
                case 174:
                    c = 0x1d;
                    break;
                case 175:
                    c = 0x92;
                    break;
                case 176:
                    c = 0xfb;
                    break;
                case 177:
                    c = 0xc1;
                    break;
                case 178:
                    c = 0x23;
                    break;
                case 179:
                    c = 7;
                    break;
                case 180:
                    c = 0xd9;
                    break;
                case 181:
                    c = 1;
                    break;
                case 182:
                    c = 0x80;
                    break;
                case 183:
                    c = 0x29;
                    break;
                case 184:
                    c = 0x41;
                    break;
                case 185:
                    c = 0xd3;
                    break;
                case 186:
                    c = 0x1a;
                    break;
                case 187:
                    c = 20;
                    break;
                case 188:
                    c = 0x1f;
                    break;
                case 189:
                    c = 0x74;
                    break;
                case 190:
                    c = 0xc3;
                    break;
                case 191:
                    c = 0x1c;
                    break;
                case 192:
                    c = 0x9f;
                    break;
                case 193:
                    c = 0xdd;
                    break;
                case 194:
                    c = 0xc7;
                    break;
                case 195:
                    c = 0xff;
                    break;
                case 196:
                    c = 0x66;
                    break;
                case 197:
                    c = 0x77;
                    break;
                case 198:
                    c = 0x10;
                    break;
                case 199:
                    c = 0xba;
                    break;
                case 200:
                    c = 0xac;
                    break;
                case 201:
                    c = 0x4f;
                    break;
                case 202:
                    c = 0x2c;
                    break;
                case 203:
                    c = 0x22;
                    break;
                case 204:
                    c = 0x88;
                    break;
                case 205:
                    c = 0xb3;
                    break;
                case 206:
                    c = 0xa6;
                    break;
                case 207:
                    c = 0x60;
                    break;
                case 208:
                    c = 200;
                    break;
                case 209:
                    c = 0x51;
                    break;
                case 210:
                    c = 0x7a;
                    break;
                case 211:
                    c = 0x62;
                    break;
                case 212:
                    c = 0x8c;
                    break;
                case 213:
                    c = 0xc9;
                    break;
                case 214:
                    c = 0x45;
                    break;
                case 215:
                    c = 130;
                    break;
                case 216:
                    c = 0xb4;
                    break;
                case 217:
                    c = 0x5e;
                    break;
                case 218:
                    c = 0x5c;
                    break;
                case 219:
                    c = 0xb1;
                    break;
                case 220:
                    c = 0xb0;
                    break;
                case 221:
                    c = 0xe1;
                    break;
                case 222:
                    c = 0x81;
                    break;
                case 223:
                    c = 11;
                    break;
                case 224:
                    c = 0xca;
                    break;
                case 225:
                    c = 12;
                    break;
                case 226:
                    c = 0x37;
                    break;
                case 227:
                    c = 0x3e;
                    break;
                case 228:
                    c = 0xe4;
                    break;
                case 229:
                    c = 0xd5;
                    break;
                case 230:
                    c = 0x30;
                    break;
                case 231:
                    c = 0xf7;
                    break;
                case 232:
                    c = 0x7c;
                    break;
                case 233:
                    c = 0xe7;
                    break;
                case 234:
                    c = 0x1b;
                    break;
                case 235:
                    c = 0xdc;
                    break;
                case 236:
                    c = 0xfa;
                    break;
                case 237:
                    c = 0xa8;
                    break;
                case 238:
                    c = 0x6d;
                    break;
                case 239:
                    c = 0xa5;
                    break;
                case 240:
                    c = 240;
                    break;
                case 241:
                    c = 0x83;
                    break;
                case 242:
                    c = 0x54;
                    break;
                case 243:
                    c = 0xe2;
                    break;
                case 244:
                    c = 0x9a;
                    break;
                case 245:
                    c = 0xa3;
                    break;
                case 246:
                    c = 0x18;
                    break;
                case 247:
                    c = 0xc0;
                    break;
                case 248:
                    c = 0x84;
                    break;
                case 249:
                    c = 0xce;
                    break;
                case 250:
                    c = 0x46;
                    break;
                case 251:
                    c = 0x6f;
                    break;
                case 252:
                    c = 0x5b;
                    break;
                case 253:
                    c = 0xe3;
                    break;
                case 254:
                    c = 0x20;
                    break;
                default:
                    c = 0;
                    break;
            }
                // Two key bytes come from the seed: d is its low byte minus c and dd is its second
                // byte minus c, each wrapped into 0..255. For example, a low byte of 0x10 with c =
                // 0x20 gives 0x10 - 0x20 + 256 = 0xF0.
                int bh = seed & 0xff;
                int d = bh - c;
                if (d < 0) {
                    d += 256;
                }
                int dd = ((seed & 0xffff) >>> 8) - c;
                if (dd < 0) {
                    dd += 256;
                }
            // Even positions use d and odd positions use dd. After each character is decoded, its
            // key byte is rotated right by 3 within 8 bits and XORed with the decoded character,
            // so each output depends on every earlier one of the same parity; a key of 0x01, for
            // example, rotates to 0x20 before the XOR.
            for(int i=0; i < chars.length; i++) {
                //Alternate between the two key bytes.
                switch (i % 2) {
                    case 0:
                        chars[i] ^= d;
                        d = ((((d >>> 3) | (d << 5)) ^ chars[i]) & 0xff);
                        break;
                    default:
                        chars[i] ^= dd;
                        dd = ((((dd >>> 3) | (dd << 5)) ^ chars[i]) & 0xff);
                        break;
                }
            }
            // Stored, interned, under the index, so the next call for this id skips decoding.
            decodedStrings[id] = new String(chars).intern();
        }
        return decodedStrings[id];
    }

}
