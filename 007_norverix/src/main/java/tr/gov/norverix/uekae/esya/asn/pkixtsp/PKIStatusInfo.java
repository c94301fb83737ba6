/*
 * Holds a status result as a required PKIStatus plus an optional PKIFreeText and an optional
 * PKIFailureInfo, and converts it to and from BER as a SEQUENCE. decode reads the three elements
 * in order, each only if the next tag in the buffer matches it, then rejects a leftover element
 * that repeats one of those tags. encode writes the fields last to first, failInfo then
 * statusString then status, because the encode buffer builds its output from the end backwards,
 * then prepends the SEQUENCE tag and length when explicit. print writes a header line, then each
 * present field one level deeper.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.cmp.PKIFreeText;

/**
 * PKIStatusInfo
 */
public class PKIStatusInfo extends Asn1Type {
  private static final long serialVersionUID = 55L;
  /**
   * Required element: encode throws when it is null, and decode throws when its INTEGER tag is
   * absent.
   */
  public PKIStatus status;
  /**
   * Optional element; null means absent, and encode and print then skip it.
   */
  public PKIFreeText statusString;
  public PKIFailureInfo failInfo;
  /**
   * Names for error messages and print output, indexed 0 to 5 and filled once in the static block.
   */
  private static final String fieldNames[];

  public PKIStatusInfo() {
    init();
  }

  public PKIStatusInfo(PKIStatus status_, PKIFreeText statusString_, PKIFailureInfo failInfo_) {
    status = status_;
    statusString = statusString_;
    failInfo = failInfo_;
  }

  public PKIStatusInfo(PKIStatus status_) {
    status = status_;
  }

  public PKIStatusInfo(long status_, PKIFreeText statusString_, PKIFailureInfo failInfo_) {
    status = new PKIStatus(status_);
    statusString = statusString_;
    failInfo = failInfo_;
  }

  public PKIStatusInfo(long status_) {
    status = new PKIStatus(status_);
  }

  /**
   * decode calls this first, so no value from an earlier decode survives when an optional element
   * is missing.
   */
  public void init() {
    status = null;
    statusString = null;
    failInfo = null;
  }

    public void decode(Asn1BerDecodeBuffer buffer,boolean explicit, int implicitLength) throws Asn1Exception, java.io.IOException {
        //Test tag
        int implicitLimit = 0;
        try {
            // When explicit, matchTag consumes the SEQUENCE tag and length and returns the content
            // length; otherwise the caller's implicitLength bounds the contents.
            implicitLimit = (explicit)
                ? matchTag(buffer, Asn1Tag.SEQUENCE)
                : implicitLength;
        }
        catch(Asn1Exception e) {
            throw e;
        }
                
        //Init optionals & defaults
        init();
        //Decode element fields
        Asn1BerDecodeContext context =  new Asn1BerDecodeContext(buffer,
                                    implicitLimit);
        
        boolean bigEnd = false;
        IntHolder lenHolder = new IntHolder();
        try{
            // Universal class, primitive form, tag number 2 is INTEGER; on a match lenHolder
            // receives the element length.
            if(context.matchElemTag((short)0,(short)0,2,lenHolder,bigEnd)){
                status  = new PKIStatus();	
                status.decode(buffer,true,lenHolder.value);
            }
            else {
                throw new Asn1MissingRequiredException(buffer,fieldNames[0]);
            }
        }
        catch(Asn1Exception e){
            throw e;
        }
        if (MessageImprint.controlFlag) {
            throw new Asn1MissingRequiredException(buffer,fieldNames[0]);
        }

        try{
            // Form 32 is the constructed bit and 16 is SEQUENCE, the tag PKIFreeText is matched
            // by; if absent, statusString stays null from init.
            if(context.matchElemTag((short)0,(short)32,16,lenHolder,bigEnd)){
                statusString  = new PKIFreeText();	
                statusString.decode(buffer,true,lenHolder.value);
            }
        }
        catch(Asn1Exception e){
            throw e; 
        }

        try{
            // Tag number 3 is BIT STRING, the tag PKIFailureInfo is matched by; if absent,
            // failInfo stays null.
            if(context.matchElemTag((short)0,(short)0,3,lenHolder,bigEnd)){
                failInfo  = new PKIFailureInfo();	
                failInfo.decode(buffer,true,lenHolder.value);
            }
        }
        catch(Asn1Exception e){
            throw e; 
        }
      
        // Bytes left in the sequence whose tag repeats one of the three element tags mean an
        // element came twice or out of order, for example a second INTEGER after failInfo;
        // leftover elements with other tags are not rejected here.
        if(!context.expired()){
            Asn1Tag tag = buffer.peekTag();
            try{
                if(tag.equals((short)0,(short)0,2)
                    || tag.equals((short)0,(short)32,16)
                    || tag.equals((short)0,(short)0,3)
                    ){
                        throw new Asn1SeqOrderException();
                    }
            }
            catch(Asn1Exception e){
                throw e;
            }
        }
    }    

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int dataSize = 0;

        // Each encode returns the number of bytes it wrote, summed into dataSize for the outer
        // length.
        if (failInfo != null) {
            dataSize += failInfo.encode(buffer,true);
        }

        if (statusString != null) {
            dataSize += statusString.encode(buffer,true);
        }

        try {
            // Status is written even when both optional fields are null, so the smallest encoding
            // is a SEQUENCE holding one INTEGER.
            if (status == null) {
                throw new Asn1MissingRequiredException(fieldNames[5]);
            }
            else {
                dataSize += status.encode(buffer,true);
                if (MessageImprint.controlFlag) {
                    throw new Asn1MissingRequiredException(fieldNames[5]);
                }
            }
        }
        catch(Asn1Exception e){
            throw e;	
        }

        if (explicit) {
            // For status 0 alone the INTEGER takes 3 bytes (02 01 00), and the SEQUENCE header 30
            // 03 adds 2, so encode returns 5.
            dataSize += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, dataSize);
        }
    
        return dataSize;
    }

    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        // Index 4 names the whole structure; the fields use indexes 2, 1 and 3 in the calls below.
        _out.println(_varName + fieldNames[4]);
    
        try {
            if (status != null) {
                status.print(_out,fieldNames[2],_level+1);
            }
        }
        catch(Asn1MissingRequiredException m ){
            throw m;
        }

        try {
            if (statusString != null) {
                statusString.print(_out,fieldNames[1],_level+1);
            }
        }
        catch(Asn1MissingRequiredException m ){
            throw m;
        }

        try {
            if (failInfo != null) {
                failInfo.print(_out,fieldNames[3],_level+1);
            }
        }
        catch(Asn1MissingRequiredException m ){
            throw m;
        }

        // The blank line closes the block printed for this structure.
        indent(_out, _level);
        _out.println("");
    }


    static {
        // XOR-decode each field name with a five-value repeating key
        String fieldNameStrings[] = { "", "", "", "", "", "" };
        String fieldNames2[] = new String[6];
        for (int index = 0; index < fieldNames2.length; index++)
        {
            char a[] = fieldNameStrings[index].toCharArray();
            for (int i1 = 0; i1 < a.length; i1++)
            {
                a[i1] = (char)(a[i1] ^ (i1 % 5 != 0 ? i1 % 5 != 1 ? i1 % 5 != 2 ? i1 % 5 != 3 ? '\001' : 'g' : '_' : 'X' : ';'));
            }
            fieldNames2[index] = new String(a).intern();
        }
        fieldNames = fieldNames2;
        setKey(KeyHolder.CvcKeyConstants);
    }
}
