/*
 * Two public static boolean flags shared across the process, false until some code sets them.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

public class _algorithmsValues {
	public static boolean guardFlag;
	public static boolean stopped;
}
