/*
 * Holds a flat array of condition objects and converts it to and from one byte record. decode
 * reads ExclusiveSCDO objects one after another from the data and collects the elements of each
 * one, so OR and AND nodes are replaced by their children. encode writes each stored object in
 * turn. The varargs constructor and setScdoArr copy the array they are given, but getScdoArr
 * returns the stored array itself.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model;

import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;

import java.util.LinkedList;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.AkisUtils;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1SCDO;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModel;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;

public class ScdoWrapper implements AkisDataModel
{
    private Asn1SCDO[] elements;

    private byte[] arrRecord;

    /**
     * elements stays null until decode or setScdoArr runs, and encode needs it to be set.
     */
    public ScdoWrapper()
    {

    }

    public ScdoWrapper(ExclusiveSCDO... scdo)
    {
        elements = scdo.clone();
    }

    public Asn1SCDO[] getScdoArr()
    {
        return elements;
    }

    public void setScdoArr(Asn1SCDO[] arr)
    {
        elements = arr.clone();
    }

    @Override
    public byte[] encode() throws AkisDataModelException
    {
        try
        {
            // Each SCDO is DER-encoded on its own buffer, and the results are joined into
            // arrRecord through AkisUtils.appendByteArray. arrRecord is a field and is cleared
            // at the start of this method.
            arrRecord = null;
            for (Asn1SCDO arrElem : elements)
            {
                Asn1DerEncodeBuffer scdoEncBuf = new Asn1DerEncodeBuffer();
                arrElem.encode(scdoEncBuf);

                arrRecord = AkisUtils.appendByteArray(scdoEncBuf.getMsgCopy(), arrRecord);
            }
            // With an empty array the loop never runs and null is returned.
            return arrRecord;
        } catch (Asn1Exception e)
        {
            throw new AkisDataModelException("SCDO encode edilemedi", e);
        }
    }

    @Override
    public void decode(byte[] data) throws AkisDataModelException
    {
        Asn1DerDecodeBuffer buffer = new Asn1DerDecodeBuffer(data);
        LinkedList<Asn1SCDO> llist = new LinkedList<Asn1SCDO>();

        // The loop runs until this context, built over data.length bytes, reports that it has
        // expired.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, data.length);

        int elemLen = 0;

        try
        {

            while (!context.expired())
            {
                ExclusiveSCDO element = new ExclusiveSCDO();
                // elemLen stays 0. ExclusiveSCDO.decode takes the length from each element's own
                // header.
                element.decode(buffer, true, elemLen);

                for (Asn1SCDO e : element.elements)
                {
                    llist.add(e);
                }
            }

            elements = new Asn1SCDO[llist.size()];
            llist.toArray(elements);
        }
        catch (Exception e)
        {
        	 throw new AkisDataModelException("SCDO decode edilemedi", e);
        
		}
    }

}
