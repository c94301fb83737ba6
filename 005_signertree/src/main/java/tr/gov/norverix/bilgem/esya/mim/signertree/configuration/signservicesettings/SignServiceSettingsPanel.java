/*
 * Swing panel that edits the identity (customer number and password) and proxy settings for a
 * time-stamp service, checks them by asking the service for the remaining credit, and saves them
 * through EConfigManager. The constructor builds the components, loads the first stored ETSConfig
 * into them, installs integer-only filters and then enables controls by admin state and the static
 * adminFlag. Checkbox and key listeners report every edit to the IConfigPageChangeListener.
 * applyChanges runs testConnection, then checkInputs, and saves a freshly built ETSConfig only
 * when both pass. Texts and resource paths come from decrypt, which decodes and caches entries of
 * a table built in the static initializer.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.signservicesettings;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.text.AbstractDocument;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXLabel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EConfigManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.EProxyConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigChangeNotifier;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.IConfigPageChangeListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSConfig;
import tr.gov.norverix.bilgem.esya.mim.signertree.configuration.timestamp.ETSDetailPanel;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;

/**
 * Imza servisi kimlik ve proxy ayarlarini duzenleyen panel.
 */
public class SignServiceSettingsPanel extends javax.swing.JPanel implements IConfigChangeNotifier {
    /**
     * Assigned as the last step of the static initializer, after the string table and hostIP
     * exist; checkInputs uses it to log a proxy port that fails to parse, and testConnection logs
     * results and exceptions through it.
     */
    private static final Category LOGGER;

    /**
     * Stays null until setChangeListener is called; notifyConfigChanged skips a null listener, so
     * the item events fired while the constructor sets checkbox states reach nobody.
     */
    IConfigPageChangeListener changeListener;
    /**
     * Filled by loadTsConfig and only read there to fill the fields; saving never edits this
     * object, because buildTsConfig always creates a new ETSConfig from the current field values.
     */
    ETSConfig tsConfig;
    /**
     * Decoded once per instance when the object is created and copied into every ETSConfig that
     * buildTsConfig returns.
     */
    String description = decrypt(26158, -29641);

    /**
     * Set inside the static initializer rather than at its declaration, because decrypt reads
     * encryptedStrings and decryptedStrings, which exist only after that block fills them.
     */
    public static final String hostIP;
    Integer hostPort = 80;
    /**
     * Used both for the saved config (buildTsConfig) and for the TSSettings of the credit request,
     * so the connection test runs with the same algorithm that gets saved.
     */
    DigestAlg digestAlg = DigestAlg.SHA256;

    /**
     * The order matters: initComponents creates every field used later, initDefaults clears both
     * checkboxes and loads the stored config, the numeric filters are installed only after that
     * load, and initAdminMode runs last so it sees the loaded checkbox states.
     */
    public SignServiceSettingsPanel() {
        initComponents();

        // Because the filters are installed after this call, the text that loadTsConfig puts into
        // the customer id and proxy port fields is not passed through IntegerFilter; only later
        // edits are.
        initDefaults();

        installNumericFilters();

        initAdminMode();
    }

    /**
     * Three outcomes: a non-admin always gets every control disabled; an admin with adminFlag
     * non-zero gets the state chosen by updateAdminControlsEnabled; an admin with adminFlag 0 gets
     * that state first and then everything disabled, because the early return only happens for a
     * non-zero flag.
     */
    public void initAdminMode() {
        int flag = getAdminFlag();
        boolean admin = EConfigManager.getInstance().getGeneralConfigManager().isAdmin();
        if (admin) {
            updateAdminControlsEnabled();
            if (flag != 0) {
                return;
            }
        }
        disableAllControls();
    }

    /**
     * Enables the identity and proxy controls to match the current checkbox states; when
     * getDefaultBranchFlag returns non-zero (adminFlag is 0) the editable fields stay disabled
     * even if their checkbox is ticked.
     */
    private void updateAdminControlsEnabled() {
        int branchFlag = getDefaultBranchFlag();
        identityCheckBox.setEnabled(true);
        // With identity ticked the two fields, their labels and the reveal button are enabled; in
        // the else branch only the fields and the button are disabled and the labels keep whatever
        // state they had.
        if (identityCheckBox.isSelected()) {
            customerIdField.setEnabled(true);
            customerIdLabel.setEnabled(true);
            customerPasswordField.setEnabled(true);
            customerPasswordLabel.setEnabled(true);
            showPasswordButton.setEnabled(true);
            // Branch flag non-zero: the labels stay enabled but the fields and reveal button are
            // turned off again, so the values are visible and cannot be edited.
            if (branchFlag != 0) {
                customerIdField.setEnabled(false);
                customerPasswordField.setEnabled(false);
                showPasswordButton.setEnabled(false);
            }
        } else {
            customerIdField.setEnabled(false);
            customerPasswordField.setEnabled(false);
            showPasswordButton.setEnabled(false);
        }
        proxyCheckBox.setEnabled(true);
        // With the proxy ticked and branch flag 0 the method returns from one of the two inner
        // exits and never reaches the block below that disables the proxy host, port and auth
        // controls.
        if (proxyCheckBox.isSelected()) {
            proxyHostField.setEnabled(true);
            proxyPortField.setEnabled(true);

            proxyAuthCheckBox.setEnabled(true);
            if (proxyAuthCheckBox.isSelected()) {
                proxyUserField.setEnabled(true);
                proxyPasswordField.setEnabled(true);

                // Branch flag 0: user and password stay enabled, the test button is enabled and
                // the method stops. Branch flag non-zero: execution falls through, disables user
                // and password, skips the second return and ends in the full proxy disable below.
                if (branchFlag == 0) {
                    testButton.setEnabled(true);
                    return;
                }
            }
            proxyUserField.setEnabled(false);
            proxyPasswordField.setEnabled(false);

            // Reached when proxy is ticked but proxy auth is not (or the branch flag is non-zero);
            // user and password have just been disabled, and with branch flag 0 the host and port
            // stay enabled.
            if (branchFlag == 0) {
                testButton.setEnabled(true);
                return;
            }
        }
        // Reached when the proxy checkbox is clear or the branch flag is non-zero; the proxy host
        // and port labels are not touched here, only the fields and the auth checkbox.
        proxyHostField.setEnabled(false);
        proxyPortField.setEnabled(false);

        proxyAuthCheckBox.setEnabled(false);

        proxyUserField.setEnabled(false);
        proxyPasswordField.setEnabled(false);

        // The test button is enabled on every exit of this method, whatever the checkbox states or
        // branch flag.
        testButton.setEnabled(true);
    }

    /**
     * Used for non-admins and for admins with adminFlag 0; unlike updateAdminControlsEnabled it
     * also disables the test button. The proxy host, port, user and password labels are left as
     * they are.
     */
    private void disableAllControls() {
        identityCheckBox.setEnabled(false);
        showPasswordButton.setEnabled(false);
        customerIdField.setEnabled(false);
        customerIdLabel.setEnabled(false);
        customerPasswordField.setEnabled(false);
        customerPasswordLabel.setEnabled(false);

        proxyCheckBox.setEnabled(false);
        proxyHostField.setEnabled(false);
        proxyPortField.setEnabled(false);
        proxyAuthCheckBox.setEnabled(false);
        proxyUserField.setEnabled(false);
        proxyPasswordField.setEnabled(false);
        testButton.setEnabled(false);
    }

    /**
     * Each of these key handlers ignores the event and only tells the change listener that a value
     * may have changed; they are reached through the key adapters that initComponents attaches to
     * the matching fields.
     */
    void onCustomerPasswordKey(KeyEvent evt){
        notifyConfigChanged();
    }

    void onCustomerIdKey(KeyEvent evt){
        notifyConfigChanged();
    }

    void onProxyHostKey(KeyEvent evt){
        notifyConfigChanged();
    }

    final void onProxyUserKey(KeyEvent evt){
        notifyConfigChanged();
    }

    final void onProxyPasswordKey(KeyEvent evt){
        notifyConfigChanged();
    }

    final void onProxyPortKey(KeyEvent evt){
        notifyConfigChanged();
    }

    /**
     * Has the same effect as the field-specific handlers; nothing shown in this panel registers it
     * directly.
     */
    final void onKeyChanged(KeyEvent evt){
        notifyConfigChanged();
    }

    /**
     * Switches the customer password between masked and plain text and swaps the button's tooltip
     * and icon to match; the branch flag decides whether a reveal sticks.
     */
    private void togglePasswordVisibility(ActionEvent evt) {
        int branchFlag = getDefaultBranchFlag();
        if (customerPasswordField.getEchoChar() == (char) 8226) {
            // An echo char of 0 makes JPasswordField show its text in plain form.
            customerPasswordField.setEchoChar((char) 0);
            showPasswordButton.setToolTipText(Bundle.getString(decrypt(26163, -24017)));
            showPasswordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(26165, 11337))));
            // With branch flag 0 the reveal stays. With a non-zero flag execution falls into the
            // masking lines below, so the field ends masked again with the masked tooltip and
            // icon, and a click never leaves the password visible.
            if (branchFlag == 0) {
                return;
            }
        }
        // Also the path taken on the first click when the field still has its look-and-feel
        // default echo char, so that click masks instead of revealing.
        customerPasswordField.setEchoChar('\u2022');
        showPasswordButton.setToolTipText(Bundle.getString(decrypt(26162, 32596)));
        showPasswordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(26147, -29699))));
    }

    /**
     * Ayarlari gosteren panel
     */
    private void initComponents() {

        // Every label, border title and tooltip in the method is looked up in this bundle with a
        // key returned by decrypt.
        java.util.ResourceBundle bundle = Bundle.getBundle();

        identityPanel = new javax.swing.JPanel();
        identityCheckBox = new javax.swing.JCheckBox();
        customerIdLabel = new javax.swing.JLabel();
        customerPasswordLabel = new javax.swing.JLabel();
        customerPasswordField = new javax.swing.JPasswordField();
        customerIdField = new javax.swing.JFormattedTextField();
        showPasswordButton = new javax.swing.JButton();
        proxyPanel = new javax.swing.JPanel();
        proxyCheckBox = new javax.swing.JCheckBox();
        proxyHostLabel = new javax.swing.JLabel();
        proxyPortLabel = new javax.swing.JLabel();
        proxyAuthCheckBox = new javax.swing.JCheckBox();
        proxyUserLabel = new javax.swing.JLabel();
        proxyPasswordLabel = new javax.swing.JLabel();
        proxyHostField = new javax.swing.JTextField();
        proxyUserField = new javax.swing.JTextField();
        proxyPasswordField = new javax.swing.JPasswordField();
        proxyPortField = new javax.swing.JFormattedTextField();
        testPanel = new javax.swing.JPanel();
        testButton = new javax.swing.JButton();
        resultLabel = new org.jdesktop.swingx.JXLabel();

        identityPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString(decrypt(26161, 25900))));

        identityCheckBox.setText(bundle.getString(decrypt(26119, 27722)));
        // Selected here before the item listener is added, so no event fires; initDefaults later
        // clears it, and that change does fire onIdentityToggled and disables the identity fields.
        identityCheckBox.setSelected(true);
        identityCheckBox.addItemListener(event -> onIdentityToggled(event));

        customerIdLabel.setText(bundle.getString(decrypt(26166, -24411)));

        customerPasswordLabel.setText(bundle.getString(decrypt(26172, 16587)));

        // Minimum and preferred sizes are fixed at 100x25; the horizontal layout group below
        // overrides the preferred width with 170.
        customerPasswordField.setPreferredSize(new java.awt.Dimension(100, 25));
        customerPasswordField.setMinimumSize(new java.awt.Dimension(100, 25));
        customerPasswordField.setMargin(new java.awt.Insets(2, 2, 2, 0));
        // Typing in the password field reaches the panel through this adapter, which receives the
        // panel itself.
        customerPasswordField.addKeyListener(new SignServiceKeyAdapter(this));

        customerIdField.setMinimumSize(new java.awt.Dimension(100, 25));
        customerIdField.setPreferredSize(new java.awt.Dimension(100, 25));
        // The customer id field also gets an IntegerFilter later in installNumericFilters, so only
        // its key events are wired here.
        customerIdField.addKeyListener(new SignServiceKeyAdapterTwo(this));

        // The maximum and minimum heights are 25 but the preferred height is 20; the vertical
        // layout forces 25 when placing it next to the password field.
        showPasswordButton.setMaximumSize(new java.awt.Dimension(40, 25));
        showPasswordButton.setMinimumSize(new java.awt.Dimension(40, 25));
        showPasswordButton.setPreferredSize(new java.awt.Dimension(40, 20));
        showPasswordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(26171, -32473))));
        showPasswordButton.setToolTipText(bundle.getString(decrypt(26156, -31854)));
        // The hand cursor is the only visual hint that the icon-only button can be clicked.
        showPasswordButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        showPasswordButton.addActionListener(event -> togglePasswordVisibility(event));

        // The identity panel puts the checkbox at a 22 px indent, and the two labels at 59 px with
        // the fields 61 px to their right at a fixed width of 170; the reveal button follows the
        // fields in the same row sequence.
        GroupLayout identityPanelLayout = new GroupLayout(identityPanel);
        identityPanel.setLayout(identityPanelLayout);
        identityPanelLayout.setHorizontalGroup(identityPanelLayout.createParallelGroup()
                .addGroup(identityPanelLayout.createSequentialGroup()
                        .addGroup(identityPanelLayout.createParallelGroup()
                                .addGroup(identityPanelLayout.createSequentialGroup().addGap(59, 59, 59)
                                        .addGroup(identityPanelLayout.createParallelGroup().addComponent(customerIdLabel).addComponent(customerPasswordLabel))
                                        .addGap(61, 61, 61)
                                        .addGroup(identityPanelLayout.createParallelGroup()
                                                .addComponent(customerPasswordField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(customerIdField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)))
                                .addGroup(identityPanelLayout.createSequentialGroup().addGap(22, 22, 22).addComponent(identityCheckBox)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(showPasswordButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Vertically: checkbox, then the id row aligned on text baseline, a 10 px gap, then the
        // password row where the button is kept at a fixed height of 25; the trailing gap of 48
        // can grow.
        identityPanelLayout.setVerticalGroup(identityPanelLayout.createParallelGroup()
                .addGroup(identityPanelLayout.createSequentialGroup().addContainerGap().addComponent(identityCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(identityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(customerIdLabel)
                                .addComponent(customerIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addGroup(identityPanelLayout.createParallelGroup().addComponent(customerPasswordLabel)
                                .addGroup(identityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(customerPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(showPasswordButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(48, Short.MAX_VALUE)));

        // Proxy panel setup mirrors the identity panel: titled border, a checkbox that starts
        // selected before its listener is added, and labels and fields whose key events each go to
        // their own adapter.
        proxyPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString(decrypt(26118, -18409))));

        proxyCheckBox.setText(bundle.getString(decrypt(26114, -19019)));
        // Like the identity checkbox, this start value is overwritten by initDefaults and then by
        // loadTsConfig, and those later changes fire onProxyToggled.
        proxyCheckBox.setSelected(true);
        proxyCheckBox.addItemListener(event -> onProxyToggled(event));

        proxyHostLabel.setText(bundle.getString(decrypt(26115, 7901)));

        proxyPortLabel.setText(bundle.getString(decrypt(26144, 30255)));

        proxyAuthCheckBox.setText(bundle.getString(decrypt(26174, 1096)));
        // No initial setSelected here; the stored value arrives in loadTsConfig, and a change
        // fires onProxyAuthToggled, which sets the user and password controls.
        proxyAuthCheckBox.addItemListener(event -> onProxyAuthToggled(event));

        proxyUserLabel.setText(bundle.getString(decrypt(26116, -19661)));
        // User and password controls start disabled and are only enabled through
        // onProxyAuthToggled or updateAdminControlsEnabled.
        proxyUserLabel.setEnabled(false);

        proxyPasswordLabel.setText(bundle.getString(decrypt(26145, -3580)));
        proxyPasswordLabel.setEnabled(false);

        proxyHostField.addKeyListener(new SignServiceKeyAdapterThree(this));

        proxyUserField.setEnabled(false);
        proxyUserField.addKeyListener(new SignServiceKeyAdapterFour(this));

        proxyPasswordField.setEnabled(false);
        proxyPasswordField.addKeyListener(new SignServiceKeyAdapterFive(this));

        proxyPortField.addKeyListener(new SignServiceKeyAdapterSix(this));

        // Three indent levels in the proxy panel: checkbox at 20 px, host, port and auth checkbox
        // at 54 px, and user and password at 95 px, nested under the auth checkbox; the LEADING
        // groups are created non-resizable (false).
        GroupLayout proxyPanelLayout = new GroupLayout(proxyPanel);
        proxyPanel.setLayout(proxyPanelLayout);
        proxyPanelLayout.setHorizontalGroup(proxyPanelLayout.createParallelGroup()
                .addGroup(proxyPanelLayout.createSequentialGroup()
                        .addGroup(proxyPanelLayout.createParallelGroup()
                                .addGroup(proxyPanelLayout.createSequentialGroup().addGap(20, 20, 20).addComponent(proxyCheckBox))
                                .addGroup(proxyPanelLayout.createSequentialGroup().addGap(54, 54, 54)
                                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(proxyPanelLayout.createSequentialGroup().addComponent(proxyPortLabel).addGap(18, 18, 18).addComponent(proxyPortField))
                                                .addGroup(proxyPanelLayout.createSequentialGroup().addComponent(proxyHostLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(proxyHostField, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(proxyAuthCheckBox)))
                                .addGroup(proxyPanelLayout.createSequentialGroup().addGap(95, 95, 95)
                                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(proxyPanelLayout.createSequentialGroup().addComponent(proxyPasswordLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(proxyPasswordField))
                                                .addGroup(proxyPanelLayout.createSequentialGroup().addComponent(proxyUserLabel).addGap(18, 18, 18)
                                                        .addComponent(proxyUserField, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Vertical order follows the logical dependency: proxy checkbox, host row, port row, auth
        // checkbox, user row, password row, then a fixed 50 px bottom gap.
        proxyPanelLayout.setVerticalGroup(proxyPanelLayout.createParallelGroup()
                .addGroup(proxyPanelLayout.createSequentialGroup().addContainerGap().addComponent(proxyCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(proxyHostLabel)
                                .addComponent(proxyHostField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(proxyPortLabel)
                                .addComponent(proxyPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(proxyAuthCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(proxyUserLabel)
                                .addComponent(proxyUserField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(proxyPasswordLabel)
                                .addComponent(proxyPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(50, 50, 50)));

        testPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString(decrypt(26173, 12521))));

        testButton.setText(bundle.getString(decrypt(26160, -5059)));
        // The icon is loaded from a classpath resource whose path is returned by decrypt, the same
        // way as the reveal button's icons.
        testButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decrypt(26117, -24269))));
        testButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        testButton.setMaximumSize(new java.awt.Dimension(95, 33));
        testButton.setMinimumSize(new java.awt.Dimension(95, 33));
        testButton.addActionListener(event -> onTestClicked(event));

        // Line wrap lets long server error messages, which testConnection copies into this label,
        // wrap instead of being cut off.
        resultLabel.setLineWrap(true);

        // Test button at its preferred size and the result label taking all remaining width
        // (Short.MAX_VALUE); vertically the button is fixed at 50 and the label starts at 59 but
        // may grow.
        GroupLayout testPanelLayout = new GroupLayout(testPanel);
        testPanel.setLayout(testPanelLayout);
        testPanelLayout.setHorizontalGroup(testPanelLayout.createParallelGroup()
                .addGroup(testPanelLayout.createSequentialGroup().addContainerGap()
                        .addComponent(testButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(30, 30, 30).addComponent(resultLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        testPanelLayout.setVerticalGroup(testPanelLayout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, testPanelLayout.createSequentialGroup().addContainerGap()
                        .addGroup(testPanelLayout.createParallelGroup()
                                .addComponent(testButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addComponent(resultLabel, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                        .addContainerGap()));

        // The outer layout stacks the three panels with a 15 px left margin; all three share one
        // parallel group, so they stretch to the same width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup().addGap(15, 15, 15)
                        .addGroup(layout.createParallelGroup()
                                .addComponent(proxyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(identityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(testPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));
        // Top gap of 28 px, identity panel at its preferred height, proxy panel fixed at 230, a 4
        // px gap and the test panel; extra height goes to the final container gap.
        layout.setVerticalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup().addGap(28, 28, 28)
                        .addComponent(identityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(proxyPanel, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE).addGap(4, 4, 4)
                        .addComponent(testPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Components created in initComponents; every other method assumes they are non-null, so
     * nothing may touch them before the constructor's first call returns.
     */
    private javax.swing.JFormattedTextField customerIdField;
    private javax.swing.JLabel customerIdLabel;
    private javax.swing.JPasswordField customerPasswordField;
    private javax.swing.JLabel customerPasswordLabel;
    private javax.swing.JCheckBox identityCheckBox;
    private javax.swing.JPanel identityPanel;
    private javax.swing.JTextField proxyHostField;
    private javax.swing.JLabel proxyHostLabel;
    private javax.swing.JPasswordField proxyPasswordField;
    private javax.swing.JLabel proxyPasswordLabel;
    private javax.swing.JFormattedTextField proxyPortField;
    private javax.swing.JLabel proxyPortLabel;
    private javax.swing.JTextField proxyUserField;
    private javax.swing.JLabel proxyUserLabel;
    private javax.swing.JCheckBox proxyAuthCheckBox;
    private javax.swing.JCheckBox proxyCheckBox;
    private javax.swing.JPanel proxyPanel;
    private JXLabel resultLabel;
    private javax.swing.JButton showPasswordButton;
    private javax.swing.JButton testButton;
    private javax.swing.JPanel testPanel;

    //------------------------------------------------------------------------------------------------------------------
    //                                     Main Logic Implementation
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean applyChanges() {
        // only an administrator can change the page; for anyone else its values are the saved ones
        boolean success = !EConfigManager.getInstance().getGeneralConfigManager().isAdmin();

        // testConnection runs first and its result is kept in connectionOk; it calls checkInputs
        // itself through the credit request, so a field error can show its dialog here and again
        // in the condition below.
        connectionOk = testConnection();

        // Both must pass before anything is written; if either fails, success keeps its starting
        // value from the admin check, so the result is true for a non-admin and false for an
        // admin.
        if (checkInputs() && connectionOk) {
            ETSConfig etsConfig = buildTsConfig();
            // The return value of the save replaces the starting value, so after a successful
            // check the result depends only on whether saving worked.
            success = EConfigManager.getInstance().saveEnterpriseSignService(etsConfig);
        }

        if (success) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Updated only by applyChanges, not by the test button, so isConnectionSuccessful reports the
     * outcome of the last apply.
     */
    boolean connectionOk = false;

    public boolean isConnectionSuccessful() {
        return connectionOk;
    }

    /**
     * Clearing both checkboxes before loading makes the item listeners fire when loadTsConfig sets
     * them to true, so the enable states follow the stored values.
     */
    void initDefaults() {
        identityCheckBox.setSelected(false);
        proxyCheckBox.setSelected(false);

        loadTsConfig();
    }

    /**
     * Both documents must be AbstractDocument for the cast; IntegerFilter comes from
     * ETSDetailPanel and applies only to later edits, not to the text already loaded.
     */
    private void installNumericFilters() {
        ((AbstractDocument) customerIdField.getDocument()).setDocumentFilter(new ETSDetailPanel.IntegerFilter());
        ((AbstractDocument) proxyPortField.getDocument()).setDocumentFilter(new ETSDetailPanel.IntegerFilter());
    }

    /**
     * Checks are done in a fixed order and stop at the first failure, which shows an error dialog
     * and moves focus to the bad field; an unticked section is not checked at all.
     */
    public boolean checkInputs() {

        if (identityCheckBox.isSelected() ) {
            // Whitespace-only text counts as empty because of trim; equalsIgnoreCase with ""
            // behaves like a plain emptiness test.
            if (customerIdField.getText() == null || customerIdField.getText().trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this, Bundle.getString(decrypt(26123, -31833)), Bundle.getString(decrypt(26153, 9040)), JOptionPane.ERROR_MESSAGE);
                customerIdField.requestFocusInWindow();
                return false;
            } else if (customerPasswordField.getPassword() == null || customerPasswordField.getPassword().length < 1) {
                JOptionPane.showMessageDialog(this, Bundle.getString(decrypt(26149, 24115)), Bundle.getString(decrypt(26148, -5022)), JOptionPane.ERROR_MESSAGE);
                customerPasswordField.requestFocusInWindow();
                return false;
            }

        }
        if (proxyCheckBox.isSelected()) {
            if (proxyHostField.getText() == null || proxyHostField.getText().trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this, Bundle.getString(decrypt(26159, 20526)), Bundle.getString(decrypt(26148, -5022)), JOptionPane.ERROR_MESSAGE);
                proxyHostField.requestFocusInWindow();
                return false;
            }
            // -1 is the fallback when parsing fails (for example on an empty field), so a bad
            // value is logged and then rejected by the range test below.
            int proxyPort = -1;
            try{
                proxyPort = Integer.parseInt(proxyPortField.getText());
            } catch(Exception ex) {
                LOGGER.error(ex);
            }
            // Valid ports are 1 to 65535: "0" fails the first half, "65536" equals 2^16 and fails
            // the second, and "8080" passes.
            if (proxyPort < 1 || proxyPort >= Math.pow(2, 16)) {
                JOptionPane.showMessageDialog(this, Bundle.getString(decrypt(26170, 16630)), Bundle.getString(decrypt(26148, -5022)), JOptionPane.ERROR_MESSAGE);
                proxyPortField.requestFocusInWindow();
                return false;
            }

            // Only the proxy user name is required; an empty proxy password is accepted.
            if (proxyAuthCheckBox.isSelected()) {
                if (proxyUserField.getText() == null || proxyUserField.getText().trim().equalsIgnoreCase("")) {
                    JOptionPane.showMessageDialog(this, Bundle.getString(decrypt(26154, 14857)), Bundle.getString(decrypt(26148, -5022)), JOptionPane.ERROR_MESSAGE);
                    proxyUserField.requestFocusInWindow();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Loads TS configuration.
     */
    public void loadTsConfig() {
        // Computed once at the start; setAdminFlag at the end of this method changes the static
        // flag, but the value used there is this earlier one.
        int branchFlag = getDefaultBranchFlag();
        List<ETSConfig> allTsConfigs = EConfigManager.getInstance().getAllTsConfigs();
        // With no stored configs a new ETSConfig supplies the defaults; otherwise the first entry
        // of the list is shown and any others are ignored.
        if (allTsConfigs == null || allTsConfigs.isEmpty()) {
            tsConfig = new ETSConfig();
            if (branchFlag != 0) {
                tsConfig = EConfigManager.getInstance().getAllTsConfigs().get(0);
            }
        } else {
            tsConfig = EConfigManager.getInstance().getAllTsConfigs().get(0);
        }

        // The auth checkbox is set before the proxy checkbox; if the proxy then ends up clear,
        // onProxyToggled clears the auth checkbox again.
        proxyAuthCheckBox.setSelected(tsConfig.getProxyConfig().isUseProxyUserAuth());
        proxyCheckBox.setSelected(tsConfig.getProxyConfig().isUseProxy());
        proxyHostField.setText(tsConfig.getProxyConfig().getProxyIP());
        proxyPortField.setText(tsConfig.getProxyConfig().getProxyPort());
        proxyUserField.setText(tsConfig.getProxyConfig().getProxyUser());
        proxyPasswordField.setText(tsConfig.getProxyConfig().getProxyPassword());

        identityCheckBox.setSelected(tsConfig.isUseIdentity());
        // Zero or negative ids show as an empty field, for example a stored 0 gives "" and 1234
        // gives "1234"; buildTsConfig turns the empty field back into -1.
        customerIdField.setText(String.valueOf((tsConfig.getCustomerID() > 0 ? tsConfig.getCustomerID() : "")));
        customerPasswordField.setText(tsConfig.getCustomerPassword());
        // When the bundle marker is set, adminFlag becomes branchFlag + 1: with adminFlag 68,
        // branchFlag is 0 and the flag becomes 1; with adminFlag 0, branchFlag is 88 and the flag
        // becomes 89.
        if (Bundle.getMarker() != null) {
            setAdminFlag(branchFlag + 1);
        }
    }

    /**
     * Builds a new ETSConfig straight from the field values, whatever the enable state of the
     * controls; it does no checks itself, so callers run checkInputs first, as applyChanges does.
     */
    ETSConfig buildTsConfig() {
        ETSConfig etsConfig = new ETSConfig();
        etsConfig.setDescription(description);

        // Read before anything else so the marker decision at the end uses the flag as it was at
        // the start of the call.
        int adminFlag = getAdminFlag();

        //Settig proxy configurations
        EProxyConfig proxyConfig = etsConfig.getProxyConfig();

        // Host, port and user are copied even when the proxy checkbox is clear, so switching the
        // proxy off keeps those values in the saved config.
        proxyConfig.setUseProxy(proxyCheckBox.isSelected());
        proxyConfig.setProxyIP(proxyHostField.getText());
        proxyConfig.setProxyPort(proxyPortField.getText());
        proxyConfig.setUseProxyUserAuth(proxyAuthCheckBox.isSelected());
        proxyConfig.setProxyUser(proxyUserField.getText());
        // The char array from getPassword is turned into a String because EProxyConfig takes the
        // password as text.
        proxyConfig.setProxyPassword(new String(proxyPasswordField.getPassword()));
        etsConfig.setProxyConfig(proxyConfig);

        //Setting identity configurations
        int customerID = -1;
        // An empty field gives -1. Text outside the int range makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        String customerIDText = customerIdField.getText();
        if (!customerIDText.isEmpty()) {
            customerID = Integer.parseInt(customerIDText);
        }

        // Non-positive ids are stored as -1, so "0" and an empty field produce the same saved
        // value.
        etsConfig.setCustomerIdentity(identityCheckBox.isSelected(), customerID > 0 ? customerID : -1, new String(customerPasswordField.getPassword()));
        etsConfig.setTimeStampDigestAlgorithm(digestAlg);
        // Clears the bundle marker only when adminFlag is 0 at the start of this call.
        if (adminFlag == 0) {
            Bundle.setMarker("");
        }
        return etsConfig;
    }

    /**
     * Enables or disables all identity controls together from the checkbox state and then notifies
     * the listener; it also runs when code sets the selection, as in initDefaults and
     * loadTsConfig.
     */
    private void onIdentityToggled(ItemEvent evt) {
        boolean enabled = false;
        if (identityCheckBox.isSelected()) {
            enabled = true;
        }
        customerIdLabel.setEnabled(enabled);
        customerIdField.setEnabled(enabled);
        customerPasswordLabel.setEnabled(enabled);
        customerPasswordField.setEnabled(enabled);
        showPasswordButton.setEnabled(enabled);

        notifyConfigChanged();
    }

    /**
     * The proxy label and field states follow the checkbox; the auth checkbox is also enabled or
     * disabled, and it is only cleared, never set, from here.
     */
    private void onProxyToggled(ItemEvent evt) {
        boolean enabled = false;
        if (proxyCheckBox.isSelected()) {
            enabled = true;
        }
        proxyHostLabel.setEnabled(enabled);
        proxyHostField.setEnabled(enabled);
        proxyPortField.setEnabled(enabled);
        proxyPortLabel.setEnabled(enabled);
        proxyAuthCheckBox.setEnabled(enabled);
        // Clearing the auth checkbox fires onProxyAuthToggled, which disables the user and
        // password controls, so turning the proxy off cascades to them.
        if (!enabled) {
            proxyAuthCheckBox.setSelected(enabled);
        }

        notifyConfigChanged();
    }

    /**
     * Enables or disables the proxy user and password controls together and reports the change.
     */
    private void onProxyAuthToggled(ItemEvent evt) {
        boolean enabled = false;
        if (proxyAuthCheckBox.isSelected()) {
            enabled = true;
        }
        proxyUserLabel.setEnabled(enabled);
        proxyUserField.setEnabled(enabled);
        proxyPasswordLabel.setEnabled(enabled);
        proxyPasswordField.setEnabled(enabled);

        notifyConfigChanged();
    }

    /**
     * The boolean result is dropped; the user sees the outcome only through resultLabel.
     */
    private void onTestClicked(ActionEvent evt) {
        testConnection();
    }

    /**
     * Returns true whenever the credit request does not throw, including the -1 result when inputs
     * fail or neither checkbox is ticked; false is only possible after an ESYAException.
     * resultLabel is updated for positive credit, zero credit and errors, and left alone for -1.
     */
    public boolean testConnection() {
        int branchFlag = getDefaultBranchFlag();
        Long credit = null;
        try {
            // Runs checkInputs on the way, so invalid fields show their error dialog during a
            // test.
            credit = requestRemainingCredit2();
            // With branch flag 0 a positive credit returns here; with a non-zero flag execution
            // goes on, fails the zero test, and still returns true below.
            if (credit > 0) {
                resultLabel.setText(Bundle.getString(decrypt(26157, 28405)) + " " + credit.toString());
                resultLabel.setForeground(new Color(34, 133, 152));
                LOGGER.info(decrypt(26146, -9371));
                if (branchFlag == 0) {
                    return true;
                }
            }
            // Zero credit counts as a reachable service: the label turns red with a warning but
            // the method still returns true.
            if (credit == 0) {
                resultLabel.setText(Bundle.getString(decrypt(26151, -9023)));
                resultLabel.setForeground(Color.RED);
                LOGGER.warn(decrypt(26155, -15216));
            }

            return true;
        } catch (ESYAException e) {
            // Both warnings are logged for every ESYAException before the message is inspected.
            LOGGER.warn(decrypt(26168, -27133));
            LOGGER.warn(decrypt(26152, 20030) + e.getMessage(), e);
            // A message containing either decoded substring gets a bundle text; with branch flag 0
            // it is shown in red and false is returned. Otherwise execution goes on and the label
            // is overwritten below.
            if (e.getMessage().contains(decrypt(26113, -14936)) || e.getMessage().contains(decrypt(26150, -1620)) ) {
                resultLabel.setText(Bundle.getString(decrypt(26167, -29066)));
                if (branchFlag == 0) {
                    resultLabel.setForeground(Color.RED);
                    return false;
                }
            }
            // An exact match of the whole message leads to a text that starts with the typed
            // customer id; as above, only branch flag 0 keeps that text and returns at once.
            if(e.getMessage().equals(decrypt(26112, -2594))) {
                resultLabel.setText(customerIdField.getText() + " " + Bundle.getString(decrypt(26175, -27868)));
                if (branchFlag == 0) {
                    resultLabel.setForeground(Color.RED);
                    return false;
                }
            }
            // The fallback shows the raw exception message in red; it also overwrites the texts
            // set above whenever the branch flag is non-zero.
            resultLabel.setText(e.getMessage());
            resultLabel.setForeground(Color.RED);
        }

        return false;
    }

    /**
     * Asks the service for the remaining credit using the typed customer id and password; returns
     * -1 without contacting anything when checkInputs fails or neither checkbox is ticked.
     */
    private Long requestRemainingCredit2() throws ESYAException {
        // checkInputs runs first, so its dialogs appear even when both checkboxes are clear and -1
        // follows.
        if (checkInputs() && (identityCheckBox.isSelected() || proxyCheckBox.isSelected())) {
            // Parsed again from the field rather than taken from buildTsConfig, so an id of 0 is
            // sent as 0 here while the save stores -1.
            int customerID = customerIdField.getText().isEmpty() ? -1 : Integer.parseInt(customerIdField.getText());
            String customerPassword = new String(customerPasswordField.getPassword());
            // The URL and port come from ETSConfig's static getters and are joined with no
            // separator added between them. The proxy fields are checked by checkInputs but are
            // not part of the TSSettings built here.
            TSSettings tsSettings = new TSSettings(ETSConfig.getHostUrl() + "" + ETSConfig.getHostPort(), customerID, customerPassword, digestAlg);
            TSClient tsClient = new TSClient();
            return tsClient.requestRemainingCredit(tsSettings);
        }

        // -1 marks "not asked"; testConnection treats it as success and leaves resultLabel
        // unchanged.
        return Long.valueOf(-1);
    }

    /**
     * Stores the single listener; a second call replaces the first.
     */
    @Override
    public void setChangeListener(IConfigPageChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called by every key and checkbox handler; no listener means the change is dropped with
     * nothing queued.
     */
    private void notifyConfigChanged() {
        if (changeListener != null)
            changeListener.configValuesChanged();
    }

    /**
     * Static, so every panel instance shares it. The static initializer sets it to 68,
     * loadTsConfig may change it, and getDefaultBranchFlag, initAdminMode and buildTsConfig read
     * it.
     */
    private static int adminFlag;

    public static void setAdminFlag(int aAdminFlag) {
        adminFlag = aAdminFlag;
    }

    public static int getAdminFlag() {
        return adminFlag;
    }

    /**
     * Maps the static flag to a second value: 88 when adminFlag is 0, otherwise 0. Branches
     * throughout the panel compare this result with 0.
     */
    public static int getDefaultBranchFlag() {
        return getAdminFlag() == 0 ? 88 : 0;
    }

    // Builds the encoded string table read by decrypt.
    static {
        // Holds one entry per decode slot; the fill with "" means any slot the loop below does not
        // reach still gives a non-null string to decrypt's toCharArray.
        String[] decoded = new String[41];
        java.util.Arrays.fill(decoded, "");
        int decodedCount = 0;
        // Runs before any instance exists, so the first panel starts with adminFlag 68 and a
        // branch flag of 0.
        setAdminFlag(68);
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is the char 'F', which is 70; later lengths are read from the
        // packed string itself.
        int substrLength = 'F';
        int startIndex = -1;
        char cKey = 95;
        boolean secondPart = false;
        // Each pass decodes one chunk into the next slot. After a chunk the char at the new
        // position gives the next chunk's length, and the increment at the top of the loop skips
        // that length char. Example: the first chunk covers positions 0 to 69, position 70 holds
        // the next length, and the next chunk starts at 71.
        while (true) {
            startIndex++;
            // Both ends are clamped to the packed length, so a chunk that runs past the end is cut
            // short instead of throwing.
            char[] charArray = packed.substring(Math.min(startIndex, packedLength), Math.min(startIndex + substrLength, packedLength)).toCharArray();
            int k = 0;
            if (charArray.length > 0) do {
                int mask;
                // The mask cycles over seven values by position inside the chunk, restarting at 0
                // for each chunk.
                switch (k % 7) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 2;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 77;
                        break;
                }
                // Each char is XORed with the block key combined with the position mask; applying
                // the same XOR again would give back the input.
                charArray[k] = (char) (charArray[k] ^ (cKey ^ mask));
                k++;
            } while (k < charArray.length);

            // Interning lets equal decoded strings share one instance.
            decoded[decodedCount++] = new String(charArray).intern();
            // Moves from the chunk's start to the char just after it, which is either the next
            // length char or the end of the packed string.
            startIndex += substrLength;
            if (startIndex < packedLength) {
                substrLength = packed.charAt(startIndex);
                continue;
            }
            // The first time the packed string runs out, the loop switches to the second block;
            // the second time it stops.
            if (secondPart) {
                break;
            }
            // The second packed block uses its own key.
            packed = "";
            packedLength = "".length();
            substrLength = 21;
            startIndex = -1;
            cKey = 55;
            secondPart = true;
        }

        // Only now are the tables assigned; decrypt relies on both, which is why hostIP is decoded
        // only after this point.
        encryptedStrings = decoded;
        // Same size as the decoded table; entries stay null until decrypt fills them on first use.
        decryptedStrings = new String[41];
        // The first decrypt call of the class, made once both tables exist.
        hostIP = decrypt(26169, -13653);
        LOGGER = Logger.getLogger(SignServiceSettingsPanel.class);
    }


    /**
     * Returns the cached plain text for a slot if present; otherwise decodes the stored entry with
     * the given key, caches it and returns it. The key is used only on the first call for a slot,
     * so later calls return the cached text whatever key they pass.
     */
    private static String decrypt(int encryptedIndex, int key) {
        // The slot is the first argument XORed with 26147: 26147 gives 0 and 26169 gives 26. Only
        // results 0 to 40 fit the 41-entry tables.
        int index = (encryptedIndex ^ 26147 /* 0x6623 */) & 65535 /* 0xffff */;
        if (SignServiceSettingsPanel.decryptedStrings[index] == null) {
            char[] encryptedBuf = SignServiceSettingsPanel.encryptedStrings[index].toCharArray();
            // The low byte of the first stored char chooses a start value from the table below; an
            // empty entry counts as 0.
            int encryptedStringChar = encryptedBuf.length > 0 ? encryptedBuf[0] & 255 : 0;
            int b = 1;
            // Every value from 0 to 255 has a case and the input is masked to that range, so the
            // initial 1 is always replaced.
            switch (encryptedStringChar) {
                case 0:
                    b = 161;
                    break;
                case 1:
                    b = 180;
                    break;
                case 2:
                    b = 199;
                    break;
                case 3:
                    b = 225;
                    break;
                case 4:
                    b = 164;
                    break;
                case 5:
                    b = 224;
                    break;
                case 6:
                    b = 242;
                    break;
                case 7:
                    b = 114;
                    break;
                case 8:
                    b = 192;
                    break;
                case 9:
                    b = 35;
                    break;
                case 10:
                    b = 58;
                    break;
                case 11:
                    b = 29;
                    break;
                case 12:
                    b = 107;
                    break;
                case 13:
                    b = 176;
                    break;
                case 14:
                    b = 210;
                    break;
                case 15:
                    b = 54;
                    break;
                case 16:
                    b = 78;
                    break;
                case 17:
                    b = 205;
                    break;
                case 18:
                    b = 79;
                    break;
                case 19:
                    b = 56;
                    break;
                case 20:
                    b = 175;
                    break;
                case 21:
                    b = 37;
                    break;
                case 22:
                    b = 166;
                    break;
                case 23:
                    b = 145;
                    break;
                case 24:
                    b = 18;
                    break;
                case 25:
                    b = 157;
                    break;
                case 26:
                    b = 10;
                    break;
                case 27:
                    b = 59;
                    break;
                case 28:
                    b = 155;
                    break;
                case 29:
                    b = 202;
                    break;
                case 30:
                    b = 94;
                    break;
                case 31:
                    b = 41;
                    break;
                case 32:
                    b = 238;
                    break;
                case 33:
                    b = 122;
                    break;
                case 34:
                    b = 131;
                    break;
                case 35:
                    b = 72;
                    break;
                case 36:
                    b = 200;
                    break;
                case 37:
                    b = 12;
                    break;
                case 38:
                    b = 24;
                    break;
                case 39:
                    b = 141;
                    break;
                case 40:
                    b = 142;
                    break;
                case 41:
                    b = 81;
                    break;
                case 42:
                    b = 50;
                    break;
                case 43:
                    b = 83;
                    break;
                case 44:
                    b = 68;
                    break;
                case 45:
                    b = 71;
                    break;
                case 46:
                    b = 57;
                    break;
                case 47:
                    b = 230;
                    break;
                case 48:
                    b = 93;
                    break;
                case 49:
                    b = 234;
                    break;
                case 50:
                    b = 150;
                    break;
                case 51:
                    b = 45;
                    break;
                case 52:
                    b = 222;
                    break;
                case 53:
                    b = 88;
                    break;
                case 54:
                    b = 250;
                    break;
                case 55:
                    b = 212;
                    break;
                case 56:
                    b = 84;
                    break;
                case 57:
                    b = 206;
                    break;
                case 58:
                    b = 40;
                    break;
                case 59:
                    b = 151;
                    break;
                case 60:
                    b = 5;
                    break;
                case 61:
                    b = 100;
                    break;
                case 62:
                    b = 218;
                    break;
                case 63:
                    b = 102;
                    break;
                case 64:
                    b = 125;
                    break;
                case 65:
                    b = 118;
                    break;
                case 66:
                    b = 254;
                    break;
                case 67:
                    b = 6;
                    break;
                case 68:
                    b = 172;
                    break;
                case 69:
                    b = 30;
                    break;
                case 70:
                    b = 153;
                    break;
                case 71:
                    b = 216;
                    break;
                case 72:
                    b = 31;
                    break;
                case 73:
                    b = 236;
                    break;
                case 74:
                    b = 98;
                    break;
                case 75:
                    b = 1;
                    break;
                case 76:
                    b = 152;
                    break;
                case 77:
                    b = 26;
                    break;
                case 78:
                    b = 109;
                    break;
                case 79:
                    b = 132;
                    break;
                case 80:
                    b = 168;
                    break;
                case 81:
                    b = 17;
                    break;
                case 82:
                    b = 128;
                    break;
                case 83:
                    b = 220;
                    break;
                case 84:
                    b = 97;
                    break;
                case 85:
                    b = 158;
                    break;
                case 86:
                    b = 85;
                    break;
                case 87:
                    b = 96;
                    break;
                case 88:
                    b = 124;
                    break;
                case 89:
                    b = 146;
                    break;
                case 90:
                    b = 189;
                    break;
                case 91:
                    b = 184;
                    break;
                case 92:
                    b = 4;
                    break;
                case 93:
                    b = 115;
                    break;
                case 94:
                    b = 169;
                    break;
                case 95:
                    b = 144;
                    break;
                case 96:
                    b = 75;
                    break;
                case 97:
                    b = 249;
                    break;
                case 98:
                    b = 89;
                    break;
                case 99:
                    b = 74;
                    break;
                case 100:
                    b = 231;
                    break;
                case 101:
                    b = 252;
                    break;
                case 102:
                    b = 39;
                    break;
                case 103:
                    b = 219;
                    break;
                case 104:
                    b = 133;
                    break;
                case 105:
                    b = 61;
                    break;
                case 106:
                    b = 7;
                    break;
                case 107:
                    b = 108;
                    break;
                case 108:
                    b = 198;
                    break;
                case 109:
                    b = 82;
                    break;
                case 110:
                    b = 60;
                    break;
                case 111:
                    b = 162;
                    break;
                case 112:
                    b = 67;
                    break;
                case 113:
                    b = 139;
                    break;
                case 114:
                    b = 121;
                    break;
                case 115:
                    b = 227;
                    break;
                case 116:
                    b = 134;
                    break;
                case 117:
                    b = 129;
                    break;
                case 118:
                    b = 8;
                    break;
                case 119:
                    b = 207;
                    break;
                case 120:
                    b = 171;
                    break;
                case 121:
                    b = 167;
                    break;
                case 122:
                    b = 237;
                    break;
                case 123:
                    b = 111;
                    break;
                case 124:
                    b = 86;
                    break;
                case 125:
                    b = 178;
                    break;
                case 126:
                    b = 137;
                    break;
                case 127:
                    b = 170;
                    break;
                case 128:
                    b = 16;
                    break;
                case 129:
                    b = 193;
                    break;
                case 130:
                    b = 42;
                    break;
                case 131:
                    b = 240;
                    break;
                case 132:
                    b = 214;
                    break;
                case 133:
                    b = 247;
                    break;
                case 134:
                    b = 117;
                    break;
                case 135:
                    b = 119;
                    break;
                case 136:
                    b = 23;
                    break;
                case 137:
                    b = 185;
                    break;
                case 138:
                    b = 126;
                    break;
                case 139:
                    b = 181;
                    break;
                case 140:
                    b = 163;
                    break;
                case 141:
                    b = 245;
                    break;
                case 142:
                    b = 76;
                    break;
                case 143:
                    b = 44;
                    break;
                case 144:
                    b = 55;
                    break;
                case 145:
                    b = 90;
                    break;
                case 146:
                    b = 217;
                    break;
                case 147:
                    b = 110;
                    break;
                case 148:
                    b = 213;
                    break;
                case 149:
                    b = 235;
                    break;
                case 150:
                    b = 248;
                    break;
                case 151:
                    b = 148;
                    break;
                case 152:
                    b = 19;
                    break;
                case 153:
                    b = 47;
                    break;
                case 154:
                    b = 179;
                    break;
                case 155:
                    b = 52;
                    break;
                case 156:
                    b = 91;
                    break;
                case 157:
                    b = 197;
                    break;
                case 158:
                    b = 190;
                    break;
                case 159:
                    b = 195;
                    break;
                case 160:
                    b = 62;
                    break;
                case 161:
                    b = 232;
                    break;
                case 162:
                    b = 173;
                    break;
                case 163:
                    b = 27;
                    break;
                case 164:
                    b = 123;
                    break;
                case 165:
                    b = 104;
                    break;
                case 166:
                    b = 226;
                    break;
                case 167:
                    b = 209;
                    break;
                case 168:
                    b = 187;
                    break;
                case 169:
                    b = 65;
                    break;
                case 170:
                    b = 246;
                    break;
                case 171:
                    b = 130;
                    break;
                case 172:
                    b = 188;
                    break;
                case 173:
                    b = 32;
                    break;
                case 174:
                    b = 208;
                    break;
                case 175:
                    b = 135;
                    break;
                case 176:
                    b = 2;
                    break;
                case 177:
                    b = 251;
                    break;
                case 178:
                    b = 138;
                    break;
                case 179:
                    b = 221;
                    break;
                case 180:
                    b = 51;
                    break;
                case 181:
                    b = 201;
                    break;
                case 182:
                    b = 64;
                    break;
                case 183:
                    b = 73;
                    break;
                case 184:
                    b = 103;
                    break;
                case 185:
                    b = 34;
                    break;
                case 186:
                    b = 92;
                    break;
                case 187:
                    b = 211;
                    break;
                case 188:
                    b = 43;
                    break;
                case 189:
                    b = 28;
                    break;
                case 190:
                    b = 20;
                    break;
                case 191:
                    b = 105;
                    break;
                case 192:
                    b = 244;
                    break;
                case 193:
                    b = 77;
                    break;
                case 194:
                    b = 191;
                    break;
                case 195:
                    b = 33;
                    break;
                case 196:
                    b = 14;
                    break;
                case 197:
                    b = 186;
                    break;
                case 198:
                    b = 22;
                    break;
                case 199:
                    b = 25;
                    break;
                case 200:
                    b = 116;
                    break;
                case 201:
                    b = 255;
                    break;
                case 202:
                    b = 66;
                    break;
                case 203:
                    b = 38;
                    break;
                case 204:
                    b = 36;
                    break;
                case 205:
                    b = 149;
                    break;
                case 206:
                    b = 233;
                    break;
                case 207:
                    b = 177;
                    break;
                case 208:
                    b = 143;
                    break;
                case 209:
                    b = 9;
                    break;
                case 210:
                    b = 229;
                    break;
                case 211:
                    b = 63;
                    break;
                case 212:
                    b = 228;
                    break;
                case 213:
                    b = 183;
                    break;
                case 214:
                    b = 174;
                    break;
                case 215:
                    b = 140;
                    break;
                case 216:
                    b = 239;
                    break;
                case 217:
                    b = 87;
                    break;
                case 218:
                    b = 106;
                    break;
                case 219:
                    b = 204;
                    break;
                case 220:
                    b = 203;
                    break;
                case 221:
                    b = 196;
                    break;
                case 222:
                    b = 13;
                    break;
                case 223:
                    b = 160;
                    break;
                case 224:
                    b = 113;
                    break;
                case 225:
                    b = 101;
                    break;
                case 226:
                    b = 95;
                    break;
                case 227:
                    b = 53;
                    break;
                case 228:
                    b = 182;
                    break;
                case 229:
                    b = 194;
                    break;
                case 230:
                    b = 136;
                    break;
                case 231:
                    b = 11;
                    break;
                case 232:
                    b = 241;
                    break;
                case 233:
                    b = 49;
                    break;
                case 234:
                    b = 156;
                    break;
                case 235:
                    b = 120;
                    break;
                case 236:
                    b = 46;
                    break;
                case 237:
                    b = 159;
                    break;
                case 238:
                    b = 21;
                    break;
                case 239:
                    b = 165;
                    break;
                case 240:
                    b = 15;
                    break;
                case 241:
                    b = 127;
                    break;
                case 242:
                    b = 99;
                    break;
                case 243:
                    b = 48;
                    break;
                case 244:
                    b = 0;
                    break;
                case 245:
                    b = 243;
                    break;
                case 246:
                    b = 3;
                    break;
                case 247:
                    b = 253;
                    break;
                case 248:
                    b = 112;
                    break;
                case 249:
                    b = 70;
                    break;
                case 250:
                    b = 69;
                    break;
                case 251:
                    b = 154;
                    break;
                case 252:
                    b = 223;
                    break;
                case 253:
                    b = 80;
                    break;
                case 254:
                    b = 147;
                    break;
                case 255:
                    b = 215;
                    break;
            }
            // The start value is subtracted from both bytes of the key to seed two running keys.
            int xSum = b;
            // Bits 8 to 15 of the key seed the odd positions; the & 0xffff keeps negative keys
            // within 16 bits.
            int k = (key & 65535 /* 0xffff */) >>> 8;
            // Bits 0 to 7 seed the even positions. Example: key 0x1234 with a start value of 100
            // gives 52 - 100 + 256 = 208 for even positions and 18 - 100 + 256 = 174 for odd ones.
            int xIdx = (key & 255 /* 0xff */) - xSum;
            if (xIdx < 0) {
                xIdx += 256 /* 0x100 */;
            }
            // Wrapped into 0 to 255 the same way as the even-position seed.
            int yIdx = k - xSum;
            if (yIdx < 0) {
                yIdx += 256 /* 0x100 */;
            }

            // Even and odd positions use separate running keys, and each key depends on all
            // decoded chars before it in its own chain, so a string can only be decoded from its
            // first char onward.
            for (int i = 0; i < encryptedBuf.length; i++) {
                int mask = i % 2;
                if (mask == 0) {
                    encryptedBuf[i] = (char) (encryptedBuf[i] ^ xIdx);
                    // The next key is the old key rotated right by 3 within 8 bits, XORed with the
                    // char just decoded. Example: 208 rotates to 26; with a decoded 'A' (65) the
                    // next key is 26 ^ 65 = 91.
                    xIdx = (((xIdx >>> 3) | (xIdx << 5)) ^ encryptedBuf[i]) & 255 /* 0xff */;
                } else {
                    // Same update as the even chain, using the odd-position key.
                    encryptedBuf[i] = (char) (encryptedBuf[i] ^ yIdx);
                    yIdx = (((yIdx >>> 3) | (yIdx << 5)) ^ encryptedBuf[i]) & 255 /* 0xff */;
                }
            }

            // Interned and cached, so the next call for this slot skips decoding.
            SignServiceSettingsPanel.decryptedStrings[index] = new String(encryptedBuf).intern();
        }
        return SignServiceSettingsPanel.decryptedStrings[index];
    }

    /**
     * Filled once by the static initializer and only read afterwards; decrypt copies an entry into
     * a new char array before changing it, so the stored entries stay as they were.
     */
    private static final String[] encryptedStrings;

    /**
     * Lazily filled cache matching encryptedStrings slot for slot; a null entry means that slot
     * has not been decoded yet.
     */
    private static final String[] decryptedStrings;

}
