/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * the steps of a panel provider, or of a branch controller with the wizard it chose after a base
 * step. The outermost wizard keeps, for the step shown, the problem and the forward mode its page set.
 */
package org.netbeans.spi.wizard;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Unlike the library's Wizard, this stub has no show method, and its title, step, problem and mode
 * accessors are package-private, so only code in this package can query them.
 */
public final class Wizard {

    private final WizardPanelProvider provider;
    private final WizardBranchController brancher;
    private final WizardController controller = new WizardController(this);
    private final Map<String, JComponent> panels = new HashMap<String, JComponent>();
    private Wizard root = this;
    private Wizard sub;

    // kept by the outermost wizard
    private final Map<String, String> problems = new HashMap<String, String>();
    private final Map<String, Integer> modes = new HashMap<String, Integer>();
    private String current;
    private Runnable changeListener;

    Wizard(WizardPanelProvider provider, WizardBranchController brancher) {
        this.provider = provider;
        this.brancher = brancher;
    }

    Wizard root() {
        return root;
    }

    private void setRoot(Wizard root) {
        this.root = root;
        if (sub != null) {
            sub.setRoot(root);
        }
    }

    String getTitle() {
        return provider.title;
    }

    String firstStep() {
        return provider.steps[0];
    }

    private Wizard owner(String step) {
        if (provider.indexOf(step) >= 0) {
            return this;
        }
        return sub == null ? null : sub.owner(step);
    }

    String getDescription(String step) {
        Wizard w = owner(step);
        return w == null ? null : w.provider.descriptions[w.provider.indexOf(step)];
    }

    /** The step after the given one, or null; choose keeps the branch taken. */
    String nextStep(String step, Map settings, boolean choose) {
        int i = provider.indexOf(step);
        if (i < 0) {
            return sub == null ? null : sub.nextStep(step, settings, choose);
        }
        if (brancher != null) {
            Wizard w = brancher.getWizardForStep(step, settings);
            if (w != null) {
                if (choose) {
                    sub = w;
                    w.setRoot(root);
                }
                return w.firstStep();
            }
        }
        return i + 1 < provider.steps.length ? provider.steps[i + 1] : null;
    }

    /** Makes the step the one shown and answers its panel, made once. */
    JComponent navigateTo(String step, Map settings) {
        current = step;
        Wizard w = owner(step);
        JComponent panel = w.panels.get(step);
        if (panel == null) {
            panel = w.provider.createPanel(w.controller, step, settings);
            if (panel instanceof WizardPage) {
                ((WizardPage) panel).setController(w.controller);
            }
            w.panels.put(step, panel);
        }
        if (!modes.containsKey(step)) {
            modes.put(step, nextStep(step, settings, false) != null
                    ? WizardController.MODE_CAN_CONTINUE : WizardController.MODE_CAN_FINISH);
        }
        fireChange();
        return panel;
    }

    WizardPanelNavResult allowNext(String step, Map settings) {
        JComponent panel = owner(step).panels.get(step);
        return panel instanceof WizardPage ? ((WizardPage) panel).allowNext(step, settings, this)
                : WizardPanelNavResult.PROCEED;
    }

    WizardPanelNavResult allowFinish(String step, Map settings) {
        JComponent panel = owner(step).panels.get(step);
        return panel instanceof WizardPage ? ((WizardPage) panel).allowFinish(step, settings, this)
                : WizardPanelNavResult.PROCEED;
    }

    Object finish(String step, Map settings) {
        return owner(step).provider.finish(settings);
    }

    synchronized void setProblem(String problem) {
        if (current != null) {
            problems.put(current, problem);
        }
        fireChange();
    }

    synchronized String getProblem() {
        return problems.get(current);
    }

    synchronized void setForwardNavigationMode(int mode) {
        if (current != null) {
            modes.put(current, mode);
        }
        fireChange();
    }

    synchronized int getForwardNavigationMode() {
        Integer mode = modes.get(current);
        return mode == null ? WizardController.MODE_CAN_CONTINUE : mode;
    }

    /**
     * Holds a single listener, replaced on each call and run on every change, where the library's
     * Wizard takes any number of WizardObserver instances through addWizardObserver.
     */
    void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    private void fireChange() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
