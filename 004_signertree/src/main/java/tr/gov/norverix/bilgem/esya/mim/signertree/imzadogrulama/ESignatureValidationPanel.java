/*
 * Builds a vertically split view with a tree table of checker results above and a read-only text
 * pane below. loadValidationResult hands a result's checker list to loadCheckerResultList, which
 * wraps it in a root node and model, installs them on the tree table, sizes the columns and
 * selects the first row. That selection reaches onTreeSelectionChanged through a
 * PanelTreeSelectionListener, which shows the selected node's detail text in the text pane.
 * initComponents runs in the constructor and must come before either load method, since both use
 * the tree table it creates.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTreeTable;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult;

public class ESignatureValidationPanel extends JXPanel {

    private JSplitPane splitPane;
    private JXPanel topPanel;
    private JScrollPane treeScrollPane;
    private ESignatureValidationTreeTable treeTable;
    private JPanel bottomPanel;
    private JScrollPane textScrollPane;
    private JTextPane textPane;

    /**
     * Resource bundle keys for the titled borders: index 0 titles the tree area and index 1 titles
     * the detail text area.
     */
    private static final String[] bundleKeys = new String[] { "".intern(), "".intern() };

    public ESignatureValidationPanel() {
        initComponents();
    }

    /**
     * A null or empty list leaves the current model and text as they are, so a previously loaded
     * result stays on screen.
     */
    public void loadCheckerResultList(List<CheckerResult> checkerResultList) {

        if (checkerResultList == null || checkerResultList.isEmpty())
            return;

        // The whole list is wrapped as the children of a single root node, which the new model
        // takes as its tree root.
        ESignatureValidationTreeTableNode node = new ESignatureValidationTreeTableNode(null, new ERootCheckerResult(checkerResultList));

        ESignatureValidationTableModel model = new ESignatureValidationTableModel(node);

        treeTable.setTreeTableModel(model);

        // Preferred widths give the status column 120 pixels and the name column 370 pixels.
        final TableColumn firstColumn = treeTable.getColumn(0);
        if (firstColumn != null) {
            firstColumn.setPreferredWidth(120);
        }

        final TableColumn secondColumn = treeTable.getColumn(1);
        if (secondColumn != null) {
            secondColumn.setPreferredWidth(370);
        }

        // Selecting row 0 fires the tree selection listener, so the text pane shows that row's
        // detail right after loading; expandAll then opens every level of the tree.
        treeTable.setRowSelectionInterval(0, 0);
        treeTable.expandAll();
    }

    /**
     * Prints the result's status detail to standard output and then shows only its checker
     * results; the status detail itself never appears in the panel.
     */
    public void loadValidationResult(SignatureValidationResult svr) {

        System.out.println(svr.getStatusDetail());

        loadCheckerResultList(svr.getCheckerResults());
    }

    /**
     * Reads the selection from the tree selection model rather than from the event. It then shows
     * column 2 of the node, the checker result's toString text, which neither of the table model's
     * two columns displays.
     */
    final void onTreeSelectionChanged(TreeSelectionEvent e) {

        TreePath selectionPath = treeTable.getTreeSelectionModel().getSelectionPath();
        // the selection is cleared when a new model is loaded
        if (selectionPath == null)
            return;

        ESignatureValidationTreeTableNode node = (ESignatureValidationTreeTableNode) selectionPath.getLastPathComponent();

        textPane.setText((String) node.getValueAt(ESignatureValidationTreeTableNode.COLUMN_VALUE_INDEX));
    }

    private void initComponents() {

        // Border titles are looked up in this shared bundle through the bundleKeys entries.
        final java.util.ResourceBundle bundle = Bundle.getBundle();

        splitPane = new JSplitPane();
        topPanel = new JXPanel();
        treeScrollPane = new JScrollPane();
        treeTable = new ESignatureValidationTreeTable();
        bottomPanel = new JPanel();
        textScrollPane = new JScrollPane();
        textPane = new JTextPane();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[] { 0, 0 };
        ((GridBagLayout) getLayout()).rowHeights = new int[] { 0, 0 };
        ((GridBagLayout) getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
        ((GridBagLayout) getLayout()).rowWeights = new double[] { 1.0, 1.0E-4 };

        // The divider starts 250 pixels from the top, which gives the tree area that height until
        // the user drags it.
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(250);

        //======== topPanel ========
        {
            topPanel.setBorder(new TitledBorder(bundle.getString(bundleKeys[0])));
            // Each GridBag layout here has one real cell with weight 1.0 plus an extra column and
            // row of tiny weight, so its single child takes all the spare space.
            topPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) topPanel.getLayout()).columnWidths = new int[] { 0, 0 };
            ((GridBagLayout) topPanel.getLayout()).rowHeights = new int[] { 0, 0 };
            ((GridBagLayout) topPanel.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
            ((GridBagLayout) topPanel.getLayout()).rowWeights = new double[] { 1.0, 1.0E-4 };

            //======== treeScrollPane ========
            {
                treeScrollPane.setBorder(null);

                //---- treeTable ----
                treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                // With auto-resize off, the columns are not stretched to fill the view, so the
                // table can grow wider than the scroll pane and scroll horizontally.
                treeTable.setAutoResizeMode(JXTreeTable.AUTO_RESIZE_OFF);
                // The listener calls back into onTreeSelectionChanged on each selection change,
                // including the one made by loadCheckerResultList.
                treeTable.addTreeSelectionListener(new PanelTreeSelectionListener(this));
                treeScrollPane.setViewportView(treeTable);
            }
            topPanel.add(treeScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        splitPane.setTopComponent(topPanel);

        //======== bottomPanel ========
        {
            // The empty border adds 5 pixels of padding on each side, inside the titled border
            // around the text area.
            bottomPanel.setBorder(new CompoundBorder(
                new TitledBorder(bundle.getString(bundleKeys[1])),
                new EmptyBorder(5, 5, 5, 5)));
            bottomPanel.setLayout(new GridBagLayout());
            ((GridBagLayout) bottomPanel.getLayout()).columnWidths = new int[] { 0, 0 };
            ((GridBagLayout) bottomPanel.getLayout()).rowHeights = new int[] { 103, 0 };
            ((GridBagLayout) bottomPanel.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
            ((GridBagLayout) bottomPanel.getLayout()).rowWeights = new double[] { 0.30000000000000004, 1.0E-4 };

            //======== textScrollPane ========
            {
                textScrollPane.setBorder(null);

                //---- textPane ----
                textPane.setEditable(false);
                // Because the text pane is read-only, users can select and copy the detail but
                // cannot change it.
                textScrollPane.setViewportView(textPane);
            }
            bottomPanel.add(textScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        splitPane.setBottomComponent(bottomPanel);
        add(splitPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
}
