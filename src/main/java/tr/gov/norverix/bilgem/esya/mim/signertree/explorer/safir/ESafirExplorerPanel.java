/*
 * Keeps two list models filled from the signing store client. setImzager swaps the client and
 * clears both lists, and refresh fetches only the tab that is shown. The selection and key
 * handlers pass the chosen SignDto to the one IFXSelectionListener given at construction. The
 * client field is the only state the fetch reads, and when it is null no query runs. Store
 * failures are logged and shown in a dialog, and the list is still emptied.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.explorer.safir;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;

import org.apache.log4j.Logger;
import org.caldavex.safir.imzager.SafirImzager;
import org.caldavex.safir.imzager.dto.PageRequest;
import org.caldavex.safir.imzager.dto.SignDto;
import org.caldavex.safir.imzager.dto.SignStatus;
import org.caldavex.safir.imzager.exception.SafirDepoException;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.explorer.IFXSelectionListener;

/**
 * The Safir store beside the file explorer: one tab lists the documents
 * waiting for the logged on user's signature, the other the documents the user
 * sent, newest first. Choosing a tab lists its documents again. A document
 * selected in a list is reported with
 * {@link IFXSelectionListener#safirFileSelected(SignDto)}; Enter on it with
 * {@link IFXSelectionListener#safirFileSelected(SignDto, boolean)}.
 */
public class ESafirExplorerPanel extends JPanel {

	private static final Logger logger = Logger.getLogger(ESafirExplorerPanel.class);

	static final int PAGE_SIZE = 100;
	/**
	 * Both queries share this request: the first page (index 0) of at most 100 documents, newest
	 * creation date first. A user with 150 waiting documents therefore sees only the 100 newest.
	 */
	private static final PageRequest NEWEST_FIRST = new PageRequest(0, PAGE_SIZE,
			PageRequest.SortingType.CREATE_DATE, PageRequest.SortingOrder.DESC);

	private static final String waitingKey = "";
	private static final String sentKey = "";

	final JTabbedPane tabs = new JTabbedPane();
	final JList<SignDto> waitingList = new JList<SignDto>(new DefaultListModel<SignDto>());
	final JList<SignDto> sentList = new JList<SignDto>(new DefaultListModel<SignDto>());

	private final IFXSelectionListener selectionListener;
	private SafirImzager imzager;

	public ESafirExplorerPanel(IFXSelectionListener selectionListener) {
		super(new BorderLayout());
		this.selectionListener = selectionListener;
		for (JList<SignDto> list : List.of(waitingList, sentList)) {
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.addListSelectionListener(e -> {
				// This fires only once a selection settles and never for a cleared selection, so
				// clearing the model in refresh reports nothing.
				if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
					selectionListener.safirFileSelected(list.getSelectedValue());
				}
			});
			list.addKeyListener(new PanelKeyListener(this));
		}
		// Tab order matters: refresh treats index 1 as the sent list and any other index as the
		// waiting list.
		tabs.addTab(Bundle.getString(waitingKey), new JScrollPane(waitingList));
		tabs.addTab(Bundle.getString(sentKey), new JScrollPane(sentList));
		tabs.addChangeListener(new PanelChangeListener(this));
		add(tabs, BorderLayout.CENTER);
	}

	public JList<SignDto> getWaitingList() {
		return waitingList;
	}

	/**
	 * Lists the documents of the given store client's user; null (logged off)
	 * empties the lists.
	 */
	public void setImzager(SafirImzager imzager) {
		this.imzager = imzager;
		((DefaultListModel<SignDto>) waitingList.getModel()).clear();
		((DefaultListModel<SignDto>) sentList.getModel()).clear();
		// Only the tab shown is fetched here; the other tab stays empty until it is chosen.
		refresh();
	}

	/**
	 * Lists the documents of the selected tab again.
	 */
	public void refresh() {
		// Index 1 is the sent tab. Index 0, or -1 when no tab is chosen, falls to the waiting
		// list.
		JList<SignDto> list = tabs.getSelectedIndex() == 1 ? sentList : waitingList;
		DefaultListModel<SignDto> model = (DefaultListModel<SignDto>) list.getModel();
		List<SignDto> documents = Collections.emptyList();
		try {
			if (imzager != null) {
				// Only the waiting query filters by status (WAITING). Both read just the content
				// of the first page.
				documents = list == sentList ? imzager.getDocsWaitingSignByUser(NEWEST_FIRST).getContent()
						: imzager.getDocsWaitingSignToUser(NEWEST_FIRST, SignStatus.WAITING).getContent();
			}
		} catch (SafirDepoException e) {
			logger.error(e, e);
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
		// This is reached after a failure too, with documents still empty, so a failed fetch
		// leaves an empty list rather than stale entries.
		model.clear();
		model.addAll(documents);
	}

	static void handleListKeyReleased(ESafirExplorerPanel panel, KeyEvent e) {
		Object selected = ((JList<?>) e.getSource()).getSelectedValue();
		// Enter with nothing selected does nothing; otherwise the document is passed on with the
		// second argument true.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && selected != null) {
			panel.selectionListener.safirFileSelected((SignDto) selected, true);
		}
	}

	static void handleTabChange(ESafirExplorerPanel panel, ChangeEvent ce) {
		panel.refresh();
	}
}
