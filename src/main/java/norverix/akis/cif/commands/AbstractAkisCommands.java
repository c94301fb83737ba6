package norverix.akis.cif.commands;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import norverix.akis.cif.akisExceptions.AkisException;
import norverix.akis.cif.akisExceptions.UnsupportedVersionException;
import norverix.akis.cif.dataStructures.Algorithm;
import norverix.akis.cif.dataStructures.FCI;
import norverix.akis.cif.dataStructures.FileIDs;
import norverix.akis.cif.dataStructures.Version;

/**
 * ISO 7816-4 commands of an AKIS card, sent as APDUs over a javax.smartcardio channel: file
 * selection, reading, writing and erasing of transparent files, file creation, PUT DATA of keys,
 * and the security environment with certificate verification and authentication.
 */
public abstract class AbstractAkisCommands {

    private static final int CHUNK = 0xE0;

    protected final CardChannel channel;

    private FCI selectedFile;

    private final Version version;

    protected AbstractAkisCommands(CardChannel channel) {
        this(channel, Version.V20);
    }

    protected AbstractAkisCommands(CardChannel channel, Version version) {
        this.channel = channel;
        this.version = version;
    }

    /** The AKIS version of the card, as the one who opened it gave it. */
    public Version getVersion() {
        return version;
    }

    public ResponseAPDU sendCommand(byte[] apdu) throws CardException {
        return channel.transmit(new CommandAPDU(apdu));
    }

    private byte[] send(String what, int ins, int p1, int p2, byte[] data, boolean expectData)
            throws AkisException, UnsupportedVersionException {
        CommandAPDU command = data == null
                ? (expectData ? new CommandAPDU(0x00, ins, p1, p2, 256) : new CommandAPDU(0x00, ins, p1, p2))
                : (expectData ? new CommandAPDU(0x00, ins, p1, p2, data, 256) : new CommandAPDU(0x00, ins, p1, p2, data));
        ResponseAPDU response;
        try {
            response = channel.transmit(command);
        } catch (CardException e) {
            throw new AkisException(what, e);
        }
        if (response.getSW() == 0x6D00 || response.getSW() == 0x6E00)
            throw new UnsupportedVersionException(what, response.getSW());
        if (response.getSW() != 0x9000)
            throw new AkisException(what, response.getSW());
        return response.getData();
    }

    private FCI select(int p1, byte[] id) throws AkisException, UnsupportedVersionException {
        selectedFile = FCI.parse(send("SELECT", 0xA4, p1, 0x00, id, true));
        return selectedFile;
    }

    public FCI selectMF() throws AkisException, CardException {
        return select(0x00, FileIDs.MF);
    }

    public FCI selectDFByName(byte[] name) throws AkisException, CardException {
        return select(0x04, name);
    }

    /** Selects a file by its path from the master file (the path leaves 3F00 out). */
    public FCI selectFromMFByPath(byte[] path) throws AkisException, UnsupportedVersionException {
        return select(0x08, path);
    }

    public FCI selectEFUnderDF(byte[] fid) throws AkisException, CardException {
        return select(0x02, fid);
    }

    /** Selects the file at the path (a file id, or DF ids then a file id) under the active DF and reads it whole. */
    public byte[] readFileBySelectingUnderActiveDF(byte[] path) throws AkisException, CardException {
        for (int i = 0; i + 2 < path.length; i += 2)
            select(0x01, Arrays.copyOfRange(path, i, i + 2));
        select(0x02, Arrays.copyOfRange(path, path.length - 2, path.length));
        return readBinaryFile();
    }

    /** Reads the selected transparent file whole. */
    public byte[] readBinaryFile() throws AkisException, CardException {
        return readBinaryFile(selectedFile == null ? 0 : selectedFile.getFileLength());
    }

    /** Reads the first length bytes of the selected transparent file. */
    public byte[] readBinaryFile(int length) throws AkisException, CardException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < length) {
            ResponseAPDU response = channel.transmit(new CommandAPDU(0x00, 0xB0, out.size() >> 8, out.size() & 0xFF,
                    Math.min(CHUNK, length - out.size())));
            if (response.getSW() != 0x9000)
                throw new AkisException("READ BINARY", response.getSW());
            byte[] part = response.getData();
            if (part.length == 0)
                throw new AkisException("READ BINARY", 0x6B00);
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public void updateBinaryFile(byte[] data) throws AkisException, UnsupportedVersionException {
        for (int offset = 0; offset < data.length; offset += CHUNK)
            send("UPDATE BINARY", 0xD6, offset >> 8, offset & 0xFF,
                    Arrays.copyOfRange(data, offset, Math.min(data.length, offset + CHUNK)), false);
    }

    public void eraseBinaryFile() throws AkisException, UnsupportedVersionException {
        send("ERASE BINARY", 0x0E, 0x00, 0x00, null, false);
    }

    /** Creates a transparent file of the given size under the active DF. */
    public void createBinaryFile(byte[] fid, int size) throws AkisException, CardException {
        byte[] fcp = {0x62, 0x0B, (byte) 0x80, 0x02, (byte) (size >> 8), (byte) size, (byte) 0x82, 0x01, 0x01,
                (byte) 0x83, 0x02, fid[0], fid[1]};
        send("CREATE FILE", 0xE0, 0x00, 0x00, fcp, false);
    }

    /** Stores a data object (such as a key) on the card. */
    public void putData(byte[] dataObject) throws AkisException, CardException {
        send("PUT DATA", 0xDB, 0x3F, 0xFF, dataObject, false);
    }

    private void setSecurityEnvironment(int p2, Algorithm algorithm, Algorithm hash, byte[] keyReference)
            throws AkisException, CardException {
        setSecurityEnvironment(0x81, p2, algorithm, hash, keyReference);
    }

    private void setSecurityEnvironment(int p1, int p2, Algorithm algorithm, Algorithm hash, byte[] keyReference)
            throws AkisException, CardException {
        ByteArrayOutputStream crt = new ByteArrayOutputStream();
        crt.write(new byte[] {(byte) 0x80, 0x02, algorithm.getReference(), hash.getReference()}, 0, 4);
        if (keyReference != null) {
            crt.write(0x83);
            crt.write(keyReference.length);
            crt.write(keyReference, 0, keyReference.length);
        }
        send("MSE SET", 0x22, p1, p2, crt.toByteArray(), false);
    }

    /** Verifies a card verifiable certificate with the public key already set on the card. */
    public void verifyCertificate(Algorithm algorithm, Algorithm hash, byte[] certificate)
            throws AkisException, CardException {
        verifyCertificate(algorithm, hash, null, certificate);
    }

    /** Verifies a card verifiable certificate with the public key of the authority it names. */
    public void verifyCertificate(Algorithm algorithm, Algorithm hash, byte[] authorityReference, byte[] certificate)
            throws AkisException, CardException {
        setSecurityEnvironment(0xB6, algorithm, hash, authorityReference);
        send("PSO VERIFY CERTIFICATE", 0x2A, 0x00, 0xBE, certificate, false);
    }

    public byte[] internalAuthenticate(Algorithm algorithm, Algorithm hash, byte[] holderReference, byte keyReference,
            byte[] challenge) throws AkisException, CardException {
        setSecurityEnvironment(0x41, 0xA4, algorithm, hash, holderReference);
        return send("INTERNAL AUTHENTICATE", 0x88, 0x00, keyReference, challenge, true);
    }

    public void externalAuthenticate(Algorithm algorithm, Algorithm hash, byte[] holderReference, byte keyReference,
            byte[] response) throws AkisException, CardException {
        setSecurityEnvironment(0xA4, algorithm, hash, holderReference);
        send("EXTERNAL AUTHENTICATE", 0x82, 0x00, keyReference, response, false);
    }
}
