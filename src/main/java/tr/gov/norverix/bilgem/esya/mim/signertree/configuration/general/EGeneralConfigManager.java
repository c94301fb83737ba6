package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general;

import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.uekae.esya.api.common.tools.IniFile;

/**
 * General settings: test mode, the kind of file a signing produces, the
 * signature algorithm and whether the e-Yazışma detail page is shown while signing.
 */
public class EGeneralConfigManager {

	static final String SECTION = "general";
	static final String TEST_MODE_KEY = "testMode";
	static final String ADMIN_KEY = "admin";
	static final String SHOW_EYAZISMA_DETAIL_KEY = "showEYazismaDetailOptionPageWhileSigning";
	static final String OUTPUT_TYPE_KEY = "outputFileSignatureType";
	static final String SIGN_ALGORITHM_KEY = "signAlgorithm";
	static final String PSS_MGF_KEY = "pssSignMgfName";

	private boolean testMode;
	private boolean admin;
	private boolean showEYazismaDetailOptionPageWhileSigning;
	private EOutputSignatureType outputFileSignatureType = EOutputSignatureType.CAdES_AYRIK;
	private String signAlgorithmStr;
	private String pssSignMgfName;

	public void loadFromUserIni(IniFile file) {
		testMode = file.getBoolValue(SECTION, TEST_MODE_KEY);
		admin = file.getBoolValue(SECTION, ADMIN_KEY);
		showEYazismaDetailOptionPageWhileSigning = file.getBoolValue(SECTION, SHOW_EYAZISMA_DETAIL_KEY);
		String type = file.getValue(SECTION, OUTPUT_TYPE_KEY);
		if (type != null) {
			try {
				outputFileSignatureType = EOutputSignatureType.valueOf(type);
			} catch (IllegalArgumentException e) {
				// an unknown name keeps the current type
			}
		}
		signAlgorithmStr = file.getValue(SECTION, SIGN_ALGORITHM_KEY);
		pssSignMgfName = file.getValue(SECTION, PSS_MGF_KEY);
	}

	public boolean isTestMode() {
		return testMode;
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isShowEYazismaDetailOptionPageWhileSigning() {
		return showEYazismaDetailOptionPageWhileSigning;
	}

	public EOutputSignatureType getOutputFileSignatureType() {
		return outputFileSignatureType;
	}

	public String getSignAlgorithmStr() {
		return signAlgorithmStr;
	}

	public String getPssSignMgfName() {
		return pssSignMgfName;
	}
}
