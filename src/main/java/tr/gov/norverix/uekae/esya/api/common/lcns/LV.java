package tr.gov.norverix.uekae.esya.api.common.lcns;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Licence check. A product may be used only when a licence grants it; no licence is installed
 * in this build, so every product is refused.
 */
public class LV {

    /** Licensed products. */
    public enum Urunler {
        MOBILIMZA
    }

    private static final LV INSTANCE = new LV();

    /** Products granted by the licence in force: none. */
    private final Set<Urunler> licensed = Collections.unmodifiableSet(EnumSet.noneOf(Urunler.class));

    private LV() {
    }

    public static LV getInstance() {
        return INSTANCE;
    }

    /**
     * Checks that the licence grants the product.
     *
     * @throws LE when it does not
     */
    public void checkLD(Urunler aUrun) throws LE {
        if (aUrun == null || !licensed.contains(aUrun)) {
            throw new LE("No licence for " + aUrun);
        }
    }
}
