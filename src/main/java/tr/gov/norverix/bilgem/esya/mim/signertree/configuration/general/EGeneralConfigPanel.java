/*
 * Settings page that shows EGeneralConfigManager's values in combo boxes and check boxes, filling
 * them from the shared manager when it is built and writing them back in applyChanges. A change in
 * any control notifies the dialog's listener, which enables Save. Choosing the RSA-PSS name in the
 * algorithm combo enables the PSS digest and mask combos, which are greyed out otherwise. The
 * controls are filled before the listeners are attached, so loading the stored values reports no
 * change. applyChanges refuses nothing, and checkInputs keeps the interface's default.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigChangeNotifier;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.EYazismaDetailLevel;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;

/**
 * Settings page of the values {@link EGeneralConfigManager} holds: signature
 * algorithm (with the digest and mask generation function of a PSS
 * signature), the kind of file a signing produces, the e-Yazışma detail level,
 * whether the e-Yazışma detail page is shown while signing, and test mode.
 */
public class EGeneralConfigPanel extends JPanel implements IConfigChangeNotifier {

	private static final String signAlgorithmKey = "";
	private static final String pssDigestKey = "";
	private static final String pssMgfKey = "";
	private static final String outputTypeKey = "";
	private static final String detailLevelKey = "";
	private static final String showDetailPageKey = "";
	private static final String testModeKey = "";

	/**
	 * Offers every SignatureAlg name plus the RSA-PSS name, in the order signatureAlgorithms
	 * builds them.
	 */
	final JComboBox<String> signAlgorithmCombo = new JComboBox<String>(signatureAlgorithms());
	final JComboBox<DigestAlg> pssDigestCombo = new JComboBox<DigestAlg>(DigestAlg.values());
	/**
	 * MGF1 is the only mask generation function offered.
	 */
	final JComboBox<String> pssMgfCombo = new JComboBox<String>(new String[] { EGeneralConfigManager.MGF1 });
	final JComboBox<EOutputSignatureType> outputTypeCombo = new JComboBox<EOutputSignatureType>(
			EOutputSignatureType.values());
	final JComboBox<EYazismaDetailLevel> detailLevelCombo = new JComboBox<EYazismaDetailLevel>(
			EYazismaDetailLevel.values());
	final JCheckBox showDetailPageCheckBox = new JCheckBox(Bundle.getString(showDetailPageKey));
	final JCheckBox testModeCheckBox = new JCheckBox(Bundle.getString(testModeKey));

	private IConfigPageChangeListener changeListener;

	public EGeneralConfigPanel() {
		// Two columns, with labels in the first and controls in the growing second; "wrap" ends
		// each row, and "span" lets the check boxes take the full width.
		setLayout(new MigLayout("", "[][grow]"));
		add(new JLabel(Bundle.getString(signAlgorithmKey)));
		add(signAlgorithmCombo, "wrap");
		// The PSS rows are indented under the algorithm row, since they apply only when PSS is
		// chosen.
		add(new JLabel(Bundle.getString(pssDigestKey)), "gapleft 20");
		add(pssDigestCombo, "wrap");
		add(new JLabel(Bundle.getString(pssMgfKey)), "gapleft 20");
		add(pssMgfCombo, "wrap");
		add(new JLabel(Bundle.getString(outputTypeKey)));
		add(outputTypeCombo, "wrap");
		add(new JLabel(Bundle.getString(detailLevelKey)));
		add(detailLevelCombo, "wrap");
		add(showDetailPageCheckBox, "span, wrap");
		add(testModeCheckBox, "span, wrap");

		EGeneralConfigManager manager = EConfigManager.getInstance().getGeneralConfigManager();
		// On these non-editable combos, a stored value that is not in the list leaves the
		// selection unchanged (the first item), and applyChanges would then write that item.
		signAlgorithmCombo.setSelectedItem(manager.getSignAlgorithmStr());
		pssDigestCombo.setSelectedItem(manager.getPssSignDigestAlgorithm());
		pssMgfCombo.setSelectedItem(manager.getPssSignMgfName());
		outputTypeCombo.setSelectedItem(manager.getOutputFileSignatureType());
		detailLevelCombo.setSelectedItem(manager.geteYazismaDetailLevel());
		showDetailPageCheckBox.setSelected(manager.isShowEYazismaDetailOptionPageWhileSigning());
		testModeCheckBox.setSelected(manager.isTestMode());
		// Sets the PSS combos' enabled state for the loaded algorithm before any listener exists.
		updateEnabled();

		// The enabled state is recomputed before the change is reported, so the PSS combos follow
		// the newly chosen algorithm.
		signAlgorithmCombo.addActionListener(e -> {
			updateEnabled();
			notifyConfigChanged();
		});
		pssDigestCombo.addActionListener(e -> notifyConfigChanged());
		pssMgfCombo.addActionListener(e -> notifyConfigChanged());
		outputTypeCombo.addActionListener(e -> notifyConfigChanged());
		detailLevelCombo.addActionListener(e -> notifyConfigChanged());
		// The check boxes use item listeners, which fire once for each toggle.
		showDetailPageCheckBox.addItemListener(e -> notifyConfigChanged());
		testModeCheckBox.addItemListener(e -> notifyConfigChanged());
	}

	private static String[] signatureAlgorithms() {
		List<String> names = new ArrayList<String>();
		for (SignatureAlg alg : SignatureAlg.values()) {
			names.add(alg.getName());
		}
		// Added apart from SignatureAlg's names; updateEnabled compares the selection against this
		// same constant.
		names.add(Algorithms.SIGNATURE_RSA_PSS);
		return names.toArray(new String[0]);
	}

	/** The digest and mask generation function belong to PSS signatures alone. */
	private void updateEnabled() {
		// Calling equals on the constant makes a null selection count as not PSS.
		boolean pss = Algorithms.SIGNATURE_RSA_PSS.equals(signAlgorithmCombo.getSelectedItem());
		pssDigestCombo.setEnabled(pss);
		pssMgfCombo.setEnabled(pss);
	}

	private void notifyConfigChanged() {
		// The listener is null until the dialog calls setChangeListener, and changes made before
		// that are not reported.
		if (changeListener != null) {
			changeListener.configValuesChanged();
		}
	}

	@Override
	public void setChangeListener(IConfigPageChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public boolean applyChanges() {
		EGeneralConfigManager manager = EConfigManager.getInstance().getGeneralConfigManager();
		// All values are written, including the PSS digest and mask while their combos are
		// disabled; disabled combos keep their selection, so switching away from PSS does not lose
		// them.
		manager.setSignAlgorithmStr((String) signAlgorithmCombo.getSelectedItem());
		manager.setPssSignDigestAlgorithm((DigestAlg) pssDigestCombo.getSelectedItem());
		manager.setPssSignMgfName((String) pssMgfCombo.getSelectedItem());
		manager.setOutputFileSignatureType((EOutputSignatureType) outputTypeCombo.getSelectedItem());
		manager.seteYazismaDetailLevel((EYazismaDetailLevel) detailLevelCombo.getSelectedItem());
		manager.setShowEYazismaDetailOptionPageWhileSigning(showDetailPageCheckBox.isSelected());
		manager.setTestMode(testModeCheckBox.isSelected());
		// No value is refused here, so this page never stops a save.
		return true;
	}
}
