/*
 * Drives the signing wizard that ESigningManager.signFile opens, page by page from the test
 * thread, using the SigningWizardTest helpers. It then opens the written .eyp with the 2.0 or 1.3
 * Paket classes to check its metadata, digest and signature. Output type, detail level and whether
 * the level page is shown are global settings from EConfigManager. Each test sets them through
 * configure, and restore resets them after disposing all windows. Text fields and radio buttons
 * are picked by their index among a page's components, so the tests depend on that order. Signing
 * uses the SoftHsmToken certificate and PIN.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.SigningWizardTest.all;
import static tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.SigningWizardTest.button;
import static tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.SigningWizardTest.find;
import static tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.SigningWizardTest.onEdt;
import static tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.SigningWizardTest.press;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.general.EGeneralConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution.EDagitimPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.EOutputSignatureType;
import tr.gov.norverix.bilgem.esya.mim.signertree.signing.ESigningManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EImzaTipiSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EOlusturanWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.ESertifikaSecimWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaHedefSecenekWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaImzaciBelirleWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaNihaiUstVeriSecenekWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EYazismaUstYaziSecenekWP;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages.EZamanDamgasiSecenekWP;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.smartcard.SoftHsmToken;
import urn.cbddo.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.cbddo.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;

/**
 * The e-Yazisma signing wizard from the launcher, with the output type e-Yazisma v2.0 or v1.3: its pages,
 * and Finish on the token's certificate writes the package through EPaketOlusturmaResultReceiver.
 */
class EYazismaSigningWizardTest {

	/**
	 * A fresh directory for each test; each written package lands next to its input file.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void token() throws Exception {
		// Runs once before any test; the tests later use SoftHsmToken.PIN and
		// SoftHsmToken.certificate().
		SoftHsmToken.folder();
	}

	@AfterEach
	void restore() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		// Windows are disposed first, then the global settings return to CAdES_AYRIK, basic level,
		// without the level page.
		configure(EOutputSignatureType.CAdES_AYRIK, EYazismaDetailLevel.BASIC_LEVEL, false);
	}

	static void configure(EOutputSignatureType type, EYazismaDetailLevel level, boolean showLevelPage) {
		EGeneralConfigManager config = EConfigManager.getInstance().getGeneralConfigManager();
		config.setOutputFileSignatureType(type);
		config.seteYazismaDetailLevel(level);
		config.setShowEYazismaDetailOptionPageWhileSigning(showLevelPage);
	}

	/** v2.0, detailed level: main document and attachment, one recipient, the creator, the subject, BES, the token's certificate. */
	@Test
	void version20PackageFromTheWizard() throws Exception {
		configure(EOutputSignatureType.EYAZISMA, EYazismaDetailLevel.DETAILED_LEVEL, false);
		// The file name decides the output name: dilekce.pdf is written as dilekce.eyp, which is
		// checked further down.
		File pdf = Files.writeString(dir.resolve("dilekce.pdf"), "%PDF-1.4 ust yazi").toFile();
		File ek = Files.writeString(dir.resolve("ek1.txt"), "ek icerigi").toFile();
		JDialog dialog = open(pdf, EYazismaUstYaziSecenekWP.class);
		EYazismaUstYaziSecenekWP ustYazi = onEdt(() -> find(dialog, EYazismaUstYaziSecenekWP.class));
		// Adds the attachment by calling the page's method on the event thread rather than through
		// a file chooser.
		SwingUtilities.invokeAndWait(() -> ustYazi.ekEkle(ek));
		press(dialog, "next");

		EYazismaHedefSecenekWP hedef = onEdt(() -> find(dialog, EYazismaHedefSecenekWP.class));
		// The second option on the target page asks for a distribution list, which keeps Next
		// disabled until a recipient is added.
		click(hedef, 1);
		assertFalse(onEdt(() -> button(dialog, "next").isEnabled()), "a distribution list needs a recipient");
		// The recipient is added through the distribution panel's own method, with the code and
		// types that are checked later in the package.
		SwingUtilities.invokeAndWait(() -> find(hedef, EDagitimPanel.class)
				.dagitimEkle("11223344", "Kurum", STKodDagitimTuru.GRG, STKodIvedilik.ACL));
		press(dialog, "next");

		creator(dialog);
		EYazismaNihaiUstVeriSecenekWP nihai = onEdt(() -> find(dialog, EYazismaNihaiUstVeriSecenekWP.class));
		// This option leaves the subject empty, so Next stays disabled until text is typed into
		// the page's first field.
		click(nihai, 1);
		assertFalse(onEdt(() -> button(dialog, "next").isEnabled()), "an empty subject");
		type(nihai, 0, "Bilgi edinme");
		press(dialog, "next");
		finishOnToken(dialog);

		File file = dir.resolve("dilekce.eyp").toFile();
		try (cbddo.eYazisma.tipler.Paket paket = cbddo.eYazisma.tipler.Paket.ac(file)) {
			assertEquals("Bilgi edinme", paket.getUstveri().konuAl().getValue());
			// The creator's number is the one typed in by creator.
			assertEquals("10000000146", paket.getUstveri().olusturanAl().getGercekSahis().getTCKN());
			assertEquals("ek1.txt", paket.getUstveri().eklerAl().getEk().get(0).getDosyaAdi());
			assertEquals("11223344", paket.getUstveri().dagitimListesiAl().getDagitim().get(0).getKurumKurulus().getKKK());
			assertTrue(paket.paketOzetiDogrula().isEmpty());
			// The signature must be a CMS whose encapsulated content is the package digest part
			// itself, made with the token's certificate.
			BaseSignedData imza = new BaseSignedData(paket.imzaAl().readAllBytes());
			assertArrayEquals(paket.paketOzetiAl().readAllBytes(), imza.getContent());
			assertArrayEquals(SoftHsmToken.certificate().getEncoded(),
					imza.getSignerList().get(0).getSignerCertificate().getEncoded());
		}
	}

	/** v1.3, level asked on signing: detailed has no final-metadata page; the package is a v1.3 one. */
	@Test
	void version13PackageFromTheWizard() throws Exception {
		// With the level page shown, the choice on EYazismaImzaciBelirleWP decides the branch. Its
		// second option leads to the e-Yazisma pages, as the assertion below shows.
		configure(EOutputSignatureType.EYAZISMA13, EYazismaDetailLevel.BASIC_LEVEL, true);
		File pdf = Files.writeString(dir.resolve("yazi.pdf"), "%PDF-1.4 yazi").toFile();
		JDialog dialog = open(pdf, EYazismaImzaciBelirleWP.class);
		click(onEdt(() -> find(dialog, EYazismaImzaciBelirleWP.class)), 1);
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, EYazismaUstYaziSecenekWP.class)));
		// Two presses pass the main-document page and the next page without changes.
		press(dialog, "next");
		press(dialog, "next");
		creator(dialog);
		// The 1.3 branch has no final-metadata page, so creator leads straight to the level page.
		assertNull(onEdt(() -> find(dialog, EYazismaNihaiUstVeriSecenekWP.class)));
		finishOnToken(dialog);

		try (dpt.eYazisma.tipler.Paket paket = dpt.eYazisma.tipler.Paket.ac(dir.resolve("yazi.eyp").toFile())) {
			// No subject was entered, so it defaults to the input file name without its extension.
			assertEquals("yazi", paket.getUstveri().konuAl().getValue());
			assertEquals("10000000146", paket.getUstveri().olusturanAl().getGercekSahis().getTCKN());
			assertTrue(paket.paketOzetiDogrula().isEmpty());
			BaseSignedData imza = new BaseSignedData(paket.imzaAl().readAllBytes());
			assertArrayEquals(paket.paketOzetiAl().readAllBytes(), imza.getContent());
		}
	}

	/** v2.0, basic level: the certificate page alone; no creator page, so the certificate's holder is the creator, as a person. */
	@Test
	void basicPackageFromTheWizardHasTheSignerAsCreator() throws Exception {
		configure(EOutputSignatureType.EYAZISMA, EYazismaDetailLevel.BASIC_LEVEL, false);
		// At basic level with no level page, the wizard opens directly on the certificate page.
		JDialog dialog = open(Files.writeString(dir.resolve("temel.pdf"), "%PDF-1.4 temel").toFile(), ESertifikaSecimWP.class);
		signOnToken(dialog);

		try (cbddo.eYazisma.tipler.Paket paket = cbddo.eYazisma.tipler.Paket.ac(dir.resolve("temel.eyp").toFile())) {
			urn.cbddo.eyazisma.schema.xsd.tipler.CTKisi kisi = paket.getUstveri().olusturanAl().getGercekSahis().getKisi();
			// With no creator page, the creator comes from the certificate holder's name split
			// into first name and surname.
			assertEquals("Test User", kisi.getIlkAdi().getValue() + " " + kisi.getSoyadi().getValue());
			assertTrue(paket.paketOzetiDogrula().isEmpty());
		}
	}

	/** Basic level goes straight to the certificate; detailed shows the e-Yazisma pages, then the level's pages. */
	@Test
	void branchRules() throws Exception {
		configure(EOutputSignatureType.EYAZISMA, EYazismaDetailLevel.BASIC_LEVEL, true);
		JDialog dialog = open(Files.writeString(dir.resolve("a.pdf"), "%PDF").toFile(), EYazismaImzaciBelirleWP.class);
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, ESertifikaSecimWP.class)));
		// Next stays disabled on the certificate page.
		assertFalse(onEdt(() -> button(dialog, "next").isEnabled()));

		press(dialog, "back");
		click(onEdt(() -> find(dialog, EYazismaImzaciBelirleWP.class)), 1);
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, EYazismaUstYaziSecenekWP.class)));
		press(dialog, "next");
		press(dialog, "next");
		EOlusturanWP olusturan = onEdt(() -> find(dialog, EOlusturanWP.class));
		// A four-digit number keeps Next disabled even with both names filled in.
		type(olusturan, 0, "1234");
		type(olusturan, 1, "Ali");
		type(olusturan, 2, "Veli");
		assertFalse(onEdt(() -> button(dialog, "next").isEnabled()), "a T.C. number has 11 digits");
		// The second option switches the creator page to the institution form, whose two fields
		// are filled next.
		click(olusturan, 1);
		type(olusturan, 0, "11223344");
		type(olusturan, 1, "Kurum");
		press(dialog, "next");
		press(dialog, "next");
		EImzaTipiSecimWP typePage = onEdt(() -> find(dialog, EImzaTipiSecimWP.class));
		// The second option on the signature-type page leads on to the timestamp page.
		click(typePage, 1);
		press(dialog, "next");
		assertNotNull(onEdt(() -> find(dialog, EZamanDamgasiSecenekWP.class)));
	}

	// --- driving the dialog

	static JDialog open(File file, Class<?> firstPage) throws Exception {
		// invokeLater, not invokeAndWait, so the test thread keeps running even if signFile blocks
		// while the wizard is open.
		SwingUtilities.invokeLater(() -> ESigningManager.signFile(file));
		// Polls for up to 200 × 50 ms, about 10 seconds.
		for (int i = 0; i < 200; i++) {
			JDialog dialog = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					// A showing dialog counts as the wizard only if it contains the expected first
					// page, so any other dialog is skipped.
					if (w instanceof JDialog && w.isShowing() && find(w, firstPage) != null) {
						return (JDialog) w;
					}
				}
				return null;
			});
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no wizard");
	}

	static void click(java.awt.Container page, int index) throws Exception {
		// Radio buttons are gathered on the event thread, and then the one at index is clicked
		// there.
		List<JRadioButton> buttons = onEdt(() -> all(page, JRadioButton.class));
		SwingUtilities.invokeAndWait(() -> buttons.get(index).doClick());
	}

	static void type(java.awt.Container page, int index, String text) throws Exception {
		List<JTextField> fields = onEdt(() -> all(page, JTextField.class));
		SwingUtilities.invokeAndWait(() -> fields.get(index).setText(text));
	}

	/** A person as the creator. */
	static void creator(JDialog dialog) throws Exception {
		EOlusturanWP olusturan = onEdt(() -> find(dialog, EOlusturanWP.class));
		assertFalse(onEdt(() -> button(dialog, "next").isEnabled()), "no creator yet");
		type(olusturan, 0, "10000000146");
		type(olusturan, 1, "Ayşe");
		type(olusturan, 2, "Yılmaz");
		press(dialog, "next");
	}

	/** BES on the level page, the token's certificate and PIN, Finish; waits for the wizard to close. */
	static void finishOnToken(JDialog dialog) throws Exception {
		// One Next leaves the level page with its preselected choice and goes on to the
		// certificate page.
		press(dialog, "next");
		signOnToken(dialog);
	}

	/** The token's certificate and PIN, Finish; waits for the wizard to close. */
	static void signOnToken(JDialog dialog) throws Exception {
		ESertifikaSecimWP certPage = onEdt(() -> find(dialog, ESertifikaSecimWP.class));
		// Only the PIN is entered; the certificate page's own selection is kept.
		SwingUtilities.invokeAndWait(() -> find(certPage, JPasswordField.class).setText(SoftHsmToken.PIN));
		press(dialog, "finish");
		// Signing and writing run after Finish, so the loop polls for up to 400 × 50 ms, about 20
		// seconds, until the dialog is no longer displayable.
		for (int i = 0; i < 400 && onEdt(dialog::isDisplayable); i++) {
			Thread.sleep(50);
		}
		assertFalse(onEdt(dialog::isDisplayable), "the wizard closes once the package is written");
	}
}
