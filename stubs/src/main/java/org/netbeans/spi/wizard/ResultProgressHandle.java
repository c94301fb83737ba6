/*
 * Stand-in for the NetBeans Wizard API 0.x interface of this name (no registry serves that version):
 * how a deferred computation reports its progress and its end to the wizard.
 */
package org.netbeans.spi.wizard;

public interface ResultProgressHandle {

    void setProgress(String description, int currentStep, int totalSteps);

    /** The end: WizardPanelNavResult.PROCEED or REMAIN_ON_PAGE, or the wizard's result. */
    void finished(Object result);

    void failed(String message, boolean canNavigateBack);
}
