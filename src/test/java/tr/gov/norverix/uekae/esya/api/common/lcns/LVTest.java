/*
 * Expects LV.getInstance().checkLD for MOBILIMZA to throw LE while the test sets up no licence.
 */
package tr.gov.norverix.uekae.esya.api.common.lcns;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class LVTest {

    @Test
    void withNoLicenceTheProductIsRefused() {
        assertThrows(LE.class, () -> LV.getInstance().checkLD(LV.Urunler.MOBILIMZA));
    }
}
