/*
 * Forwards each action event unchanged to the mobile signature page's handler, so the page holds
 * the reaction logic.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

import java.awt.event.ActionListener;

class MobileActionListener implements ActionListener {

    private final EMobileSignatureWP page;
    MobileActionListener(EMobileSignatureWP page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        page.mobileActionPerformed(evt);
    }

}
