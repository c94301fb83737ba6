/*
 * Shows one signer's archive data as three stacked tables of references, values and timestamps,
 * each in a titled, borderless scroll pane. The constructor builds the components and then
 * attaches the value table's mouse listener, which is given this panel. Each load builds fresh
 * models and swaps them into the tables. The reference and value models are filled from the CMS
 * signer, the XML signature or the generic signature, and the shared
 * EArsivReferansTableModel.switchFlag decides whether one of these or all of them are used.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.Signer;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.bilgem.esya.mim.signertree.style.EPanel;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;

public class EArsivBilgileriPanel extends EPanel {

	EArsivReferansTableModel referenceModel;

    EArsivDegerTableModel valueModel;
    
    EArsivZamanDamgaTableModel timestampModel;
    
	private EPanel referencePanel;
	private JScrollPane referenceScrollPane;
	private JXTable referenceTable;
	private EPanel valuePanel;
	private JScrollPane valueScrollPane;
	JXTable valueTable;
	private JXPanel timestampPanel;
	private JScrollPane timestampScrollPane;
	private JXTable timestampTable;

    /*
     * initialise the form
     */
    public EArsivBilgileriPanel() {
        initComponents();
        // Must follow initComponents, because valueTable is null until that method creates it.
        addListeners();
    }

    /*
     * adds the value table mouse listener
     */
    void addListeners() {
        valueTable.addMouseListener(new ValueTableMouseListener(this));
    }

    /*
     * new models are set to the tables according to the signer
     */
    public void loadSignerAndValidationResult(SignerAndValidationResult signerAndValidationResult) {
        // The static flag is copied once, so every block below sees the same value even if the
        // flag changes while this runs.
        boolean switchFlag = EArsivReferansTableModel.switchFlag;
        Signer signer = signerAndValidationResult.getSigner();
        tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner = signer.getCmsSigner();
    	XMLSignature xmlSigner = signer.getXmlSignature();
    	Signature signature = signer.getSignature();
    	
	// A new model on each call means no rows from the previous signer remain.
	referenceModel = new EArsivReferansTableModel();
	// only the first available signer type is used unless the switch flag is set
	loadReference: {
    	if(cmsSigner!=null) {
    		referenceModel.initFromSigner(cmsSigner);
    		if (!switchFlag)
    			break loadReference;
    		Bundle.counter++;
    	}
    	if(xmlSigner!=null) {
    		referenceModel.initFromXMLSigner(xmlSigner);
    		if (!switchFlag)
    			break loadReference;
    	}
    	if(signature!=null)
    		referenceModel.initFromSignature(signature);
	}
	referenceTable.setModel(referenceModel);

	valueModel = new EArsivDegerTableModel();
	// Same source choice as the reference block.
	loadValue: {
    	if(cmsSigner!=null) {
    		valueModel.initFromSigner(cmsSigner);
    		if (!switchFlag)
    			break loadValue;
    	}
    	if(xmlSigner!=null) {
    		valueModel.initFromXMLSigner(xmlSigner);
    		if (!switchFlag)
    			break loadValue;
    	}
    	if(signature!=null)
    		valueModel.initFromSignature(signature);
	}
	valueTable.setModel(valueModel);
	
	timestampModel = new EArsivZamanDamgaTableModel();
	// Timestamps come from the whole result rather than from the signer, so no source choice is
	// made.
	timestampModel.initFromSignerAndValidationResult(signerAndValidationResult);
	timestampTable.setModel(timestampModel);
    }

    /**
     * Hides the panel
     * @param evt the action event
     */
    private void hidePanel(ActionEvent evt) {
        this.setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

	Bundle.getBundle();

	// Three rows with any number of columns, so the three panels added below stack vertically at
	// equal heights in the order they are added.
	setLayout(new GridLayout(3, 0));

	referencePanel = new EPanel();
	referenceScrollPane = new JScrollPane();
	referenceTable = new JXTable();

	// Title keys are used out of order: reference titles[1], value titles[0], timestamp titles[2].
	referencePanel.setBorder(new TitledBorder(Bundle.getString(titles[1])));
	referencePanel.setLayout(new GridLayout());

	// The enclosing panel's titled border is the only frame, so the scroll panes and tables drop
	// their own borders.
	referenceScrollPane.setBorder(null);
	referenceScrollPane.setViewportView(referenceTable);

	referencePanel.add(referenceScrollPane);

	add(referencePanel);


	valuePanel = new EPanel();
	valueScrollPane = new JScrollPane();
	valueTable = new JXTable();

	valuePanel.setBorder(new TitledBorder(Bundle.getString(titles[0])));
	valuePanel.setLayout(new GridLayout());

	valueScrollPane.setBorder(null);
	valueTable.setBorder(null);
	valueScrollPane.setViewportView(valueTable);

	valuePanel.add(valueScrollPane);

	add(valuePanel);

	
	
	timestampPanel = new JXPanel();
	timestampScrollPane = new JScrollPane();
	timestampTable = new JXTable();

	timestampPanel.setBorder(new TitledBorder(Bundle.getString(titles[2])));
	timestampPanel.setLayout(new GridLayout());

	timestampScrollPane.setBorder(null);
	timestampTable.setBorder(null);
	timestampTable.setEditable(false);
	timestampScrollPane.setViewportView(timestampTable);

	timestampPanel.add(timestampScrollPane);

	add(timestampPanel);
    }

    // bundle keys of the panel titles, stored encoded
    private static final String[] titles = new String[]{
	    decode(""),
	    decode(""),
	    decode("")
	};

    /**
     * XORs each character with one of five keys chosen by its index modulo 5; XOR undoes itself,
     * so the same routine turns stored text back into the key.
     */
    private static String decode(String encoded) {
	char[] chars = encoded.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int key;
	    switch (i % 5) {
		case 0:
		    key = 29;
		    break;
		case 1:
		    key = 86;
		    break;
		case 2:
		    key = 25;
		    break;
		case 3:
		    key = 27;
		    break;
		default:
		    key = 72;
		    break;
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	// Interned, so equal decoded strings share one instance.
	return new String(chars).intern();
    }

}
