/*
 * Publishes one public static int array per qcs identifier name, for other classes to read as
 * constants.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

public class _etsiqcValues {
	   public static final int[] id_etsi_qcs = {};
	   public static final int[] id_etsi_qcs_QcCompliance = {};
	   public static final int[] id_etsi_qcs_QcLimitValue = {};
	   public static final int[] id_etsi_qcs_QcRetentionPeriod = {};

	}
