/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * a page of a wizard. It reports its problem to the wizard and answers Next and Finish.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.util.Map;

import javax.swing.JPanel;

public class WizardPage extends JPanel {

    private WizardController controller;
    private String problem;

    void setController(WizardController controller) {
        this.controller = controller;
        controller.setProblem(problem);
    }

    public void setProblem(String problem) {
        this.problem = problem;
        if (controller != null) {
            controller.setProblem(problem);
        }
    }

    public String getProblem() {
        return problem;
    }

    /** Called on a change of the page's content; returns the problem found or null. */
    protected String validateContents(Component component, Object event) {
        return null;
    }

    public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
        return WizardPanelNavResult.PROCEED;
    }

    public WizardPanelNavResult allowFinish(String stepName, Map settings, Wizard wizard) {
        return WizardPanelNavResult.PROCEED;
    }
}
