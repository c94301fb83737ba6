/*
 * Swing table of files with single-row selection that passes selection events on to registered
 * listeners. Whether EFXPanel.getBundles() returns null changes each loop. When it is null,
 * setSelected checks only row 0 and the notify methods reach only the first listener. When it is
 * non-null, setSelected scans rows until the first match and every listener is notified. Column 0
 * is expected to hold File values.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTable;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

public class EFXTable extends JXTable
{
	IFXPopupProvider popupProvider;
	public IFXPopupProvider getPopupProvider() {
		return popupProvider;
	}
	public void setPopupProvider(IFXPopupProvider popupProvider) {
		this.popupProvider = popupProvider;
	}

	/**
	 * Holds each listener at most once, since addFileSelectionListener rejects any listener
	 * already present by equals.
	 */
	List<IFXSelectionListener> selectionListeners = new ArrayList<IFXSelectionListener>();

	public EFXTable()
	{
		this.configureAppearance();
		// Handle selection
		this.getSelectionModel().addListSelectionListener(new FileRowSelectionListener(this));
		// Handle mouse events
		this.addMouseListener(new TableMouseHandler(this, null));
	}

	public void setSelected(File file) {
		Bundle[] bundles = EFXPanel.getBundles();
		// Without bundles only the first row is examined
		for (int i = 0, length = this.getRowCount(); i < length; i++) {
			Object tmpFile = this.getValueAt(i, 0);
			if (tmpFile instanceof File) {
				File selectedFile = (File)tmpFile;
				// compareTo returns 0 for paths that compare equal, and a non-File cell in column
				// 0 is skipped.
				if (selectedFile.compareTo(file) == 0) {
					this.getSelectionModel().setSelectionInterval(i, i);
					if (bundles != null) {
						return;
					}
				}
			}
			if (bundles == null) {
				break;
			}
		}
	}

	private void configureAppearance()
	{
		this.setShowHorizontalLines(false);
		this.setShowVerticalLines(false);
		// Single selection fits setSelected, which selects exactly one row through the interval i
		// to i.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setEditable(false);
		this.setRowHeight(20);
	}

	public void addFileSelectionListener(IFXSelectionListener listener)
	{
		if (!selectionListeners.contains(listener))
			selectionListeners.add(listener);
	}

	final void notifyFileSelected(File file) {
                Bundle[] bundles = EFXPanel.getBundles();
                
		for(IFXSelectionListener listener : selectionListeners) {
			// A listener that throws ends the loop, so later listeners are not notified.
			listener.fileSelected(file);
                        if(bundles == null){
                            break;
                        }
                }
	}

	final void notifyFileDoubleSelected(File file)
	{
                Bundle[] bundles = EFXPanel.getBundles();
		for(IFXSelectionListener listener : selectionListeners){
			listener.fileDoubleSelected(file);
                        
                        if(bundles == null){
                            break;
                        }
        } 
	}

}
