package tr.gov.norverix.bilgem.esya.common.criteria;

import java.io.Serializable;

/**
 * One ordering of a query's results, handed to a CriteriaEncoder.
 */
public interface SortOrder extends Serializable {
}
