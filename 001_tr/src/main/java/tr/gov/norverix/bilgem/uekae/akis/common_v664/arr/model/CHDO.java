/*
 * Builds command header bytes for a CHDO from a static selective-bits byte shared by all callers.
 * setCmdHeaderBits must run first: it clears the byte and enables one bit for each given
 * Asn1CmdHeaderSetBit. createCmdHeaderData then emits one byte for each CommandHeader field not
 * equal to UNSET, after checking that field's bit. appendAllCmdHeaderData joins several results.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.AkisUtils;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CmdHeaderSetBit;

public class CHDO
{
    /**
     * The last setCmdHeaderBits call applies process-wide; zero means no bits were set.
     */
    private static byte selectivebits;
    private static byte topBit = (byte) 0x80;
    public static int UNSET = -1;

    public static void setCmdHeaderBits(Asn1CmdHeaderSetBit... chsb) {
        resetCmdHeaderBits();
        for (Asn1CmdHeaderSetBit val : chsb) {
            selectivebits |= setbit(val.getValue());
        }

    }

    public static byte getCmdHeaderBits() {
        return selectivebits;
    }

    /**
     * Builds the command header bytes for every field that is set;
     * each set field must also be enabled in the selective bits.
     */
    public static byte[] createCmdHeaderData(CommandHeader cmdHeader) throws Exception {
        if (selectivebits == 0)
            throw new Exception("Unset Header Bits!");
        byte[] arrCmdHeaderData = null;

        // Fields go in CLA, INS, P1, P2 order; each int is cast to one byte, keeping its low eight
        // bits, and a header with every field UNSET yields null.
        if (cmdHeader.getCLA() != UNSET){
            if (((selectivebits >> Asn1CmdHeaderSetBit.cla().getValue()) & 1) == 0)
                throw new Exception("CLA is UNSET.Wrong selectivebits");
            arrCmdHeaderData = AkisUtils.appendByteArray(new byte[]{(byte) cmdHeader.getCLA()}, arrCmdHeaderData);
        }

        if (cmdHeader.getINS() != UNSET){
            if (((selectivebits >> Asn1CmdHeaderSetBit.ins().getValue()) & 1) == 0)
                throw new Exception("INS is UNSET.Wrong selectivebits");
            arrCmdHeaderData = AkisUtils.appendByteArray(new byte[]{(byte) cmdHeader.getINS()}, arrCmdHeaderData);
        }

        if (cmdHeader.getP1() != UNSET){
            if (((selectivebits >> Asn1CmdHeaderSetBit.p1().getValue()) & 1) == 0)
                throw new Exception("P1 is UNSET.Wrong selectivebits");
            arrCmdHeaderData = AkisUtils.appendByteArray(new byte[]{(byte) cmdHeader.getP1()}, arrCmdHeaderData);
        }
        if (cmdHeader.getP2() != UNSET){
            if (((selectivebits >> Asn1CmdHeaderSetBit.p2().getValue()) & 1) == 0)
                throw new Exception("P2 is UNSET.Wrong selectivebits");
            arrCmdHeaderData = AkisUtils.appendByteArray(new byte[]{(byte) cmdHeader.getP2()}, arrCmdHeaderData);
        }

        return arrCmdHeaderData;
    }

    public static byte[] appendAllCmdHeaderData(byte[]... data) {
        byte[] tempData = null;
        // Folds the arrays through AkisUtils.appendByteArray starting from null; with no arguments
        // the result is null.
        for (byte[] val : data) {
            tempData = AkisUtils.appendByteArray(val, tempData);
        }
        return tempData;
    }

    /**
     * Each enabled bit also sets the top bit 0x80; e.g. values 0 and 2 give 0x81 | 0x84 = 0x85.
     */
    private static byte setbit(int pos) {
        return (byte) (topBit | (1 << pos));
    }

    private static void resetCmdHeaderBits() {
        selectivebits = 0;
    }

}
