/*
 * Checks ArrRecord decoding and encoding, and ArrResolver, which gives the rule for an access mode
 * of a record as text and says whether the current IRuleCheck grants it. The rule check is static
 * state on ArrResolver, so each test sets it just before the resolve calls that depend on it.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class ArrResolverTest {

    /** The record of ArrRecord.main: mode 1 always, mode 1 role or (PIN and SM), mode 2 SM with key 2. */
    private static final byte[] RECORD = HexFormat.of().parseHex(
            "8001019000800101A024A40A8001405F4C0101950180AF16A409800100830101950108B409800101840102950130800102B409800101840102950130");

    /** The second reference of RECORD granted for mode 2 (access mode byte 0x02). */
    private static final byte[] NESTED = HexFormat.of().parseHex(
            "800102A024A40A8001405F4C0101950180AF16A409800100830101950108B409800101840102950130");

    /**
     * Each check passes only when its flag is set and the id is the one the records use: key 2,
     * role 1, PIN 1.
     */
    private static IRuleCheck check(boolean role, boolean pin, boolean sm) {
        return new IRuleCheck() {
            public boolean checkSecureMessaging(byte kid) { return sm && kid == 2; }
            public boolean checkRoleAuth(byte roleId) { return role && roleId == 1; }
            public boolean checkPinAuth(byte pid) { return pin && pid == 1; }
        };
    }

    @Test
    void resolvesTheRuleOfACommandsAccessMode() throws Exception {
        ArrRecord rec = new ArrRecord();
        rec.decode(RECORD);
        assertEquals(3, rec.getArr().length);

        assertEquals("GüvenliMesajlaşma ", ArrResolver.extractRule(RECORD, 2));
        // Mode 2 needs only secure messaging with key 2, so SM alone grants it, while role plus
        // PIN without SM does not.
        ArrResolver.setRuleCheck(check(false, false, true));
        assertTrue(ArrResolver.resolve(RECORD, 2));
        ArrResolver.setRuleCheck(check(true, true, false));
        assertFalse(ArrResolver.resolve(RECORD, 2));
        // the first reference granting mode 1 decides: always
        assertTrue(ArrResolver.resolve(RECORD, 1));
        // No reference grants mode 3, so its rule text is empty and resolving it throws rather
        // than answering false.
        assertEquals("", ArrResolver.extractRule(RECORD, 3));
        assertThrows(Exception.class, () -> ArrResolver.resolve(RECORD, 3));
    }

    @Test
    void evaluatesNestedOrAndRules() throws Exception {
        assertEquals("RolDoğrulama[1] VEYA  ( PinDoğrulama[1] VE GüvenliMesajlaşma  ) ",
                ArrResolver.extractRule(NESTED, 2));
        // Mode 2 here is role OR (PIN AND SM), so PIN with SM grants it, PIN alone does not, and
        // role alone does.
        ArrResolver.setRuleCheck(check(false, true, true));
        assertTrue(ArrResolver.resolve(NESTED, 2));
        ArrResolver.setRuleCheck(check(false, true, false));
        assertFalse(ArrResolver.resolve(NESTED, 2));
        ArrResolver.setRuleCheck(check(true, false, false));
        assertTrue(ArrResolver.resolve(NESTED, 2));
    }

    @Test
    void keepsTheOperatorOfARuleAfterANestedGroup() throws Exception {
        // mode 2: (role or PIN) and SM
        byte[] record = HexFormat.of().parseHex(
                "800102AF24A017A40A8001405F4C0101950180A409800100830101950108B409800101840102950130");
        // The word after the closing bracket must be the outer operator, VE, not VEYA from inside
        // the group.
        assertEquals(" ( RolDoğrulama[1] VEYA PinDoğrulama[1]  ) VE GüvenliMesajlaşma ",
                ArrResolver.extractRule(record, 2));
    }

    @Test
    void reEncodesTheRecord() throws Exception {
        ArrRecord rec = new ArrRecord();
        rec.decode(RECORD);
        // Decoding, then encoding the decoded references, must give back exactly the bytes of
        // RECORD.
        assertArrayEquals(RECORD, new ArrRecord(rec.getArr()).encode());
    }

    @Test
    void theTextOfAnScdoIsTheSameEachTimeItIsDecoded() throws Exception {
        ArrRecord rec = new ArrRecord();
        rec.decode(NESTED);
        ExclusiveSCDO scdo = rec.getArr()[0].getScdo();
        String text = ArrRecord.decode(scdo);
        assertFalse(text.isEmpty());
        // Decoding the same SCDO twice gives equal text, so decoding must not change what a later
        // decode of it reads.
        assertEquals(text, ArrRecord.decode(scdo));
    }
}
