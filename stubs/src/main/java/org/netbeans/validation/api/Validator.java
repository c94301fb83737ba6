/*
 * Stand-in for the Simple Validation API 0.x interface of this name (no registry serves that
 * version): checks a model value and adds what is wrong to the problems.
 */
package org.netbeans.validation.api;

public interface Validator<T> {

    /**
     * @return false when the value is not valid
     */
    boolean validate(Problems problems, String componentName, T model);
}
