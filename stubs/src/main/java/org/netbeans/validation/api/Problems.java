/*
 * Stand-in for the Simple Validation API 0.x class of this name (no registry serves that
 * version): the problems one validation run finds, in the order they were added.
 */
package org.netbeans.validation.api;

import java.util.ArrayList;
import java.util.List;

public class Problems {

    private final List<String> problems = new ArrayList<String>();

    public void add(String problem) {
        problems.add(problem);
    }

    /** The first problem found, or null when there is none. */
    public String getLeadProblem() {
        return problems.isEmpty() ? null : problems.get(0);
    }
}
