/*
 * Builds a table indexed by CheckerResult_Status ordinal that gives each of five statuses a fixed
 * case number from 1 to 5; any constant not listed keeps the default 0.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama.CheckerResult_Status;

class CheckerResultStatusMap
{
    /**
     * The table is sized to the enum's value count when the class loads, so any ordinal() is a
     * valid index; for example UNSUCCESS maps to 2 wherever it is declared.
     */
    static final int[] checkerResultOrdinals = new int[CheckerResult_Status.values().length];

    static
    {
        // Each assignment has its own try, so a NoSuchFieldError for a constant absent at run time
        // skips only that entry while the others still fill.
        try
        {
            checkerResultOrdinals[CheckerResult_Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            checkerResultOrdinals[CheckerResult_Status.UNSUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
        try
        {
            checkerResultOrdinals[CheckerResult_Status.NOTFOUND.ordinal()] = 3;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;

        try
        {
            checkerResultOrdinals[CheckerResult_Status.INCOMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;

        try
        {
            checkerResultOrdinals[CheckerResult_Status.INVALID.ordinal()] = 5;
        } catch (NoSuchFieldError ignored)
        {
        }
        ;
    }
}
