package tr.gov.norverix.uekae.esya.asn.esya;

// Static flags read by the generated classes of this package; false keeps their normal path.
public class _esyaValues {
    public static boolean flag;
    public static boolean controlFlag;
    public static boolean assigned;
    public static boolean stopFlag;
    public static boolean forceMissing;
    public static boolean forceMissingRequired;
    public static boolean checkFailed;
    public static boolean halt;
    public static boolean guardFlag;
}
