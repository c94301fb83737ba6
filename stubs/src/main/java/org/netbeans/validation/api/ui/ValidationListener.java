/*
 * Stand-in for the Simple Validation API 0.x class of this name (no registry serves that
 * version): a listener that validates when its event comes and keeps the problems found.
 */
package org.netbeans.validation.api.ui;

import org.netbeans.validation.api.Problems;

public abstract class ValidationListener {

    private Problems problems = new Problems();

    protected abstract boolean validate(Problems problems);

    /** Runs the validation; the problems it found replace those of the run before. */
    public final boolean validate() {
        Problems found = new Problems();
        boolean valid = validate(found);
        problems = found;
        return valid;
    }

    public Problems getProblems() {
        return problems;
    }
}
