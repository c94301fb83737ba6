/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * what a panel provider's page tells the wizard: its problem and which forward buttons it allows.
 */
package org.netbeans.spi.wizard;

public final class WizardController {

    public static final int MODE_CAN_CONTINUE = 1;
    public static final int MODE_CAN_FINISH = 2;
    public static final int MODE_CAN_CONTINUE_OR_FINISH = 3;

    private final Wizard wizard;

    WizardController(Wizard wizard) {
        this.wizard = wizard;
    }

    /** A problem (null for none) keeps the wizard from going forward; its text is shown. */
    public void setProblem(String problem) {
        wizard.root().setProblem(problem);
    }

    public void setForwardNavigationMode(int mode) {
        wizard.root().setForwardNavigationMode(mode);
    }
}
