/*
 * Adds a populate overload that takes a T and a P together, on top of the raw DomainObject
 * methods.
 */
package tr.gov.norverix.bilgem.esya.common;

public interface MultiDomainObject<T,P>  extends DomainObject {
    void populate(T domainObject, P entity);
}
