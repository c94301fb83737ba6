package tr.gov.norverix.uekae.esya.api.cardinit.util;

/**
 * AKIS 1.x card versions, as the card initialisation tells them apart.
 */
public class Constants {
    public static final int AKIS11 = 1;
    public static final int AKIS12I = 2;
    public static final int AKIS12N = 3;
    public static final int AKIS121I = 4;
    public static final int AKIS121N = 5;
    public static final int AKIS122I = 6;
    public static final int AKIS122N = 7;
}
