package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SigningCertificate extends Asn1Type {

  private final static long serialVersionUID = 0x37L;
  // Elements
  public _SeqOfESSCertID certs;
  public _SeqOfPolicyInformation policies;

  /** Constructors */
  public SigningCertificate() { init(); }

  public SigningCertificate(_SeqOfESSCertID newCerts,
                            _SeqOfPolicyInformation newPolicies)
  {
    certs = newCerts;
    policies = newPolicies;
  }

  public SigningCertificate(_SeqOfESSCertID newCerts)
  {
    certs = newCerts;
  }

  public void init()
  {certs = null;
   policies = null;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen)
                throws Asn1Exception, IOException
  {
    Asn1BerDecodeContext sctxt;
    int vlen = implLen;
    Asn1Tag val;
    IntHolder dlen;

    /* If explicit tag specified, read it; otherwise the implicit length is used. */
    if (explicit) {
      vlen = matchTag(buf, Asn1Tag.SEQUENCE); }

    /* Initialize decode */
    try {
      init();
      sctxt = new Asn1BerDecodeContext(buf, vlen);
      dlen = new IntHolder();

      /* Decode field # 0 certs (class = UNIVERSAL, form = CONSTRUCTED, tag = 16) */
      if (sctxt.matchElemTag((short) 0, (short) 32, 16, dlen, false)) {
        certs = new _SeqOfESSCertID();
        certs.decode(buf, true, dlen.value);
      }

      if (certs == null || CMSVersion.controlFlag != 0)
        throw new Asn1MissingRequiredException(buf, labels[1]);

      /* Decode field # 1 policies (class = UNIVERSAL, form = CONSTRUCTED, tag = 16) */
      if (sctxt.matchElemTag((short) 0, (short) 32, 16, dlen, false)) {
        policies = new _SeqOfPolicyInformation();
        policies.decode(buf, true, dlen.value);
      }

      /* A remaining element with a known tag is out of order */
      if (!sctxt.expired()) {
        val = buf.peekTag();
        if (val.equals((short) 0, (short) 32, 16)) {
          throw new Asn1SeqOrderException(); }
	  }
      /* If the length was indefinite, match the end-of-contents octets */
      if (explicit && vlen == -9999)
        matchTag(buf, Asn1Tag.EOC);
  }
  catch (Asn1Exception ex) { throw ex; }

  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
                throws Asn1Exception
  {
    int valLen = 0;

    /* Encode field #1 policies (class = UNIVERSAL, form = CONSTRUCTED, tag = 16) */
    if (policies != null)
      valLen += policies.encode(buf, true);

    /* Encode field #0 certs (class = UNIVERSAL, form = CONSTRUCTED, tag = 16) */
    if (certs != null)
      valLen += certs.encode(buf, true);
    else
      throw new Asn1MissingRequiredException(labels[0]);

    if (CMSVersion.controlFlag != 0)
      throw new Asn1MissingRequiredException(labels[0]);

  /* Encode the value tag and length */
  if (explicit) {
    valLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, valLen); }

  return(valLen);
  }

  /* Print this object to a stream. */
  @Override
  public void print(PrintStream out, String varName, int level)
  {

    indent(out, level);
    out.println(varName + labels[3]);
    if (certs != null)
      certs.print(out, labels[2], level+1);
    if (policies != null)
      policies.print(out, labels[4], level+1);
    indent(out, level);
    out.println("");
  }

  private static final String[] labels = new String[5];

  static {
    String [] label = labels;
    int i = 0;
    String str = "";
    int state = -1;
    while (true) {
      // Decode the current entry in place; the first character is always processed
      char[] val = str.toCharArray();
      int n = val.length;
      int ix = 0;
      if (val.length > 0) do {
        switch (ix % 5) {
          case 0: val[ix] ^= 0x45; break;
          case 1: val[ix] ^= 0x3E; break;
          case 2: val[ix] ^= 0x2E; break;
          case 3: val[ix] ^= 0x18; break;
          default: val[ix] ^= 0x30; break;
        }
        ix++;
      } while (ix < n);
      str = new String(val).intern();
      switch (state) {
        case 0: label[i] = str; label = labels; i = 2; str = ""; state = 1; continue;
        case 1: label[i] = str; label = labels; i = 3; str = ""; state = 2; continue;
        case 2: label[i] = str; label = labels; i = 4; str = ""; state = 3; continue;
        case 3: label[i] = str; break;
        default: label[i] = str; label = labels; i = 1; str = ""; state = 0; continue;
      }
      break;
    }
    setKey(CipherKeys.key);
  }
}
