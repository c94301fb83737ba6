/*
 * Contract for filling an implementer's state from a typed object or from a raw Map of projected
 * values.
 */
package tr.gov.norverix.bilgem.esya.common;

import java.util.Map;

public interface DomainObject<T> {
    void populate(T domainObject);

    void populateFromProjection(Map objects);
}
