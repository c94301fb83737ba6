/*
 * Card object kinds; ArrResolver.resolveAmb switches on them to pick an AMB class.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

public interface CardObjectType {

    int EF = 1;
    int DF = 2;
    int KEY = 3;
    int PIN = 4;
}
