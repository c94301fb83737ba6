/*
 * Holds one alternative of a CMP message body and converts it to and from BER, with each
 * alternative under its own explicit context tag. decode reads the outer tag, picks the branch for
 * that tag number, and decodes the matching type inside it. It then checks that the header's
 * length was used exactly. encode switches on the stored choice ID, casts the stored element to
 * that alternative's class, writes it, and puts the tag header in front. The choice ID and tag
 * number always differ by one, and this pairing is what links decode, encode, getElemName and the
 * setters.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1Null;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMessages;
import tr.gov.norverix.uekae.esya.asn.pkcs10.CertificationRequest;

/**
 * RFC 4210 (CMP) type PKIBody: the message-specific body of a PKIMessage (EXPLICIT TAGS; cann is a CMPCertificate,
 * pkiconf a NULL and nested a PKIMessages).
 * <pre>
 * PKIBody ::= CHOICE { ir [0] CertReqMessages, ip [1] CertRepMessage, cr [2] CertReqMessages,
 *   cp [3] CertRepMessage, p10cr [4] CertificationRequest, popdecc [5] POPODecKeyChallContent,
 *   popdecr [6] POPODecKeyRespContent, kur [7] CertReqMessages, kup [8] CertRepMessage,
 *   krr [9] CertReqMessages, krp [10] KeyRecRepContent, rr [11] RevReqContent, rp [12] RevRepContent,
 *   ccr [13] CertReqMessages, ccp [14] CertRepMessage, ckuann [15] CAKeyUpdAnnContent,
 *   cann [16] CertAnnContent, rann [17] RevAnnContent, crlann [18] CRLAnnContent,
 *   pkiconf [19] PKIConfirmContent, nested [20] NestedMessageContent, genm [21] GenMsgContent,
 *   genp [22] GenRepContent, error [23] ErrorMsgContent, certConf [24] CertConfirmContent,
 *   pollReq [25] PollReqContent, pollRep [26] PollRepContent }
 * </pre>
 */
public class PKIBody extends Asn1Choice {

  private static final long serialVersionUID = 55L;

  /**
   * Choice IDs start at 1 and are one more than the context tag number used on the wire. For
   * example, _IR is 1 and is written as [0].
   */
  public static final byte _IR = 1;
  public static final byte _IP = 2;
  public static final byte _CR = 3;
  public static final byte _CP = 4;
  public static final byte _P10CR = 5;
  public static final byte _POPDECC = 6;
  public static final byte _POPDECR = 7;
  public static final byte _KUR = 8;
  public static final byte _KUP = 9;
  public static final byte _KRR = 10;
  /**
   * _KRP is 11 and pairs with tag [10], whose content is a KeyRecRepContent.
   */
  public static final byte _KRP = 11;
  public static final byte _RR = 12;
  public static final byte _RP = 13;
  public static final byte _CCR = 14;
  public static final byte _CCP = 15;
  public static final byte _CKUANN = 16;
  public static final byte _CANN = 17;
  public static final byte _RANN = 18;
  public static final byte _CRLANN = 19;
  /**
   * _PKICONF is 20 and pairs with tag [19], whose content is a NULL.
   */
  public static final byte _PKICONF = 20;
  public static final byte _NESTED = 21;
  public static final byte _GENM = 22;
  public static final byte _GENP = 23;
  public static final byte _ERROR = 24;
  public static final byte _CERTCONF = 25;
  public static final byte _POLLREQ = 26;
  /**
   * The highest ID, 27, pairs with tag [26]. Any ID above it falls into the default cases of
   * getElemName and encode.
   */
  public static final byte _POLLREP = 27;

  static {
    setKey(KeyHolder.key);
  }

  public PKIBody() {
  }

  /**
   * The ID must match the element's class, because encode casts getElement() to the class for that
   * ID. A mismatch there throws ClassCastException.
   */
  public PKIBody(byte choiceId_, Asn1Type element_) {
    setElement(choiceId_, element_);
  }

  /**
   * Returns the schema name for the current choiceID, and print uses it as the label of the inner
   * value. Any ID outside 1..27 gives "UNDEFINED" rather than an exception.
   */
  public String getElemName() {
    switch (choiceID) {
      case _IR:
        return "ir";
      case _IP:
        return "ip";
      case _CR:
        return "cr";
      case _CP:
        return "cp";
      case _P10CR:
        return "p10cr";
      case _POPDECC:
        return "popdecc";
      case _POPDECR:
        return "popdecr";
      case _KUR:
        return "kur";
      case _KUP:
        return "kup";
      case _KRR:
        return "krr";
      case _KRP:
        return "krp";
      case _RR:
        return "rr";
      case _RP:
        return "rp";
      case _CCR:
        return "ccr";
      case _CCP:
        return "ccp";
      case _CKUANN:
        return "ckuann";
      case _CANN:
        return "cann";
      case _RANN:
        return "rann";
      case _CRLANN:
        return "crlann";
      case _PKICONF:
        return "pkiconf";
      case _NESTED:
        return "nested";
      case _GENM:
        return "genm";
      case _GENP:
        return "genp";
      case _ERROR:
        return "error";
      case _CERTCONF:
        return "certConf";
      case _POLLREQ:
        return "pollReq";
      case _POLLREP:
        return "pollRep";
      default:
        return "UNDEFINED";
    }
  }

  /**
   * Each setter fixes the ID for its value type, so the stored pair always fits the cast that
   * encode makes later. For example, set_ir stores under _IR and encode writes tag [0].
   */
  public void set_ir(CertReqMessages value) {
    setElement(_IR, value);
  }

  public void set_ip(CertRepMessage value) {
    setElement(_IP, value);
  }

  /**
   * ir, cr, kur, krr and ccr all carry CertReqMessages. Only the ID, and so the tag, tells them
   * apart.
   */
  public void set_cr(CertReqMessages value) {
    setElement(_CR, value);
  }

  /**
   * ip, cp, kup and ccp share CertRepMessage and, like the request forms, differ only by ID.
   */
  public void set_cp(CertRepMessage value) {
    setElement(_CP, value);
  }

  public void set_p10cr(CertificationRequest value) {
    setElement(_P10CR, value);
  }

  public void set_popdecc(POPODecKeyChallContent value) {
    setElement(_POPDECC, value);
  }

  public void set_popdecr(POPODecKeyRespContent value) {
    setElement(_POPDECR, value);
  }

  public void set_kur(CertReqMessages value) {
    setElement(_KUR, value);
  }

  public void set_kup(CertRepMessage value) {
    setElement(_KUP, value);
  }

  public void set_krr(CertReqMessages value) {
    setElement(_KRR, value);
  }

  public void set_krp(KeyRecRepContent value) {
    setElement(_KRP, value);
  }

  public void set_rr(RevReqContent value) {
    setElement(_RR, value);
  }

  public void set_rp(RevRepContent value) {
    setElement(_RP, value);
  }

  public void set_ccr(CertReqMessages value) {
    setElement(_CCR, value);
  }

  public void set_ccp(CertRepMessage value) {
    setElement(_CCP, value);
  }

  public void set_ckuann(CAKeyUpdAnnContent value) {
    setElement(_CKUANN, value);
  }

  /**
   * The cann alternative is a plain CMPCertificate under tag [16].
   */
  public void set_cann(CMPCertificate value) {
    setElement(_CANN, value);
  }

  public void set_rann(RevAnnContent value) {
    setElement(_RANN, value);
  }

  public void set_crlann(CRLAnnContent value) {
    setElement(_CRLANN, value);
  }

  /**
   * pkiconf carries a NULL value, so only its presence matters.
   */
  public void set_pkiconf(Asn1Null value) {
    setElement(_PKICONF, value);
  }

  /**
   * nested carries a PKIMessages value under tag [20].
   */
  public void set_nested(PKIMessages value) {
    setElement(_NESTED, value);
  }

  public void set_genm(GenMsgContent value) {
    setElement(_GENM, value);
  }

  public void set_genp(GenRepContent value) {
    setElement(_GENP, value);
  }

  public void set_error(ErrorMsgContent value) {
    setElement(_ERROR, value);
  }

  public void set_certConf(CertConfirmContent value) {
    setElement(_CERTCONF, value);
  }

  public void set_pollReq(PollReqContent value) {
    setElement(_POLLREQ, value);
  }

  public void set_pollRep(PollRepContent value) {
    setElement(_POLLREP, value);
  }

  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
      throws Asn1Exception, IOException {
    // the alternative is chosen by the tag of the next element; a tagged alternative has its
    // own header read here
    Asn1Tag tag = new Asn1Tag();
    // Sets a mark a few bytes ahead, before the tag is read.
    buffer.mark(8);
    // Reads the alternative's tag and length. len is the content length, or -9999 when the
    // indefinite form is used.
    int len = buffer.decodeTagAndLength(tag);
    // The count taken right after the header lets the end check measure how many content bytes the
    // inner decode consumed.
    int offset = buffer.getByteCount();
    boolean own = false;

    // Each branch tests for context-specific constructed tag [n] and decodes the matching type
    // with explicit true, so the inner value reads its own header inside the [n] wrapper.
    if (tag.equals((short)128, (short)32, 0)) {
      own = true;
      CertReqMessages ir = new CertReqMessages();
      ir.decode(buffer, true, len);
      // An indefinite [n] wrapper ends with its own end-of-contents marker, which follows the
      // inner value.
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      // The element is stored only after its decode succeeds. A decode that throws therefore
      // leaves the previously held choice in place.
      setElement(_IR, ir);
    }
    else if (tag.equals((short)128, (short)32, 1)) {
      own = true;
      CertRepMessage ip = new CertRepMessage();
      ip.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_IP, ip);
    }
    else if (tag.equals((short)128, (short)32, 2)) {
      // Same content type as [0]; only the tag number makes this a cr.
      own = true;
      CertReqMessages cr = new CertReqMessages();
      cr.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CR, cr);
    }
    else if (tag.equals((short)128, (short)32, 3)) {
      own = true;
      CertRepMessage cp = new CertRepMessage();
      cp.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CP, cp);
    }
    else if (tag.equals((short)128, (short)32, 4)) {
      // p10cr holds a CertificationRequest from another package but is wrapped and checked like
      // the rest.
      own = true;
      CertificationRequest p10cr = new CertificationRequest();
      p10cr.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_P10CR, p10cr);
    }
    else if (tag.equals((short)128, (short)32, 5)) {
      own = true;
      POPODecKeyChallContent popdecc = new POPODecKeyChallContent();
      popdecc.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_POPDECC, popdecc);
    }
    else if (tag.equals((short)128, (short)32, 6)) {
      own = true;
      POPODecKeyRespContent popdecr = new POPODecKeyRespContent();
      popdecr.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_POPDECR, popdecr);
    }
    else if (tag.equals((short)128, (short)32, 7)) {
      own = true;
      CertReqMessages kur = new CertReqMessages();
      kur.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_KUR, kur);
    }
    else if (tag.equals((short)128, (short)32, 8)) {
      own = true;
      CertRepMessage kup = new CertRepMessage();
      kup.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_KUP, kup);
    }
    else if (tag.equals((short)128, (short)32, 9)) {
      own = true;
      CertReqMessages krr = new CertReqMessages();
      krr.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_KRR, krr);
    }
    else if (tag.equals((short)128, (short)32, 10)) {
      // Tag [10] gives a KeyRecRepContent, whose decode reads its SEQUENCE header and checks that
      // no bytes are left over inside it.
      own = true;
      KeyRecRepContent krp = new KeyRecRepContent();
      krp.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_KRP, krp);
    }
    else if (tag.equals((short)128, (short)32, 11)) {
      own = true;
      RevReqContent rr = new RevReqContent();
      rr.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_RR, rr);
    }
    else if (tag.equals((short)128, (short)32, 12)) {
      own = true;
      RevRepContent rp = new RevRepContent();
      rp.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_RP, rp);
    }
    else if (tag.equals((short)128, (short)32, 13)) {
      own = true;
      CertReqMessages ccr = new CertReqMessages();
      ccr.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CCR, ccr);
    }
    else if (tag.equals((short)128, (short)32, 14)) {
      own = true;
      CertRepMessage ccp = new CertRepMessage();
      ccp.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CCP, ccp);
    }
    else if (tag.equals((short)128, (short)32, 15)) {
      own = true;
      CAKeyUpdAnnContent ckuann = new CAKeyUpdAnnContent();
      ckuann.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CKUANN, ckuann);
    }
    else if (tag.equals((short)128, (short)32, 16)) {
      own = true;
      CMPCertificate cann = new CMPCertificate();
      cann.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CANN, cann);
    }
    else if (tag.equals((short)128, (short)32, 17)) {
      own = true;
      RevAnnContent rann = new RevAnnContent();
      rann.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_RANN, rann);
    }
    else if (tag.equals((short)128, (short)32, 18)) {
      own = true;
      CRLAnnContent crlann = new CRLAnnContent();
      crlann.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CRLANN, crlann);
    }
    else if (tag.equals((short)128, (short)32, 19)) {
      // A NULL under [19]: the wrapper's length must equal what the NULL's own encoding consumed.
      own = true;
      Asn1Null pkiconf = new Asn1Null();
      pkiconf.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_PKICONF, pkiconf);
    }
    else if (tag.equals((short)128, (short)32, 20)) {
      // Tag [20] is decoded as a PKIMessages value and stored under _NESTED.
      own = true;
      PKIMessages nested = new PKIMessages();
      nested.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_NESTED, nested);
    }
    else if (tag.equals((short)128, (short)32, 21)) {
      own = true;
      GenMsgContent genm = new GenMsgContent();
      genm.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_GENM, genm);
    }
    else if (tag.equals((short)128, (short)32, 22)) {
      own = true;
      GenRepContent genp = new GenRepContent();
      genp.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_GENP, genp);
    }
    else if (tag.equals((short)128, (short)32, 23)) {
      own = true;
      ErrorMsgContent error = new ErrorMsgContent();
      error.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_ERROR, error);
    }
    else if (tag.equals((short)128, (short)32, 24)) {
      own = true;
      CertConfirmContent certConf = new CertConfirmContent();
      certConf.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_CERTCONF, certConf);
    }
    else if (tag.equals((short)128, (short)32, 25)) {
      own = true;
      PollReqContent pollReq = new PollReqContent();
      pollReq.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_POLLREQ, pollReq);
    }
    else if (tag.equals((short)128, (short)32, 26)) {
      own = true;
      PollRepContent pollRep = new PollRepContent();
      pollRep.decode(buffer, true, len);
      if (len == -9999) {
        matchTag(buffer, Asn1Tag.EOC);
      }
      setElement(_POLLREP, pollRep);
    }
    else {
      // Any other tag, such as a universal tag or context tag [27] or higher, is rejected, and no
      // element is set.
      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    // a tagged alternative must use up the length in its header
    if (own && len != -9999 && buffer.getByteCount() - offset != len) {
      throw new Asn1InvalidLengthException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    int len;
    // Each case writes the value first and then its [n] header in front of it, since the buffer
    // fills from the end. It returns the combined length.
    switch (choiceID) {
      case _IR:
        // Casting getElement() assumes the ID and class agree, and the element must not be null.
        len = ((CertReqMessages) getElement()).encode(buffer, true);
        // The header is built from the inner length. For example, a 300-byte CertReqMessages gets
        // a 4-byte header, one tag byte and three length bytes, giving 304.
        len += buffer.encodeTagAndLength((short)128, (short)32, 0, len);
        return len;
      case _IP:
        len = ((CertRepMessage) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 1, len);
        return len;
      case _CR:
        len = ((CertReqMessages) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 2, len);
        return len;
      case _CP:
        len = ((CertRepMessage) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 3, len);
        return len;
      case _P10CR:
        len = ((CertificationRequest) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 4, len);
        return len;
      case _POPDECC:
        len = ((POPODecKeyChallContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 5, len);
        return len;
      case _POPDECR:
        len = ((POPODecKeyRespContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 6, len);
        return len;
      case _KUR:
        len = ((CertReqMessages) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 7, len);
        return len;
      case _KUP:
        len = ((CertRepMessage) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 8, len);
        return len;
      case _KRR:
        len = ((CertReqMessages) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 9, len);
        return len;
      case _KRP:
        // krp writes a KeyRecRepContent with its own SEQUENCE header, then tag [10] around it.
        len = ((KeyRecRepContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 10, len);
        return len;
      case _RR:
        len = ((RevReqContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 11, len);
        return len;
      case _RP:
        len = ((RevRepContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 12, len);
        return len;
      case _CCR:
        len = ((CertReqMessages) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 13, len);
        return len;
      case _CCP:
        len = ((CertRepMessage) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 14, len);
        return len;
      case _CKUANN:
        len = ((CAKeyUpdAnnContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 15, len);
        return len;
      case _CANN:
        len = ((CMPCertificate) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 16, len);
        return len;
      case _RANN:
        len = ((RevAnnContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 17, len);
        return len;
      case _CRLANN:
        len = ((CRLAnnContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 18, len);
        return len;
      case _PKICONF:
        // The NULL writes its own encoding and then gets the [19] wrapper.
        len = ((Asn1Null) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 19, len);
        return len;
      case _NESTED:
        len = ((PKIMessages) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 20, len);
        return len;
      case _GENM:
        len = ((GenMsgContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 21, len);
        return len;
      case _GENP:
        len = ((GenRepContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 22, len);
        return len;
      case _ERROR:
        len = ((ErrorMsgContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 23, len);
        return len;
      case _CERTCONF:
        len = ((CertConfirmContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 24, len);
        return len;
      case _POLLREQ:
        len = ((PollReqContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 25, len);
        return len;
      case _POLLREP:
        len = ((PollRepContent) getElement()).encode(buffer, true);
        len += buffer.encodeTagAndLength((short)128, (short)32, 26, len);
        return len;
      // A choice never set, or an ID outside 1..27, has no tag to write and throws instead of
      // producing output.
      default:
        throw new Asn1InvalidChoiceOptionException();
    }
  }

  /**
   * Prints the chosen alternative under its schema name, or only the braces when no element is
   * held.
   */
  public void print(PrintStream _out, String _varName, int _level) {
    indent(_out, _level);
    _out.println(_varName + " {");
    if (element != null) {
      element.print(_out, getElemName(), _level + 1);
    }
    indent(_out, _level);
    _out.println("}");
  }
}
