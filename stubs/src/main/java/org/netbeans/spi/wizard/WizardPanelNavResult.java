/*
 * Stand-in for the NetBeans Wizard API 0.x class of this name (no registry serves that version):
 * the answer of a page when the user presses Next or Finish. A deferred one does its work
 * (start) off the event thread and reports its end through the progress handle.
 */
package org.netbeans.spi.wizard;

import java.util.Map;

public class WizardPanelNavResult {

    public static final WizardPanelNavResult PROCEED = new WizardPanelNavResult();
    public static final WizardPanelNavResult REMAIN_ON_PAGE = new WizardPanelNavResult();

    protected WizardPanelNavResult() {
    }

    public boolean isDeferredComputation() {
        return false;
    }

    public void start(Map settings, ResultProgressHandle progress) {
        progress.finished(PROCEED);
    }
}
