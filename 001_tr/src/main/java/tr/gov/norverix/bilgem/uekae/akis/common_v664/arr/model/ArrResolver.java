/*
 * Evaluates card access rules for one requested access mode. Each entry point decodes the ARR
 * bytes through ArrRecord, scans the references in order and picks those whose AMDO's first value
 * byte has the mode's bit set. resolve returns AccessRule.exec for the first match and throws when
 * none matches. extractRule returns the first match's rule text or an empty string, and the
 * constructor prints text and result for every match. resolveAmb and traverse go the other way,
 * turning an AMB byte into the AccessMode entries of one object kind.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import java.util.ArrayList;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1AMDO;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb.Amb;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb.DfAmb;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb.EfAmb;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb.KeyAmb;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.amb.PinAmb;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.sc.AccessRule;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;

public class ArrResolver
{

    /**
     * Shared by all callers and instances and passed to every AccessRule built here; set it
     * through setRuleCheck before resolving.
     */
    private static IRuleCheck ruleCheck;

    public static void setRuleCheck(IRuleCheck ruleCheck) {
        ArrResolver.ruleCheck = ruleCheck;
    }

    public ArrResolver(byte[] arr, int accessMode) throws Exception {
        AccessRuleReferance[] accessRuleReferances = getAccessRuleReferances(arr);
        // Unlike resolve, this loop does not stop at the first match.
        for (AccessRuleReferance a : accessRuleReferances) {
            Asn1AMDO amdo = a.getAmdo();
            if (search(amdo.value[0], accessMode)) {
                ExclusiveSCDO scdo = a.getScdo();
                AccessRule rule = new AccessRule(scdo, ruleCheck);
                String lrule = rule.getRule();
                boolean exec = rule.exec(scdo);
                System.out.println(lrule + " - " + exec);

            }
        }

    }

    public static boolean resolve(byte[] arr,int accessMode) throws Exception{
        AccessRuleReferance[] accessRuleReferances = getAccessRuleReferances(arr);
        for (AccessRuleReferance a : accessRuleReferances){
            Asn1AMDO amdo = a.getAmdo();
            if(search(amdo.value[0], accessMode)){
                ExclusiveSCDO scdo = a.getScdo();
                AccessRule rule = new AccessRule(scdo,ruleCheck);
                boolean exec = rule.exec(scdo);
                return exec;
            }
        }
        throw new Exception("Geçersiz işlev.");
    }

    public static String extractRule(byte[] arr,int accessMode) throws Exception
    {
        AccessRuleReferance[] accessRuleReferances = getAccessRuleReferances(arr);
        for (AccessRuleReferance a : accessRuleReferances){
            Asn1AMDO amdo = a.getAmdo();
            if(search(amdo.value[0], accessMode)){
                ExclusiveSCDO scdo = a.getScdo();
                AccessRule rule = new AccessRule(scdo, ruleCheck);
                return rule.getRule();
            }
        }

        return "";
    }

    private static AccessRuleReferance[] getAccessRuleReferances(byte[] arr) throws AkisDataModelException {
        ArrRecord rec = new ArrRecord();
        rec.decode(arr);
        return rec.getArr();
    }


    /**
     * Returns null for a type outside CardObjectType's four kinds.
     */
    private AccessMode[] resolveAmb(byte amb, int type)
    {
        AccessMode[] accModes;

        switch (type) {
            case CardObjectType.EF:
                accModes = traverse(amb,new EfAmb());
                break;
            case CardObjectType.DF:
                accModes = traverse(amb,new DfAmb());
                break;
            case CardObjectType.KEY:
                accModes = traverse(amb,new KeyAmb());
                break;
            case CardObjectType.PIN:
                accModes = traverse(amb,new PinAmb());
                break;
            default:
                return null;
        }
        return accModes;
    }

    /**
     * Tests bit accessMode-1, since subtraction binds tighter than the shift; e.g. mode 3 uses
     * mask 0x04, so AMB 0x05 matches modes 1 and 3.
     */
    private static boolean search(byte amb, int accessMode)
    {
        if ((amb & (1 << accessMode - 1)) != 0) return true;
        return false;
    }

    private static AccessMode[] traverse(byte amb, Amb type)
    {
        ArrayList<AccessMode> arl = new ArrayList<AccessMode>();
        // Scans from bit 7 down, so the highest set bit comes first; e.g. AMB 0x81 asks the Amb
        // for positions 8 then 1, and positions it maps to null are skipped.
        for (int i = 7; i >= 0; i--) {
            if ((amb & (1 << i)) != 0) {
               AccessMode am = type.getMode(i + 1);
                if (am != null) arl.add(am);
            }
        }
        AccessMode       amArray[] = new AccessMode[arl.size()];

       return arl.toArray(amArray);
    }

    public static void main(String[] args)
    {


    }
}
