/*
 * Serializable description of one selected field, made of its entity class, its field name and an
 * alias.
 */
package tr.gov.norverix.bilgem.esya.common.criteria;

import java.io.Serializable;

public class Projection implements Serializable {

    private Class entityClass;

    private String fieldName;

    /**
     * Has no setter, so the alias is fixed at construction, while the entity class and field name
     * can still be changed.
     */
    private String alias;
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    public Projection(Class entityClass, String fieldName, String alias){
        this.entityClass=entityClass;
        this.fieldName = fieldName;
        this.alias = alias;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getAlias() {
        return alias;
    }

}
