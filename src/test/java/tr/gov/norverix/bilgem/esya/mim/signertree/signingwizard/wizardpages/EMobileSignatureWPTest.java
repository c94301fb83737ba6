/*
 * Exercises EMobileSignatureWP through its package-visible fields, building each page on the event
 * thread. problemFor types an area code into the combo's editor and a number into the text field,
 * then reads getProblem, all in one event-thread task. A valid entry must clear the problem and
 * enable the sign button, and each malformed one must set it again. With a valid number, pressing
 * sign on each built-in operator, or on an added provider whose profile request fails without a
 * message, must leave a problem.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.provider.IMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

/**
 * The mobile signature page: its number check and, with no licence, the service's refusal.
 */
class EMobileSignatureWPTest {

	/**
	 * The area code is written into the editable combo's editor component, not selected as an
	 * item, so any text can be tried.
	 */
	static String problemFor(EMobileSignatureWP page, String areaCode, String number) throws Exception {
		String[] problem = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) page.areaCodeComboBox.getEditor().getEditorComponent()).setText(areaCode);
			page.numberTextField.setText(number);
			problem[0] = page.getProblem();
		});
		return problem[0];
	}

	@Test
	void theNumberIsAThreeDigitAreaCodeAndSevenDigits() throws Exception {
		EMobileSignatureWP[] page = new EMobileSignatureWP[1];
		SwingUtilities.invokeAndWait(() -> page[0] = new EMobileSignatureWP());
		// A new page with empty fields must already report a problem.
		assertTrue(page[0].getProblem() != null, "empty");
		assertNull(problemFor(page[0], "532", "1234567"));
		assertTrue(page[0].signButton.isEnabled());
		assertTrue(problemFor(page[0], "53", "1234567") != null, "short area code");
		assertTrue(problemFor(page[0], "5x2", "1234567") != null, "area code not a number");
		// Decimal and grouping separators are rejected, so the check does not accept whatever a
		// lenient number parser would.
		assertTrue(problemFor(page[0], "5.3", "1234567") != null, "area code with a decimal separator");
		assertTrue(problemFor(page[0], "5,32", "1234567") != null, "area code with a grouping separator");
		assertTrue(problemFor(page[0], "532", "123456") != null, "six digits");
		assertTrue(problemFor(page[0], "532", "12345a7") != null, "number not a number");
		// After the last bad entry the sign button is disabled again, so it follows the check in
		// both directions.
		assertFalse(page[0].signButton.isEnabled());
	}

	@Test
	void eachOperatorShowsByItsNameAndWithNoLicenceTheServiceCallShowsTheRefusal() throws Exception {
		EMobileSignatureWP[] page = new EMobileSignatureWP[1];
		SwingUtilities.invokeAndWait(() -> page[0] = new EMobileSignatureWP());
		problemFor(page[0], "532", "1234567");
		// The renderer must show each built-in operator by these names, in this order.
		String[] names = { "AveaMSSProvider", "TurkcellMSSProvider" };
		for (int operator = 0; operator < 2; operator++) {
			// Copied to an effectively final local so that the lambda can use it.
			int index = operator;
			String[] problem = new String[1];
			SwingUtilities.invokeAndWait(() -> {
				// Renders the item with a throwaway JList and reads the label's text.
				assertEquals(names[index], ((JLabel) page[0].operatorComboBox.getRenderer().getListCellRendererComponent(
						new JList(), page[0].operatorComboBox.getItemAt(index), index, false, false)).getText());
				page[0].operatorComboBox.setSelectedIndex(index);
				page[0].signButton.doClick();
				problem[0] = page[0].getProblem();
			});
			// The failed call must leave a problem that contains MOBILIMZA.
			assertTrue(problem[0] != null && problem[0].contains("MOBILIMZA"), problem[0]);
		}
	}

	@Test
	void aServiceFailureWithoutAMessageIsStillTheProblem() throws Exception {
		EMobileSignatureWP[] page = new EMobileSignatureWP[1];
		SwingUtilities.invokeAndWait(() -> page[0] = new EMobileSignatureWP());
		problemFor(page[0], "532", "1234567");
		String[] problem = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			// Added after the two built-in operators, so it sits at index 2.
			page[0].operatorComboBox.addItem(new IMSSProvider() {
				public IProfileRequest getProfileRequester(MSSParams aParams) throws ESYAException {
					// An exception with no message, so the page must still record a problem even
					// without text from the service.
					throw new ESYAException();
				}

				public IStatusRequest getStatusRequester(MSSParams aParams) {
					return null;
				}

				public ISignatureRequest getSignatureRequester(MSSParams aParams) {
					return null;
				}
			});
			page[0].operatorComboBox.setSelectedIndex(2);
			page[0].signButton.doClick();
			problem[0] = page[0].getProblem();
		});
		assertTrue(problem[0] != null, "a failed call is no success");
	}
}
