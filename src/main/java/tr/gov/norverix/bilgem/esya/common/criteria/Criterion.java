package tr.gov.norverix.bilgem.esya.common.criteria;

import java.io.Serializable;

/**
 * One restriction of a query, handed to a CriteriaEncoder.
 */
public interface Criterion extends Serializable {
}
