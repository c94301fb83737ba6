/*
 * Collects the package's main document and its attachments. The top panel offers the file given to
 * the constructor (labelled by its name) or another path typed into otherField. The centre list
 * shows the attachment model ekler, edited by the Add and Remove buttons. validateContents
 * requires getUstYazi to name an existing regular file, and it runs again on each edit of the
 * field. allowNext puts the main document and a copy of the attachment list into the settings.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.resultReceivers.EYazismaVersion20PaketUtil;

/**
 * e-Yazisma page: the package's main document (the file being signed, or another one) and its attachments.
 */
public class EYazismaUstYaziSecenekWP extends WizardPage {

	private static final String descriptionKey = "";
	private static final String fileKey = "";
	private static final String otherKey = "";
	private static final String addKey = "";
	private static final String removeKey = "";
	private static final String noFileKey = "";

	/**
	 * May be null. The button label is then blank, and choosing fileButton makes getUstYazi return
	 * null, which validation reports.
	 */
	final File file;
	final JRadioButton fileButton = new JRadioButton(Bundle.getString(fileKey));
	final JRadioButton otherButton = new JRadioButton(Bundle.getString(otherKey));
	final JTextField otherField = new JTextField();
	final DefaultListModel<File> ekler = new DefaultListModel<File>();

	public EYazismaUstYaziSecenekWP(File file) {
		setLayout(new BorderLayout());
		this.file = file;
		// Shows only the file's name, not its path.
		fileButton.setText(file == null ? "" : file.getName());
		ButtonGroup group = new ButtonGroup();
		JPanel top = new JPanel(new GridLayout(0, 1));
		for (JRadioButton button : new JRadioButton[]{fileButton, otherButton}) {
			group.add(button);
			top.add(button);
			button.addChangeListener(new TopTextChangeListener(this));
		}
		top.add(otherField);
		// The given file is the starting choice.
		fileButton.setSelected(true);
		// Revalidates on each edit of the typed path, so the problem tracks the text live.
		otherField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				validateContents(otherField, e);
			}

			public void removeUpdate(DocumentEvent e) {
				validateContents(otherField, e);
			}

			public void changedUpdate(DocumentEvent e) {
				validateContents(otherField, e);
			}
		});
		final JList<File> list = new JList<File>(ekler);
		JButton add = new JButton(Bundle.getString(addKey));
		add.addActionListener(e -> {
			// Opens the chooser in the signed file's folder. getAbsoluteFile ensures a relative
			// path still has a parent; with no file, the chooser uses its default directory.
			JFileChooser chooser = new JFileChooser(file == null ? null : file.getAbsoluteFile().getParentFile());
			chooser.setMultiSelectionEnabled(true);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// Each chosen file goes through ekEkle, so files already listed are skipped.
				for (File f : chooser.getSelectedFiles()) {
					ekEkle(f);
				}
			}
		});
		JButton remove = new JButton(Bundle.getString(removeKey));
		remove.addActionListener(e -> {
			// getSelectedValuesList returns a separate list, so removing elements from the model
			// inside this loop does not disturb the iteration.
			for (File f : list.getSelectedValuesList()) {
				ekler.removeElement(f);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// Sets the initial problem state; with a null file and fileButton selected, the page
		// starts blocked.
		validateContents(null, null);
	}

	public static String getStep() {
		return EYazismaUstYaziSecenekWP.class.getSimpleName();
	}

	public static String getDescription() {
		return Bundle.getString(descriptionKey);
	}

	/** The main document chosen. */
	public File getUstYazi() {
		// The typed text is trimmed and wrapped as a File; a relative path is resolved against the
		// working directory when it is checked.
		return fileButton.isSelected() ? file : new File(otherField.getText().trim());
	}

	/** Adds an attachment (once). */
	public void ekEkle(File ek) {
		// Duplicates are judged by File.equals, which compares paths.
		if (!ekler.contains(ek)) {
			ekler.addElement(ek);
		}
	}

	public List<File> getEkler() {
		// Collections.list copies into a new list, so later edits of the model do not change a
		// list already put in the settings.
		return Collections.list(ekler.elements());
	}

	@Override
	protected String validateContents(Component component, Object event) {
		File ustYazi = getUstYazi();
		// Example: otherButton chosen with a folder's path typed fails isFile, so the no-file
		// problem is set and returned.
		String problem = ustYazi == null || !ustYazi.isFile() ? Bundle.getString(noFileKey) : null;
		setProblem(problem);
		return problem;
	}

	@Override
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		// Does not check validity again here; it stores the current choice and attachments.
		settings.put(EYazismaVersion20PaketUtil.USTYAZI_KEY, getUstYazi());
		settings.put(EYazismaVersion20PaketUtil.EKLER_KEY, getEkler());
		return WizardPanelNavResult.PROCEED;
	}
}
