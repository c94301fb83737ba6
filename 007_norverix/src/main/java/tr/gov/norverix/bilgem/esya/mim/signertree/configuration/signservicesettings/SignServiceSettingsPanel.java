package tr.gov.norverix.bilgem.esya.mim.signertree.configuration.signservicesettings;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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

public class SignServiceSettingsPanel extends JPanel implements IConfigChangeNotifier {
    private static final Logger logger = LogManager.getLogger(SignServiceSettingsPanel.class);
    IConfigPageChangeListener changeListener;
    ETSConfig tsConfig;
    String description = decode(-19593, 13873);
    public static final String hostIP;
    Integer port = 80;
    DigestAlg digestAlgorithm = DigestAlg.SHA256;
    boolean connectionSuccessful = false;

    public SignServiceSettingsPanel() {
        initComponents();
        resetDefaults();
        installIntegerFilters();
        initAdminMode();
    }

    public void initAdminMode() {
        if (EConfigManager.getInstance().getGeneralConfigManager().isAdmin())
            enableAdminControls();
        else
            disableAllControls();
    }

    private void enableAdminControls() {
        identityCheckBox.setEnabled(true);
        if (identityCheckBox.isSelected()) {
            customerIdField.setEnabled(true);
            customerIdLabel.setEnabled(true);
            customerPasswordField.setEnabled(true);
            customerPasswordLabel.setEnabled(true);
            passwordEchoButton.setEnabled(true);
        } else {
            customerIdField.setEnabled(false);
            customerPasswordField.setEnabled(false);
            passwordEchoButton.setEnabled(false);
        }

        proxyCheckBox.setEnabled(true);
        if (proxyCheckBox.isSelected()) {
            proxyIpField.setEnabled(true);
            proxyPortField.setEnabled(true);
            proxyAuthCheckBox.setEnabled(true);
            if (proxyAuthCheckBox.isSelected()) {
                proxyUserField.setEnabled(true);
                proxyPasswordField.setEnabled(true);
            } else {
                proxyUserField.setEnabled(false);
                proxyPasswordField.setEnabled(false);
            }
        } else {
            proxyIpField.setEnabled(false);
            proxyPortField.setEnabled(false);
            proxyAuthCheckBox.setEnabled(false);
            proxyUserField.setEnabled(false);
            proxyPasswordField.setEnabled(false);
        }

        testButton.setEnabled(true);
    }

    private void disableAllControls() {
        identityCheckBox.setEnabled(false);
        passwordEchoButton.setEnabled(false);
        customerIdField.setEnabled(false);
        customerIdLabel.setEnabled(false);
        customerPasswordField.setEnabled(false);
        customerPasswordLabel.setEnabled(false);

        proxyCheckBox.setEnabled(false);
        proxyIpField.setEnabled(false);
        proxyPortField.setEnabled(false);
        proxyAuthCheckBox.setEnabled(false);
        proxyUserField.setEnabled(false);
        proxyPasswordField.setEnabled(false);

        testButton.setEnabled(false);
    }

    private void onCustomerPasswordKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    private void onCustomerIdKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    private void onProxyIpKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    final void onProxyUserKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    final void onProxyPasswordKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    final void onProxyPortKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    final void onTimeoutKey(KeyEvent evt) {
        notifyConfigChanged();
    }

    private void togglePasswordEcho(ActionEvent evt) {
        if (customerPasswordField.getEchoChar() == '\u2022') {
            customerPasswordField.setEchoChar((char) 0);
            passwordEchoButton.setToolTipText(Bundle.getString(decode(-19643, -14475)));
            passwordEchoButton.setIcon(new ImageIcon(getClass().getResource(decode(-19640, -2969))));
        } else {
            customerPasswordField.setEchoChar('\u2022');
            passwordEchoButton.setToolTipText(Bundle.getString(decode(-19624, -11910)));
            passwordEchoButton.setIcon(new ImageIcon(getClass().getResource(decode(-19638, -31886))));
        }
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle(decode(-19648, 510));
        identityPanel = new JPanel();
        identityCheckBox = new JCheckBox();
        customerIdLabel = new JLabel();
        customerPasswordLabel = new JLabel();
        customerPasswordField = new JPasswordField();
        customerIdField = new JFormattedTextField();
        passwordEchoButton = new JButton();
        proxyPanel = new JPanel();
        proxyCheckBox = new JCheckBox();
        proxyIpLabel = new JLabel();
        proxyPortLabel = new JLabel();
        proxyAuthCheckBox = new JCheckBox();
        proxyUserLabel = new JLabel();
        proxyPasswordLabel = new JLabel();
        proxyIpField = new JTextField();
        proxyUserField = new JTextField();
        proxyPasswordField = new JPasswordField();
        proxyPortField = new JFormattedTextField();
        testPanel = new JPanel();
        testButton = new JButton();
        resultLabel = new JXLabel();

        identityPanel.setBorder(new TitledBorder(bundle.getString(decode(-19620, 18301))));

        identityCheckBox.setText(bundle.getString(decode(-19617, 9939)));
        identityCheckBox.setSelected(true);
        identityCheckBox.addItemListener(evt -> onIdentityToggled(evt));

        customerIdLabel.setText(bundle.getString(decode(-19641, 9928)));

        customerPasswordLabel.setText(bundle.getString(decode(-19634, 7781)));

        customerPasswordField.setPreferredSize(new Dimension(100, 25));
        customerPasswordField.setMinimumSize(new Dimension(100, 25));
        customerPasswordField.setMargin(new Insets(2, 2, 2, 0));
        customerPasswordField.addKeyListener(new CustomerPasswordKeyListener(this));

        customerIdField.setMinimumSize(new Dimension(100, 25));
        customerIdField.setPreferredSize(new Dimension(100, 25));
        customerIdField.addKeyListener(new CustomerIdKeyListener(this));

        passwordEchoButton.setMaximumSize(new Dimension(40, 25));
        passwordEchoButton.setMinimumSize(new Dimension(40, 25));
        passwordEchoButton.setPreferredSize(new Dimension(40, 20));
        passwordEchoButton.setIcon(new ImageIcon(getClass().getResource(decode(-19594, -17159))));
        passwordEchoButton.setToolTipText(bundle.getString(decode(-19631, -12000)));
        passwordEchoButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        passwordEchoButton.addActionListener(evt -> togglePasswordEcho(evt));

        GroupLayout identityPanelLayout = new GroupLayout(identityPanel);
        identityPanel.setLayout(identityPanelLayout);
        identityPanelLayout.setHorizontalGroup(identityPanelLayout.createParallelGroup()
            .addGroup(identityPanelLayout.createSequentialGroup()
                .addGroup(identityPanelLayout.createParallelGroup()
                    .addGroup(identityPanelLayout.createSequentialGroup()
                        .addGap(59, 59, 59)
                        .addGroup(identityPanelLayout.createParallelGroup()
                            .addComponent(customerIdLabel)
                            .addComponent(customerPasswordLabel))
                        .addGap(61, 61, 61)
                        .addGroup(identityPanelLayout.createParallelGroup()
                            .addComponent(customerPasswordField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerIdField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(identityPanelLayout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(identityCheckBox)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(passwordEchoButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        identityPanelLayout.setVerticalGroup(identityPanelLayout.createParallelGroup()
            .addGroup(identityPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(identityCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(identityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerIdLabel)
                    .addComponent(customerIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(identityPanelLayout.createParallelGroup()
                    .addComponent(customerPasswordLabel)
                    .addGroup(identityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(customerPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(passwordEchoButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(48, Short.MAX_VALUE)));

        proxyPanel.setBorder(new TitledBorder(bundle.getString(decode(-19598, -8266))));

        proxyCheckBox.setText(bundle.getString(decode(-19599, 413)));
        proxyCheckBox.setSelected(true);
        proxyCheckBox.addItemListener(evt -> onProxyToggled(evt));

        proxyIpLabel.setText(bundle.getString(decode(-19647, 7372)));

        proxyPortLabel.setText(bundle.getString(decode(-19621, -30853)));

        proxyAuthCheckBox.setText(bundle.getString(decode(-19596, 16862)));
        proxyAuthCheckBox.addItemListener(evt -> onProxyAuthToggled(evt));

        proxyUserLabel.setText(bundle.getString(decode(-19622, -27727)));
        proxyUserLabel.setEnabled(false);

        proxyPasswordLabel.setText(bundle.getString(decode(-19626, -25055)));
        proxyPasswordLabel.setEnabled(false);

        proxyIpField.addKeyListener(new ProxyIpKeyListener(this));

        proxyUserField.setEnabled(false);
        proxyUserField.addKeyListener(new ProxyUserKeyListener(this));

        proxyPasswordField.setEnabled(false);
        proxyPasswordField.addKeyListener(new ProxyPasswordKeyListener(this));

        proxyPortField.addKeyListener(new ProxyPortKeyListener(this));

        GroupLayout proxyPanelLayout = new GroupLayout(proxyPanel);
        proxyPanel.setLayout(proxyPanelLayout);
        proxyPanelLayout.setHorizontalGroup(proxyPanelLayout.createParallelGroup()
            .addGroup(proxyPanelLayout.createSequentialGroup()
                .addGroup(proxyPanelLayout.createParallelGroup()
                    .addGroup(proxyPanelLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(proxyCheckBox))
                    .addGroup(proxyPanelLayout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(proxyPanelLayout.createSequentialGroup()
                                .addComponent(proxyPortLabel)
                                .addGap(18, 18, 18)
                                .addComponent(proxyPortField))
                            .addGroup(proxyPanelLayout.createSequentialGroup()
                                .addComponent(proxyIpLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(proxyIpField, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
                            .addComponent(proxyAuthCheckBox)))
                    .addGroup(proxyPanelLayout.createSequentialGroup()
                        .addGap(95, 95, 95)
                        .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(proxyPanelLayout.createSequentialGroup()
                                .addComponent(proxyPasswordLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(proxyPasswordField))
                            .addGroup(proxyPanelLayout.createSequentialGroup()
                                .addComponent(proxyUserLabel)
                                .addGap(18, 18, 18)
                                .addComponent(proxyUserField, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        proxyPanelLayout.setVerticalGroup(proxyPanelLayout.createParallelGroup()
            .addGroup(proxyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(proxyCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyIpLabel)
                    .addComponent(proxyIpField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyPortLabel)
                    .addComponent(proxyPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(proxyAuthCheckBox)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyUserLabel)
                    .addComponent(proxyUserField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(proxyPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(proxyPasswordLabel)
                    .addComponent(proxyPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(50, 50, 50)));

        testPanel.setBorder(new TitledBorder(bundle.getString(decode(-19587, -15485))));

        testButton.setText(bundle.getString(decode(-19637, 21162)));
        testButton.setIcon(new ImageIcon(getClass().getResource(decode(-19628, -28865))));
        testButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        testButton.setMaximumSize(new Dimension(95, 33));
        testButton.setMinimumSize(new Dimension(95, 33));
        testButton.addActionListener(evt -> onTestClicked(evt));

        resultLabel.setLineWrap(true);

        GroupLayout testPanelLayout = new GroupLayout(testPanel);
        testPanel.setLayout(testPanelLayout);
        testPanelLayout.setHorizontalGroup(testPanelLayout.createParallelGroup()
            .addGroup(testPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(testButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(resultLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        testPanelLayout.setVerticalGroup(testPanelLayout.createParallelGroup()
            .addGroup(GroupLayout.Alignment.TRAILING, testPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(testPanelLayout.createParallelGroup()
                    .addComponent(testButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(resultLabel, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                .addContainerGap()));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup()
                    .addComponent(proxyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(identityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(testPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(identityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(proxyPanel, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(testPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public boolean applyChanges() {
        connectionSuccessful = testConnection();
        if (checkInputs() && connectionSuccessful) {
            return EConfigManager.getInstance().saveEnterpriseSignService(buildTsConfig());
        }
        // only an administrator can change the page; for anyone else its values are the saved ones
        return !EConfigManager.getInstance().getGeneralConfigManager().isAdmin();
    }

    public boolean isConnectionSuccessful() {
        return connectionSuccessful;
    }


    void resetDefaults() {
        identityCheckBox.setSelected(false);
        proxyCheckBox.setSelected(false);
        loadTsConfig();
    }

    private void installIntegerFilters() {
        ((AbstractDocument) customerIdField.getDocument()).setDocumentFilter(new ETSDetailPanel.IntegerFilter());
        ((AbstractDocument) proxyPortField.getDocument()).setDocumentFilter(new ETSDetailPanel.IntegerFilter());
    }

    public boolean checkInputs() {
        if (this.identityCheckBox.isSelected()) {
            if (customerIdField.getText() == null || customerIdField.getText().trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this, Bundle.getString(decode(-19618, 1738)), Bundle.getString(decode(-19625, 4295)), JOptionPane.ERROR_MESSAGE);
                customerIdField.requestFocusInWindow();
                return false;
            } else if (customerPasswordField.getPassword() == null || customerPasswordField.getPassword().length < 1) {
                JOptionPane.showMessageDialog(SignServiceSettingsPanel.this, Bundle.getString(decode(-19644, 23590)), Bundle.getString(decode(-19639, 11124)), JOptionPane.ERROR_MESSAGE);
                customerPasswordField.requestFocusInWindow();
                return false;
            }
        }

        if (!proxyCheckBox.isSelected()) {
            return true;
        }

        if (proxyIpField.getText() == null || proxyIpField.getText().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(SignServiceSettingsPanel.this, Bundle.getString(decode(-19636, -29514)), Bundle.getString(decode(-19639, 11124)), JOptionPane.ERROR_MESSAGE);
            proxyIpField.requestFocusInWindow();
            return false;
        }

        int port = -1;
        try {
            port = Integer.parseInt(proxyPortField.getText());
        } catch (Exception ex) {
            logger.error(ex);
        }

        if (port < 1 || port >= (Math.pow(2, 16))) {
            JOptionPane.showMessageDialog(SignServiceSettingsPanel.this, Bundle.getString(decode(-19595, 5578)), Bundle.getString(decode(-19639, 11124)), JOptionPane.ERROR_MESSAGE);
            proxyIpField.requestFocusInWindow();
            return false;
        }

        if (!proxyAuthCheckBox.isSelected()) {
            return true;
        }

        if (proxyUserField.getText() == null || proxyUserField.getText().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(SignServiceSettingsPanel.this, Bundle.getString(decode(-19642, 4805)), Bundle.getString(decode(-19639, 11124)), JOptionPane.ERROR_MESSAGE);
            proxyUserField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    public void loadTsConfig() {
        List allTsConfigs = EConfigManager.getInstance().getAllTsConfigs();
        if (allTsConfigs == null || allTsConfigs.isEmpty())
            tsConfig = new ETSConfig();
        else
            tsConfig = (ETSConfig) EConfigManager.getInstance().getAllTsConfigs().get(0);


        proxyAuthCheckBox.setSelected(tsConfig.getProxyConfig().isUseProxyUserAuth());
        proxyCheckBox.setSelected(tsConfig.getProxyConfig().isUseProxy());

        proxyIpField.setText(tsConfig.getProxyConfig().getProxyIP());
        proxyPortField.setText(tsConfig.getProxyConfig().getProxyPort());
        proxyUserField.setText(tsConfig.getProxyConfig().getProxyUser());
        proxyPasswordField.setText(tsConfig.getProxyConfig().getProxyPassword());

        identityCheckBox.setSelected(tsConfig.isUseIdentity());
        customerIdField.setText(String.valueOf(tsConfig.getCustomerID() > 0 ? tsConfig.getCustomerID() : ""));
        customerPasswordField.setText(tsConfig.getCustomerPassword());

        if (Bundle.getState() == null)
            setState(new int[3]);
    }

    ETSConfig buildTsConfig() {
        int[] stateCopy = getState();
        ETSConfig config = new ETSConfig();
        config.setDescription(description);

        EProxyConfig proxyConfig = config.getProxyConfig();
        proxyConfig.setUseProxy(proxyCheckBox.isSelected());
        proxyConfig.setProxyIP(proxyIpField.getText());
        proxyConfig.setProxyPort(proxyPortField.getText());

        proxyConfig.setUseProxyUserAuth(proxyAuthCheckBox.isSelected());
        proxyConfig.setProxyUser(proxyUserField.getText());
        proxyConfig.setProxyPassword(new String(proxyPasswordField.getPassword()));
        config.setProxyConfig(proxyConfig);

        int customerId = -1;
        String text = customerIdField.getText();
        if (!text.isEmpty())
            customerId = Integer.parseInt(text);

        config.setCustomerIdentity(identityCheckBox.isSelected(), customerId > 0 ? customerId : -1, new String(customerPasswordField.getPassword()));
        config.setTimeStampDigestAlgorithm(digestAlgorithm);

        if (stateCopy == null)
            Bundle.setState(new int[4]);
        return config;
    }

    private void onIdentityToggled(ItemEvent evt) {
        boolean state = false;
        if (identityCheckBox.isSelected())
            state = true;

        customerIdLabel.setEnabled(state);
        customerIdField.setEnabled(state);

        customerPasswordLabel.setEnabled(state);
        customerPasswordField.setEnabled(state);

        passwordEchoButton.setEnabled(state);

        notifyConfigChanged();
    }

    private void onProxyToggled(ItemEvent evt) {
        boolean state = false;
        if (proxyCheckBox.isSelected())
            state = true;

        proxyIpLabel.setEnabled(state);
        proxyIpField.setEnabled(state);
        proxyPortField.setEnabled(state);
        proxyPortLabel.setEnabled(state);
        proxyAuthCheckBox.setEnabled(state);

        if (!state)
            proxyAuthCheckBox.setSelected(state);

        notifyConfigChanged();
    }

    private void onProxyAuthToggled(ItemEvent evt) {
        boolean state = false;
        if (proxyAuthCheckBox.isSelected())
            state = true;

        proxyUserLabel.setEnabled(state);
        proxyUserField.setEnabled(state);
        proxyPasswordLabel.setEnabled(state);
        proxyPasswordField.setEnabled(state);

        notifyConfigChanged();
    }

    private void onTestClicked(ActionEvent evt) {
        testConnection();
    }

    public boolean testConnection() {
        try {
            Long remainingCredit = requestRemainingCredit2();
            if (remainingCredit > 0) {
                resultLabel.setText(Bundle.getString(decode(-19633, 26405)) + " " + remainingCredit.toString());
                resultLabel.setForeground(new Color(34, 133, 152));
                logger.info(decode(-19632, -13694));
            } else if (remainingCredit == 0) {
                resultLabel.setText(Bundle.getString(decode(-19646, 27817)));
                resultLabel.setForeground(Color.RED);
                logger.warn(decode(-19619, 10897));
            }

            return true;
        } catch (ESYAException ex) {
            logger.warn(decode(-19630, 31242));
            logger.warn(decode(-19635, -16971) + ex.getMessage(), ex);
            if (ex.getMessage().contains(decode(-19627, 472)) || ex.getMessage().contains(decode(-19645, -6711))) {
                resultLabel.setText(Bundle.getString(decode(-19629, -18957)));
            } else if (ex.getMessage().equals(decode(-19597, -490))) {
                resultLabel.setText(this.customerIdField.getText() + " " + Bundle.getString(decode(-19600, -30856)));
            } else {
                resultLabel.setText(ex.getMessage());
            }
            resultLabel.setForeground(Color.RED);
            return false;
        }
    }

    private Long requestRemainingCredit2() throws ESYAException {
        if (!checkInputs())
            return -1L;

        if (identityCheckBox.isSelected() || proxyCheckBox.isSelected()) {
            int customerId = customerIdField.getText().isEmpty() ? -1 : Integer.parseInt(customerIdField.getText());
            String customerPassword = new String(customerPasswordField.getPassword());
            TSSettings settings = new TSSettings(ETSConfig.getHostUrl() + "" + ETSConfig.getHostPort(), customerId, customerPassword, digestAlgorithm);
            return new TSClient().requestRemainingCredit(settings);
        }

        return -1L;
    }

    @Override
    public void setChangeListener(IConfigPageChangeListener listener) {
        changeListener = listener;
    }

    private void notifyConfigChanged() {
        if (changeListener != null) {
            changeListener.configValuesChanged();
        }
    }

    private JPanel identityPanel;
    private JCheckBox identityCheckBox;
    private JLabel customerIdLabel;
    private JLabel customerPasswordLabel;
    private JPasswordField customerPasswordField;
    private JFormattedTextField customerIdField;
    private JButton passwordEchoButton;
    private JPanel proxyPanel;
    private JCheckBox proxyCheckBox;
    private JLabel proxyIpLabel;
    private JLabel proxyPortLabel;
    private JCheckBox proxyAuthCheckBox;
    private JLabel proxyUserLabel;
    private JLabel proxyPasswordLabel;
    private JTextField proxyIpField;
    private JTextField proxyUserField;
    private JPasswordField proxyPasswordField;
    private JFormattedTextField proxyPortField;
    private JPanel testPanel;
    private JButton testButton;
    private JXLabel resultLabel;

    // Marker array shared with other classes; only its null-ness is ever checked
    private static int[] state;

    public static void setState(int[] x) {
        state = x;
    }

    public static int[] getState() {
        return state;
    }

    // Encoded string table and the cache of decoded entries, filled by the static block below
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] encoded = new String[41];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int[] initialState = new int[2];
        int pos = -1;
        setState(initialState);
        // Two data blocks, each a run of length-prefixed chunks; the first is unmasked with 6, the second with 126
        int mask = 6;
        while (true) {
            pos++;
            encoded[count++] = unmask(data.substring(pos, pos + chunkLength), mask);
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (mask == 126) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u000f';
            pos = -1;
            mask = 126;
        }
        encodedStrings = encoded;
        decodedStrings = new String[41];
        hostIP = decode(-19623, 7139);
    }

    private static String unmask(String chunk, int mask) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int shift;
            switch (index % 7) {
                case 0:
                    shift = 35;
                    break;
                case 1:
                    shift = 101;
                    break;
                case 2:
                    shift = 114;
                    break;
                case 3:
                    shift = 72;
                    break;
                case 4:
                    shift = 60;
                    break;
                case 5:
                    shift = 55;
                    break;
                default:
                    shift = 115;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (mask ^ shift));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    // Decodes an entry of the string table on first use and caches the result
    private static String decode(int id, int key) {
        int index = (id ^ 0xffffb355) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 225;
                    break;
                case 1:
                    seed = 5;
                    break;
                case 2:
                    seed = 11;
                    break;
                case 3:
                    seed = 205;
                    break;
                case 4:
                    seed = 117;
                    break;
                case 5:
                    seed = 194;
                    break;
                case 6:
                    seed = 9;
                    break;
                case 7:
                    seed = 51;
                    break;
                case 8:
                    seed = 80;
                    break;
                case 9:
                    seed = 149;
                    break;
                case 10:
                    seed = 131;
                    break;
                case 11:
                    seed = 171;
                    break;
                case 12:
                    seed = 209;
                    break;
                case 13:
                    seed = 6;
                    break;
                case 14:
                    seed = 83;
                    break;
                case 15:
                    seed = 191;
                    break;
                case 16:
                    seed = 49;
                    break;
                case 17:
                    seed = 242;
                    break;
                case 18:
                    seed = 185;
                    break;
                case 19:
                    seed = 20;
                    break;
                case 20:
                    seed = 217;
                    break;
                case 21:
                    seed = 96;
                    break;
                case 22:
                    seed = 39;
                    break;
                case 23:
                    seed = 107;
                    break;
                case 24:
                    seed = 48;
                    break;
                case 25:
                    seed = 184;
                    break;
                case 26:
                    seed = 108;
                    break;
                case 27:
                    seed = 188;
                    break;
                case 28:
                    seed = 189;
                    break;
                case 29:
                    seed = 77;
                    break;
                case 30:
                    seed = 82;
                    break;
                case 31:
                    seed = 44;
                    break;
                case 32:
                    seed = 76;
                    break;
                case 33:
                    seed = 113;
                    break;
                case 34:
                    seed = 253;
                    break;
                case 35:
                    seed = 87;
                    break;
                case 36:
                    seed = 252;
                    break;
                case 37:
                    seed = 101;
                    break;
                case 38:
                    seed = 235;
                    break;
                case 39:
                    seed = 125;
                    break;
                case 40:
                    seed = 165;
                    break;
                case 41:
                    seed = 239;
                    break;
                case 42:
                    seed = 140;
                    break;
                case 43:
                    seed = 215;
                    break;
                case 44:
                    seed = 237;
                    break;
                case 45:
                    seed = 147;
                    break;
                case 46:
                    seed = 43;
                    break;
                case 47:
                    seed = 203;
                    break;
                case 48:
                    seed = 67;
                    break;
                case 49:
                    seed = 120;
                    break;
                case 50:
                    seed = 26;
                    break;
                case 51:
                    seed = 160;
                    break;
                case 52:
                    seed = 58;
                    break;
                case 53:
                    seed = 112;
                    break;
                case 54:
                    seed = 29;
                    break;
                case 55:
                    seed = 3;
                    break;
                case 56:
                    seed = 135;
                    break;
                case 57:
                    seed = 233;
                    break;
                case 58:
                    seed = 93;
                    break;
                case 59:
                    seed = 130;
                    break;
                case 60:
                    seed = 200;
                    break;
                case 61:
                    seed = 45;
                    break;
                case 62:
                    seed = 95;
                    break;
                case 63:
                    seed = 174;
                    break;
                case 64:
                    seed = 134;
                    break;
                case 65:
                    seed = 40;
                    break;
                case 66:
                    seed = 198;
                    break;
                case 67:
                    seed = 206;
                    break;
                case 68:
                    seed = 148;
                    break;
                case 69:
                    seed = 139;
                    break;
                case 70:
                    seed = 214;
                    break;
                case 71:
                    seed = 53;
                    break;
                case 72:
                    seed = 104;
                    break;
                case 73:
                    seed = 28;
                    break;
                case 74:
                    seed = 54;
                    break;
                case 75:
                    seed = 84;
                    break;
                case 76:
                    seed = 63;
                    break;
                case 77:
                    seed = 75;
                    break;
                case 78:
                    seed = 136;
                    break;
                case 79:
                    seed = 190;
                    break;
                case 80:
                    seed = 92;
                    break;
                case 81:
                    seed = 218;
                    break;
                case 82:
                    seed = 8;
                    break;
                case 83:
                    seed = 72;
                    break;
                case 84:
                    seed = 12;
                    break;
                case 85:
                    seed = 153;
                    break;
                case 86:
                    seed = 204;
                    break;
                case 87:
                    seed = 219;
                    break;
                case 88:
                    seed = 62;
                    break;
                case 89:
                    seed = 19;
                    break;
                case 90:
                    seed = 154;
                    break;
                case 91:
                    seed = 172;
                    break;
                case 92:
                    seed = 14;
                    break;
                case 93:
                    seed = 18;
                    break;
                case 94:
                    seed = 173;
                    break;
                case 95:
                    seed = 90;
                    break;
                case 96:
                    seed = 36;
                    break;
                case 97:
                    seed = 222;
                    break;
                case 98:
                    seed = 31;
                    break;
                case 99:
                    seed = 240;
                    break;
                case 100:
                    seed = 164;
                    break;
                case 101:
                    seed = 151;
                    break;
                case 102:
                    seed = 59;
                    break;
                case 103:
                    seed = 27;
                    break;
                case 104:
                    seed = 61;
                    break;
                case 105:
                    seed = 46;
                    break;
                case 106:
                    seed = 143;
                    break;
                case 107:
                    seed = 106;
                    break;
                case 108:
                    seed = 230;
                    break;
                case 109:
                    seed = 17;
                    break;
                case 110:
                    seed = 197;
                    break;
                case 111:
                    seed = 201;
                    break;
                case 112:
                    seed = 129;
                    break;
                case 113:
                    seed = 124;
                    break;
                case 114:
                    seed = 128;
                    break;
                case 115:
                    seed = 170;
                    break;
                case 116:
                    seed = 181;
                    break;
                case 117:
                    seed = 99;
                    break;
                case 118:
                    seed = 137;
                    break;
                case 119:
                    seed = 228;
                    break;
                case 120:
                    seed = 220;
                    break;
                case 121:
                    seed = 86;
                    break;
                case 122:
                    seed = 79;
                    break;
                case 123:
                    seed = 74;
                    break;
                case 124:
                    seed = 116;
                    break;
                case 125:
                    seed = 146;
                    break;
                case 126:
                    seed = 115;
                    break;
                case 127:
                    seed = 38;
                    break;
                case 128:
                    seed = 227;
                    break;
                case 129:
                    seed = 224;
                    break;
                case 130:
                    seed = 179;
                    break;
                case 131:
                    seed = 71;
                    break;
                case 132:
                    seed = 141;
                    break;
                case 133:
                    seed = 142;
                    break;
                case 134:
                    seed = 150;
                    break;
                case 135:
                    seed = 155;
                    break;
                case 136:
                    seed = 195;
                    break;
                case 137:
                    seed = 196;
                    break;
                case 138:
                    seed = 126;
                    break;
                case 139:
                    seed = 37;
                    break;
                case 140:
                    seed = 133;
                    break;
                case 141:
                    seed = 73;
                    break;
                case 142:
                    seed = 55;
                    break;
                case 143:
                    seed = 156;
                    break;
                case 144:
                    seed = 193;
                    break;
                case 145:
                    seed = 212;
                    break;
                case 146:
                    seed = 81;
                    break;
                case 147:
                    seed = 47;
                    break;
                case 148:
                    seed = 249;
                    break;
                case 149:
                    seed = 232;
                    break;
                case 150:
                    seed = 221;
                    break;
                case 151:
                    seed = 65;
                    break;
                case 152:
                    seed = 162;
                    break;
                case 153:
                    seed = 34;
                    break;
                case 154:
                    seed = 102;
                    break;
                case 155:
                    seed = 66;
                    break;
                case 156:
                    seed = 1;
                    break;
                case 157:
                    seed = 57;
                    break;
                case 158:
                    seed = 4;
                    break;
                case 159:
                    seed = 223;
                    break;
                case 160:
                    seed = 234;
                    break;
                case 161:
                    seed = 114;
                    break;
                case 162:
                    seed = 89;
                    break;
                case 163:
                    seed = 138;
                    break;
                case 164:
                    seed = 247;
                    break;
                case 165:
                    seed = 123;
                    break;
                case 166:
                    seed = 243;
                    break;
                case 167:
                    seed = 152;
                    break;
                case 168:
                    seed = 213;
                    break;
                case 169:
                    seed = 210;
                    break;
                case 170:
                    seed = 248;
                    break;
                case 171:
                    seed = 176;
                    break;
                case 172:
                    seed = 13;
                    break;
                case 173:
                    seed = 245;
                    break;
                case 174:
                    seed = 208;
                    break;
                case 175:
                    seed = 7;
                    break;
                case 176:
                    seed = 251;
                    break;
                case 177:
                    seed = 157;
                    break;
                case 178:
                    seed = 33;
                    break;
                case 179:
                    seed = 216;
                    break;
                case 180:
                    seed = 132;
                    break;
                case 181:
                    seed = 167;
                    break;
                case 182:
                    seed = 16;
                    break;
                case 183:
                    seed = 166;
                    break;
                case 184:
                    seed = 22;
                    break;
                case 185:
                    seed = 94;
                    break;
                case 186:
                    seed = 100;
                    break;
                case 187:
                    seed = 199;
                    break;
                case 188:
                    seed = 64;
                    break;
                case 189:
                    seed = 21;
                    break;
                case 190:
                    seed = 10;
                    break;
                case 191:
                    seed = 2;
                    break;
                case 192:
                    seed = 231;
                    break;
                case 193:
                    seed = 183;
                    break;
                case 194:
                    seed = 70;
                    break;
                case 195:
                    seed = 35;
                    break;
                case 196:
                    seed = 168;
                    break;
                case 197:
                    seed = 229;
                    break;
                case 198:
                    seed = 85;
                    break;
                case 199:
                    seed = 23;
                    break;
                case 200:
                    seed = 15;
                    break;
                case 201:
                    seed = 103;
                    break;
                case 202:
                    seed = 238;
                    break;
                case 203:
                    seed = 56;
                    break;
                case 204:
                    seed = 226;
                    break;
                case 205:
                    seed = 182;
                    break;
                case 206:
                    seed = 91;
                    break;
                case 207:
                    seed = 207;
                    break;
                case 208:
                    seed = 50;
                    break;
                case 209:
                    seed = 241;
                    break;
                case 210:
                    seed = 0;
                    break;
                case 211:
                    seed = 52;
                    break;
                case 212:
                    seed = 163;
                    break;
                case 213:
                    seed = 69;
                    break;
                case 214:
                    seed = 250;
                    break;
                case 215:
                    seed = 41;
                    break;
                case 216:
                    seed = 192;
                    break;
                case 217:
                    seed = 111;
                    break;
                case 218:
                    seed = 32;
                    break;
                case 219:
                    seed = 159;
                    break;
                case 220:
                    seed = 68;
                    break;
                case 221:
                    seed = 121;
                    break;
                case 222:
                    seed = 186;
                    break;
                case 223:
                    seed = 244;
                    break;
                case 224:
                    seed = 202;
                    break;
                case 225:
                    seed = 145;
                    break;
                case 226:
                    seed = 236;
                    break;
                case 227:
                    seed = 78;
                    break;
                case 228:
                    seed = 105;
                    break;
                case 229:
                    seed = 118;
                    break;
                case 230:
                    seed = 246;
                    break;
                case 231:
                    seed = 122;
                    break;
                case 232:
                    seed = 88;
                    break;
                case 233:
                    seed = 177;
                    break;
                case 234:
                    seed = 158;
                    break;
                case 235:
                    seed = 187;
                    break;
                case 236:
                    seed = 109;
                    break;
                case 237:
                    seed = 127;
                    break;
                case 238:
                    seed = 254;
                    break;
                case 239:
                    seed = 98;
                    break;
                case 240:
                    seed = 24;
                    break;
                case 241:
                    seed = 161;
                    break;
                case 242:
                    seed = 178;
                    break;
                case 243:
                    seed = 119;
                    break;
                case 244:
                    seed = 60;
                    break;
                case 245:
                    seed = 97;
                    break;
                case 246:
                    seed = 42;
                    break;
                case 247:
                    seed = 25;
                    break;
                case 248:
                    seed = 175;
                    break;
                case 249:
                    seed = 110;
                    break;
                case 250:
                    seed = 211;
                    break;
                case 251:
                    seed = 180;
                    break;
                case 252:
                    seed = 255;
                    break;
                case 253:
                    seed = 144;
                    break;
                case 254:
                    seed = 169;
                    break;
                default:
                    seed = 30;
                    break;
            }
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}
