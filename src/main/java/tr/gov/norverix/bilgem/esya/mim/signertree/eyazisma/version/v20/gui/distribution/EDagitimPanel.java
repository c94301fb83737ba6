package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.distribution;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import urn.cbddo.eyazisma.schema.xsd.codelist.NameType;
import urn.cbddo.eyazisma.schema.xsd.koddagitimturu.STKodDagitimTuru;
import urn.cbddo.eyazisma.schema.xsd.kodivedilik.STKodIvedilik;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTKurumKurulus;

/**
 * The distribution list of a package being made: institutions (KKK code and name), each with its
 * distribution type and urgency.
 */
public class EDagitimPanel extends JPanel {

	private static final String kkkKey = "";
	private static final String adiKey = "";
	private static final String addKey = "";
	private static final String removeKey = "";

	final JTextField kkkField = new JTextField();
	final JTextField adiField = new JTextField();
	final JComboBox<STKodDagitimTuru> turuCombo = new JComboBox<STKodDagitimTuru>(STKodDagitimTuru.values());
	final JComboBox<STKodIvedilik> ivedilikCombo = new JComboBox<STKodIvedilik>(STKodIvedilik.values());
	final JButton addButton = new JButton(Bundle.getString(addKey));
	final JButton removeButton = new JButton(Bundle.getString(removeKey));
	private final DefaultListModel<CTDagitim> dagitimlar = new DefaultListModel<CTDagitim>();
	private final JList<CTDagitim> list = new JList<CTDagitim>(dagitimlar);
	private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public EDagitimPanel() {
		super(new BorderLayout());
		JPanel fields = new JPanel(new GridLayout(0, 2));
		fields.add(new JLabel(Bundle.getString(kkkKey)));
		fields.add(kkkField);
		fields.add(new JLabel(Bundle.getString(adiKey)));
		fields.add(adiField);
		fields.add(turuCombo);
		fields.add(ivedilikCombo);
		fields.add(addButton);
		fields.add(removeButton);
		list.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				CTDagitim dagitim = (CTDagitim) value;
				CTKurumKurulus kurum = dagitim.getKurumKurulus();
				String text = kurum.getKKK() + " " + (kurum.getAdi() == null ? "" : kurum.getAdi().getValue()) + " "
						+ dagitim.getDagitimTuru().value() + " " + dagitim.getIvedilik().value();
				return super.getListCellRendererComponent(l, text, index, selected, focus);
			}
		});
		addButton.addActionListener(e -> {
			if (!kkkField.getText().trim().isEmpty()) {
				dagitimEkle(kkkField.getText().trim(), adiField.getText().trim(),
						(STKodDagitimTuru) turuCombo.getSelectedItem(), (STKodIvedilik) ivedilikCombo.getSelectedItem());
				kkkField.setText("");
				adiField.setText("");
			}
		});
		removeButton.addActionListener(e -> {
			for (CTDagitim dagitim : list.getSelectedValuesList()) {
				dagitimlar.removeElement(dagitim);
			}
			fireChange();
		});
		add(fields, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	/** Adds an institution to the list. */
	public void dagitimEkle(String kkk, String adi, STKodDagitimTuru turu, STKodIvedilik ivedilik) {
		CTKurumKurulus kurum = new CTKurumKurulus();
		kurum.setKKK(kkk);
		NameType name = new NameType();
		name.setValue(adi);
		kurum.setAdi(name);
		CTDagitim dagitim = new CTDagitim();
		dagitim.setKurumKurulus(kurum);
		dagitim.setDagitimTuru(turu);
		dagitim.setIvedilik(ivedilik);
		dagitimlar.addElement(dagitim);
		fireChange();
	}

	public List<CTDagitim> getDagitimListesi() {
		return Collections.list(dagitimlar.elements());
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	private void fireChange() {
		for (ChangeListener listener : listeners) {
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Component c : new Component[]{kkkField, adiField, turuCombo, ivedilikCombo, addButton, removeButton, list}) {
			c.setEnabled(enabled);
		}
	}
}
