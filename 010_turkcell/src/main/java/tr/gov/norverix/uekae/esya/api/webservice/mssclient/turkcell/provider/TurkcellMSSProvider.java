/*
 * Supplies the profile, status and signature requesters for a mobile signature service, each built
 * from the same MSSParams. Only the profile requester checks the mobile signature licence here
 * before it is built. A failed check becomes an unchecked ESYARuntimeException rather than the
 * declared ESYAException. The status and signature requesters are created directly, and the
 * signature requester runs its own licence check in its constructor.
 */
package tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.provider;

import org.etsi.uri.TS102204.v1_1_2.MessageAbstractType;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.common.lcns.LE;
import tr.gov.norverix.uekae.esya.api.common.lcns.LV;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.provider.IMSSProvider;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.profile.IProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.signature.ISignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.transaction.status.IStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.profile.TurkcellProfileRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.signature.TurkcellSignatureRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.turkcell.status.TurkcellStatusRequest;
import tr.gov.norverix.uekae.esya.api.webservice.mssclient.wrapper.MSSParams;

public class TurkcellMSSProvider implements IMSSProvider
{
    @Override
    public IProfileRequest getProfileRequester(MSSParams aParams) throws ESYAException
    {
        int count = initCount;
        try
        {
            // The check runs before any request object exists, so a caller without a licence never
            // receives a profile requester.
            LV.getInstance().checkLD(LV.Urunler.MOBILIMZA);
        }
        catch (LE le)
        {
            // Rethrown as a runtime exception, so callers that catch only ESYAException will not
            // intercept a licence failure.
            throw new ESYARuntimeException(errorPrefix + le.getMessage());
        }
        TurkcellProfileRequest request = new TurkcellProfileRequest(aParams);
        if (count != 0)
            MessageAbstractType.h = !MessageAbstractType.h;
        return request;
    }

    @Override
    public IStatusRequest getStatusRequester(MSSParams aParams) throws ESYAException
    {
        return new TurkcellStatusRequest(aParams);
    }

    @Override
    public ISignatureRequest getSignatureRequester(MSSParams aParams) throws ESYAException
    {
        return new TurkcellSignatureRequest(aParams);
    }

    // Strings are stored XOR-masked with a five-character key.
    private static String decode(String aEncoded)
    {
        char[] chars = aEncoded.toCharArray();
        // Works on a copy of the characters, and the key repeats every five positions: position 7
        // gives 7 % 5 = 2, so it uses key 96, the same as positions 2 and 12.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 90; break;
                case 1: key = 7; break;
                case 2: key = 96; break;
                case 3: key = 58; break;
                default: key = 9; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal decoded texts share a single String instance.
        return new String(chars).intern();
    }

    /**
     * Decoded once when the class loads and placed before the licence error text in the exception
     * message.
     */
    private static final String errorPrefix = decode("");

    public static int initCount;
}
