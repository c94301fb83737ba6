/*
 * Turns an entity class, criterion list and sort list into an untyped query object for an untyped
 * session. The overloads add selected property names and, after that, projections.
 */
package tr.gov.norverix.bilgem.esya.common.criteria;

import java.util.List;

public interface CriteriaEncoder {

    Object encodeQuery(Object session,Class clazz, List<Criterion> criterions,List<SortOrder> sortOrders);

    Object encodeCountQuery(Object session, Class clazz, List<Criterion> criterions,List<SortOrder> sortOrders);

    Object encodeQuery(Object session,Class clazz, List<Criterion> criterions,List<SortOrder> sortOrders,List<String> propertyNames);

    Object encodeQuery(Object session,Class clazz, List<Criterion> criterions,List<SortOrder> sortOrders,List<String> propertyNames,List<Projection> projectionList);
}
