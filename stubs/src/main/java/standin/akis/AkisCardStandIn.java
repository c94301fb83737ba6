/*
 * Stand-in for an AKIS smart card (a device): a javax.smartcardio channel that answers the APDUs the
 * card initialisation and PKCS#15 code sends from a file system it holds in memory: SELECT (MF, DF
 * or EF by file id, DF by name, by path from the MF), READ BINARY, UPDATE BINARY, ERASE BINARY,
 * CREATE FILE and PUT DATA. Transparent files grow as they are written and ERASE BINARY empties
 * them from the given offset. Any other command is answered 6D00 (instruction not supported).
 */
package standin.akis;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

public class AkisCardStandIn extends CardChannel {

    private static final String MF = "3F00";

    /** Transparent files by their path from the MF ("3F00/5015/2F04"). */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Dedicated files by path, with their names. */
    private final Map<String, String> dfNames = new HashMap<>();
    private final List<byte[]> dataObjects = new ArrayList<>();
    private String currentDf = MF;
    private String currentEf;

    public AkisCardStandIn() {
        dfNames.put(MF, "");
    }

    /** Adds a dedicated file (its parent must exist), as the card's personalisation left it. */
    public void addDF(String path, byte[] name) {
        dfNames.put(path, name == null ? "" : HexFormat.of().formatHex(name));
    }

    /** Adds an empty transparent file, as the card's personalisation left it. */
    public void addEF(String path) {
        files.put(path, new byte[0]);
    }

    public byte[] getFile(String path) {
        return files.get(path);
    }

    /** The data objects the card was given with PUT DATA. */
    public List<byte[]> getDataObjects() {
        return dataObjects;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) {
        byte[] data = command.getData();
        int offset = (command.getP1() << 8) | command.getP2();
        switch (command.getINS()) {
            case 0xA4:
                return select(command.getP1(), data);
            case 0xB0: {
                byte[] file = files.get(currentEf);
                if (file == null)
                    return sw(0x6986);
                if (offset > file.length)
                    return sw(0x6B00);
                int end = Math.min(file.length, offset + (command.getNe() == 0 ? 256 : command.getNe()));
                return answer(Arrays.copyOfRange(file, offset, end));
            }
            case 0xD6: {
                byte[] file = files.get(currentEf);
                if (file == null)
                    return sw(0x6986);
                if (offset + data.length > file.length)
                    file = Arrays.copyOf(file, offset + data.length);
                System.arraycopy(data, 0, file, offset, data.length);
                files.put(currentEf, file);
                return sw(0x9000);
            }
            case 0x0E: {
                byte[] file = files.get(currentEf);
                if (file == null)
                    return sw(0x6986);
                files.put(currentEf, Arrays.copyOf(file, Math.min(offset, file.length)));
                return sw(0x9000);
            }
            case 0xE0: {
                String fid = tag(data, 0x83);
                if (fid == null)
                    return sw(0x6A80);
                String path = currentDf + "/" + fid;
                if (files.containsKey(path) || dfNames.containsKey(path))
                    return sw(0x6A89);
                files.put(path, new byte[0]);
                currentEf = path;
                return sw(0x9000);
            }
            case 0xDB:
            case 0xDA:
                dataObjects.add(data);
                return sw(0x9000);
            default:
                return sw(0x6D00);
        }
    }

    private ResponseAPDU select(int p1, byte[] id) {
        String hex = HexFormat.of().withUpperCase().formatHex(id);
        String path;
        switch (p1) {
            case 0x00:
                path = hex.equals(MF) ? MF : child(hex);
                break;
            case 0x01:
            case 0x02:
                path = currentDf + "/" + hex;
                break;
            case 0x04:
                path = null;
                for (Map.Entry<String, String> df : dfNames.entrySet())
                    if (df.getValue().equalsIgnoreCase(hex))
                        path = df.getKey();
                break;
            case 0x08:
                path = MF + hex.replaceFirst("^" + MF, "").replaceAll("(.{4})", "/$1");
                break;
            default:
                return sw(0x6A86);
        }
        if (path != null && dfNames.containsKey(path) && p1 != 0x02) {
            currentDf = path;
            currentEf = null;
            return answer(new byte[] {0x62, 0x03, (byte) 0x82, 0x01, 0x38});
        }
        if (path != null && files.containsKey(path) && p1 != 0x01) {
            currentDf = path.substring(0, path.lastIndexOf('/'));
            currentEf = path;
            int size = files.get(path).length;
            return answer(new byte[] {0x62, 0x07, (byte) 0x80, 0x02, (byte) (size >> 8), (byte) size, (byte) 0x82, 0x01, 0x01});
        }
        return sw(0x6A82);
    }

    private String child(String fid) {
        String path = currentDf + "/" + fid;
        return dfNames.containsKey(path) || files.containsKey(path) ? path : null;
    }

    private static String tag(byte[] fcp, int tag) {
        for (int i = 2; i + 1 < fcp.length; i += 2 + (fcp[i + 1] & 0xFF))
            if ((fcp[i] & 0xFF) == tag)
                return HexFormat.of().withUpperCase().formatHex(fcp, i + 2, i + 2 + (fcp[i + 1] & 0xFF));
        return null;
    }

    private static ResponseAPDU answer(byte[] data) {
        byte[] response = Arrays.copyOf(data, data.length + 2);
        response[data.length] = (byte) 0x90;
        return new ResponseAPDU(response);
    }

    private static ResponseAPDU sw(int sw) {
        return new ResponseAPDU(new byte[] {(byte) (sw >> 8), (byte) sw});
    }

    @Override
    public int transmit(ByteBuffer command, ByteBuffer response) {
        byte[] apdu = new byte[command.remaining()];
        command.get(apdu);
        byte[] answer = transmit(new CommandAPDU(apdu)).getBytes();
        response.put(answer);
        return answer.length;
    }

    @Override
    public Card getCard() {
        return null;
    }

    @Override
    public int getChannelNumber() {
        return 0;
    }

    @Override
    public void close() {
    }
}
