/*
 * Holds an access rule record as AccessRuleReferance entries and converts it to and from bytes.
 * decode walks the record by each entry's SCDO length byte and lets AccessRuleReferance.decode
 * split every slice; encode joins the entries' own encodings. The static decode(ExclusiveSCDO)
 * renders a condition as bracketed text by re-encoding it and reading it back through ScdoWrapper.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.sun.org.apache.xerces.internal.impl.dv.util.HexBin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.AkisUtils;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1SCDO;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.sc.AccessRule;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;

/**
 * A record made of one or more access rule references.
 */
public class ArrRecord {
    /**
     * Entries in record order; encode needs this set by the varargs constructor, setArr or decode.
     */
    private AccessRuleReferance[] arr;
    /**
     * Reset to null before each encode, so an empty arr encodes to null.
     */
    private byte[] arrRecord;
    public static AccessRule[] rules;

    public ArrRecord() {
    }

    public ArrRecord(AccessRuleReferance... arr) {
        // Clones the array, so later changes to the caller's array do not reach this record; the
        // entries themselves are shared.
        this.arr = arr.clone();
    }

    public AccessRuleReferance[] getArr() {
        return arr;
    }

    public void setArr(AccessRuleReferance[] arr) {
        this.arr = arr.clone();
    }

    public byte[] encode() throws AkisDataModelException {
        arrRecord = null;
        for (AccessRuleReferance arrElem : arr){
            arrRecord = AkisUtils.appendByteArray(arrElem.encode(),arrRecord);
        }
        return arrRecord;
    }

    public void decode(byte[] arrRecord) throws AkisDataModelException {
        int arrLen = arrRecord.length;
        int arrPointerStart = 4;
        ArrayList<AccessRuleReferance> arrList = new ArrayList<AccessRuleReferance>();
        do {
            // the SCDO length byte follows the 3-byte AMDO and the SCDO tag
            int arrPartLen = arrRecord[arrPointerStart];
            AccessRuleReferance arr = new AccessRuleReferance();
            // The slice covers three AMDO bytes, the tag, the length byte and arrPartLen content
            // bytes; e.g. a length of 36 at index 4 gives bytes 0 to 40, and the next length is
            // read at index 45.
            arr.decode(Arrays.copyOfRange(arrRecord,arrPointerStart-4,arrPointerStart + arrPartLen + 1));
            arrList.add(arr);
            arrPointerStart += arrPartLen + 5;
        } while(arrPointerStart < arrLen);
        AccessRuleReferance[] obj = new AccessRuleReferance[arrList.size()];
        setArr(arrList.toArray(obj));
    }

    /**
     * Demo: decodes a fixed record and prints each rule's text with the result of AccessRule.exec.
     */
    public static void main(String[] argv) {
        ArrRecord rec = new ArrRecord();

        byte[] data = HexBin.decode("8001019000800101A024A40A8001405F4C0101950180AF16A409800100830101950108B409800101840102950130800102B409800101840102950130");
        try {
            rec.decode(data);
            List<String> arule = new ArrayList<String>();
            for(AccessRuleReferance a : rec.getArr()){
                ExclusiveSCDO scdo = a.getScdo();
                AccessRule rule = new AccessRule(scdo);
                String lrule = rule.getRule();
                boolean exec = rule.exec(scdo);
                arule.add(lrule);
                System.out.println(lrule+" - "+exec);
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds its own text. Elements with choice ID 1 or 7, the same values as _OR and
     * _AND, are expanded by a recursive call whose text is appended in place.
     */
    public static String decode(ExclusiveSCDO scdo)throws Exception{
            String rule = "";
            ScdoWrapper scdoW = new ScdoWrapper();
            Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
            scdo.encode(buffer);
            scdoW.decode(buffer.getMsgCopy());

                // Only a wrapper with two or more elements produces output; otherwise the result
                // is an empty string.
                if (scdoW.getScdoArr().length > 1) {
                    rule +="[";
                    for (Asn1SCDO aScdo : scdoW.getScdoArr()) {
                        rule += aScdo.getElemName()+" ";
                        if ((aScdo.getChoiceID() == _OR || aScdo.getChoiceID() == _AND))
                            rule += decode(new ExclusiveSCDO((byte) aScdo.getChoiceID(), aScdo.getElement()));

                        buffer.reset();
                        aScdo.encode(buffer);
                    }
                    rule +="]";
                }
        return rule;
    }
    public static String rule = "";

    public static final byte _OR = 1;
    public static final byte _PINAUTH = 2;
    public static final byte _ROLEAUTH = 3;
    public static final byte _SYMMAUTH = 4;
    public static final byte _ASYMMAUTH = 5;
    public static final byte _NOT = 6;
    public static final byte _AND = 7;
    public static final byte _ALWAYS = 8;
    public static final byte _DST = 9;
    public static final byte _CT = 10;
    public static final byte _CCT = 11;
    public static final byte _NEVER = 12;
}
