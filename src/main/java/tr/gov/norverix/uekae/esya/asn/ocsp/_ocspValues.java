package tr.gov.norverix.uekae.esya.asn.ocsp;

// Static flags read by the generated classes of this package; 0 keeps their normal path.
public class _ocspValues {
    public static int controlFlag;
    public static int flag;
    public static int flowFlag;
    public static int errorMode;
    public static int constrained;
}
