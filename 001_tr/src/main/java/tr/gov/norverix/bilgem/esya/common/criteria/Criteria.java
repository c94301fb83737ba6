/*
 * Serializable base for query criteria, bound to the entity class being queried. Subclasses turn
 * themselves into a query or a count query through a CriteriaEncoder.
 */
package tr.gov.norverix.bilgem.esya.common.criteria;

import java.io.Serializable;

public abstract class Criteria<T> implements Serializable    {
    private Class <? extends T> queriedClass;

    protected Criteria(Class <? extends T> leadingEntity) {
        this.queriedClass = leadingEntity;
    }

    /**
     * These abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    abstract Object encodeQuery(Object session, CriteriaEncoder encoder);
    abstract Object encodeCountQuery(Object session, CriteriaEncoder encoder);

    public abstract int criterionCount();

    public Class getQueriedClass() {
        return queriedClass;
    }
}
