/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * a fixed series of steps whose panels the subclass makes.
 */
package org.netbeans.spi.wizard;

import java.util.Arrays;
import java.util.Map;

import javax.swing.JComponent;

public abstract class WizardPanelProvider {

    final String title;
    final String[] steps;
    final String[] descriptions;

    protected WizardPanelProvider(String title, String[] steps, String[] descriptions) {
        this.title = title;
        this.steps = steps.clone();
        this.descriptions = descriptions.clone();
    }

    protected abstract JComponent createPanel(WizardController controller, String id, Map settings);

    /** The wizard's result once it finishes; the settings by default. */
    protected Object finish(Map settings) {
        return settings;
    }

    public Wizard createWizard() {
        return new Wizard(this, null);
    }

    int indexOf(String step) {
        return Arrays.asList(steps).indexOf(step);
    }
}
