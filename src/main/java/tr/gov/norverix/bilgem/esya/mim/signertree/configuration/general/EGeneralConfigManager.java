/*
 * Holds the general signing settings in memory. The defaults are CAdES_AYRIK output, RSA_SHA256,
 * SHA256 with MGF1 for PSS, and the BASIC_LEVEL detail level. loadFromUserIni reads them from one
 * section of an ini file and keeps the current value for any key that is missing, and also for an
 * enum name that does not match or a digest name fromName does not resolve. appendToUserIni writes
 * them back under the same keys. EConfigManager loads them once and appends them on save, while
 * the settings panel reads them through the getters and changes them through the setters.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general;

import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

/**
 * General settings: test mode, the kind of file a signing produces, the
 * signature algorithm (with the digest and mask generation function of a PSS
 * signature), the e-Yazışma detail level and whether the e-Yazışma detail page
 * is shown while signing.
 */
public class EGeneralConfigManager {

	/**
	 * Every key below lives in this one section of the user's ini.
	 */
	static final String SECTION = "general";
	static final String TEST_MODE_KEY = "testMode";
	/**
	 * Read on load but written neither by appendToUserIni nor by any setter, so only the file
	 * itself sets it.
	 */
	static final String ADMIN_KEY = "admin";
	static final String SHOW_EYAZISMA_DETAIL_KEY = "showEYazismaDetailOptionPageWhileSigning";
	static final String OUTPUT_TYPE_KEY = "outputFileSignatureType";
	static final String SIGN_ALGORITHM_KEY = "signAlgorithm";
	static final String PSS_DIGEST_KEY = "pssSignDigestAlgorithm";
	static final String PSS_MGF_KEY = "pssSignMgfName";
	static final String EYAZISMA_DETAIL_LEVEL_KEY = "eYazismaDetailLevel";

	/** The mask generation function of PSS signatures (RFC 8017). */
	public static final String MGF1 = "MGF1";

	private boolean testMode;
	private boolean admin;
	private boolean showEYazismaDetailOptionPageWhileSigning;
	private EOutputSignatureType outputFileSignatureType = EOutputSignatureType.CAdES_AYRIK;
	/**
	 * Kept as a name string so it can hold any name the panel offers, including
	 * Algorithms.SIGNATURE_RSA_PSS, which the panel adds beside SignatureAlg's names.
	 */
	private String signAlgorithmStr = SignatureAlg.RSA_SHA256.getName();
	private DigestAlg pssSignDigestAlgorithm = DigestAlg.SHA256;
	private String pssSignMgfName = MGF1;
	private EYazismaDetailLevel eYazismaDetailLevel = EYazismaDetailLevel.BASIC_LEVEL;

	public void loadFromUserIni(IniFile file) {
		testMode = file.getBoolValue(SECTION, TEST_MODE_KEY);
		admin = file.getBoolValue(SECTION, ADMIN_KEY);
		showEYazismaDetailOptionPageWhileSigning = file.getBoolValue(SECTION, SHOW_EYAZISMA_DETAIL_KEY);
		// Each value falls back to what the field already holds, so a fresh object keeps its
		// defaults for missing keys; for example, a stored output type that matches no constant
		// leaves CAdES_AYRIK in place.
		outputFileSignatureType = valueOf(EOutputSignatureType.class, file.getValue(SECTION, OUTPUT_TYPE_KEY),
				outputFileSignatureType);
		signAlgorithmStr = valueOf(file, SIGN_ALGORITHM_KEY, signAlgorithmStr);
		// A null result from fromName, such as for a missing key, keeps the current digest.
		DigestAlg digestAlg = DigestAlg.fromName(file.getValue(SECTION, PSS_DIGEST_KEY));
		if (digestAlg != null) {
			pssSignDigestAlgorithm = digestAlg;
		}
		pssSignMgfName = valueOf(file, PSS_MGF_KEY, pssSignMgfName);
		eYazismaDetailLevel = valueOf(EYazismaDetailLevel.class, file.getValue(SECTION, EYAZISMA_DETAIL_LEVEL_KEY),
				eYazismaDetailLevel);
	}

	/**
	 * A value that is present is taken as it stands, without checking it against the known
	 * algorithm or MGF names.
	 */
	private static String valueOf(IniFile file, String key, String current) {
		String value = file.getValue(SECTION, key);
		return value == null ? current : value;
	}

	/** An unknown or missing name keeps the current value. */
	private static <T extends Enum<T>> T valueOf(Class<T> type, String name, T current) {
		// Enum.valueOf matches constant names exactly and case-sensitively, the same form that
		// name() writes in appendToUserIni; "basic_level" would not match BASIC_LEVEL and would
		// keep the current value.
		if (name != null) {
			try {
				return Enum.valueOf(type, name);
			} catch (IllegalArgumentException e) {
				// keeps the current value
			}
		}
		return current;
	}

	/**
	 * Writes the values the user can change; the admin flag is set by hand in
	 * the file and stays as it is there.
	 */
	public void appendToUserIni(IniFile file) {
		file.setValue(SECTION, TEST_MODE_KEY, testMode);
		file.setValue(SECTION, SHOW_EYAZISMA_DETAIL_KEY, showEYazismaDetailOptionPageWhileSigning);
		// Enums are written with name(), the form the enum valueOf reads back.
		file.setValue(SECTION, OUTPUT_TYPE_KEY, outputFileSignatureType.name());
		file.setValue(SECTION, SIGN_ALGORITHM_KEY, signAlgorithmStr);
		// The digest is written with getName and read back through DigestAlg.fromName.
		file.setValue(SECTION, PSS_DIGEST_KEY, pssSignDigestAlgorithm.getName());
		file.setValue(SECTION, PSS_MGF_KEY, pssSignMgfName);
		file.setValue(SECTION, EYAZISMA_DETAIL_LEVEL_KEY, eYazismaDetailLevel.name());
	}

	public boolean isTestMode() {
		return testMode;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isShowEYazismaDetailOptionPageWhileSigning() {
		return showEYazismaDetailOptionPageWhileSigning;
	}

	public void setShowEYazismaDetailOptionPageWhileSigning(boolean show) {
		showEYazismaDetailOptionPageWhileSigning = show;
	}

	public EOutputSignatureType getOutputFileSignatureType() {
		return outputFileSignatureType;
	}

	public void setOutputFileSignatureType(EOutputSignatureType outputFileSignatureType) {
		this.outputFileSignatureType = outputFileSignatureType;
	}

	public String getSignAlgorithmStr() {
		return signAlgorithmStr;
	}

	public void setSignAlgorithmStr(String signAlgorithmStr) {
		this.signAlgorithmStr = signAlgorithmStr;
	}

	public DigestAlg getPssSignDigestAlgorithm() {
		return pssSignDigestAlgorithm;
	}

	public void setPssSignDigestAlgorithm(DigestAlg pssSignDigestAlgorithm) {
		this.pssSignDigestAlgorithm = pssSignDigestAlgorithm;
	}

	public String getPssSignMgfName() {
		return pssSignMgfName;
	}

	public void setPssSignMgfName(String pssSignMgfName) {
		this.pssSignMgfName = pssSignMgfName;
	}

	public EYazismaDetailLevel geteYazismaDetailLevel() {
		return eYazismaDetailLevel;
	}

	public void seteYazismaDetailLevel(EYazismaDetailLevel eYazismaDetailLevel) {
		this.eYazismaDetailLevel = eYazismaDetailLevel;
	}
}
