/*
 * Mutable holder for the four command header fields CLA, INS, P1 and P2 as ints;
 * CHDO.createCmdHeaderData reads them, skipping any equal to CHDO.UNSET (-1) and casting the
 * others to one byte.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

public class CommandHeader {

    private int CLA;
    private int INS;
    private int P1;
    private int P2;

    public CommandHeader(int CLA, int INS, int P1, int P2) {
        this.CLA = CLA;
        this.INS = INS;
        this.P1 = P1;
        this.P2 = P2;
    }

    public int getCLA() {
        return CLA;
    }

    public void setCLA(int cLA) {
        CLA = cLA;
    }

    public int getINS() {
        return INS;
    }

    public void setINS(int iNS) {
        INS = iNS;
    }

    public int getP1() {
        return P1;
    }

    public void setP1(int p1) {
        P1 = p1;
    }

    public int getP2() {
        return P2;
    }

    public void setP2(int p2) {
        P2 = p2;
    }


}
