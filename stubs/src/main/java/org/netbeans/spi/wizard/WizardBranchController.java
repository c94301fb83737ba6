/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * a wizard whose base steps come first; after a base step for which getWizardForStep answers
 * a wizard, that wizard's steps follow.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

public abstract class WizardBranchController {

    final WizardPanelProvider base;

    protected WizardBranchController(WizardPanelProvider base) {
        this.base = base;
    }

    /** The wizard that follows the given base step with these settings, or null. */
    public abstract Wizard getWizardForStep(String step, Map settings);

    public Wizard createWizard() {
        return new Wizard(base, this);
    }
}
