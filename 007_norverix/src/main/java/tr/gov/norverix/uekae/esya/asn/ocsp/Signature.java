/*
 * Holds a signature structure made of an algorithm identifier, a bit string and an optional
 * certificate list, and converts it to and from BER. decode reads the three elements in order
 * inside a length-bounded context, encode writes them last-to-first and then wraps them in a
 * SEQUENCE header, and print dumps the tree with indentation. All three methods take their labels
 * from a static string table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

public class Signature extends com.objsys.asn1j.runtime.Asn1Type
{
  private static final long serialVersionUID = 55L;
  public tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier signatureAlgorithm;
  public com.objsys.asn1j.runtime.Asn1BitString signature;
  public tr.gov.norverix.uekae.esya.asn.ocsp._SeqOfCertificate certs;

  public Signature ()
  {
    init ();
  }

  public Signature
    (tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier signatureAlgorithm_,
     com.objsys.asn1j.runtime.Asn1BitString signature_,
     tr.gov.norverix.uekae.esya.asn.ocsp._SeqOfCertificate certs_)
  {
    signatureAlgorithm = signatureAlgorithm_;
    signature = signature_;
    certs = certs_;
  }

  /**
   * certs keeps its default null here, so encode leaves out the [0] element.
   */
  public Signature
    (tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier signatureAlgorithm_,
     com.objsys.asn1j.runtime.Asn1BitString signature_)
  {
    signatureAlgorithm = signatureAlgorithm_;
    signature = signature_;
  }

  public void init ()
  {
    signatureAlgorithm = null;
    signature = null;
    certs = null;
  }

  public void decode (com.objsys.asn1j.runtime.Asn1BerDecodeBuffer $buf, boolean $explicit, int $len)
    throws com.objsys.asn1j.runtime.Asn1Exception, java.io.IOException 
  {
    int $totalLen;

    if ($explicit)
    {
      // In explicit form the outer SEQUENCE tag is read here and its length used; otherwise the
      // caller has already consumed the tag and passes the content length in $len.
      $totalLen = matchTag ($buf, com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE);
    }
    else
    {
    $totalLen = $len;
    }

    // Clearing every field first means an absent optional certs element decodes as null rather
    // than keeping a value from an earlier decode.
    init ();
    com.objsys.asn1j.runtime.Asn1BerDecodeContext $context = 
      new com.objsys.asn1j.runtime.Asn1BerDecodeContext ($buf, $totalLen);

    com.objsys.asn1j.runtime.IntHolder $lenHolder = new com.objsys.asn1j.runtime.IntHolder (); 
    // universal, constructed, SEQUENCE
    if ($context.matchElemTag ((short) 0, (short) 32,
      16, $lenHolder, false) != false)
    {
      signatureAlgorithm = new tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier ();
      signatureAlgorithm.decode ($buf, true, $lenHolder.value);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException 
        ($buf, $fieldNames[1]);
    }
    // universal, primitive, BIT STRING
    if ($context.matchElemTag ((short) 0, (short) 0,
      3, $lenHolder, false) != false)
    {
      signature = new com.objsys.asn1j.runtime.Asn1BitString ();
      signature.decode ($buf, true, $lenHolder.value);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException 
        ($buf, $fieldNames[0]);
    }
    // context-specific, constructed, [0]
    if ($context.matchElemTag ((short) 128, (short) 32,
      0, $lenHolder, true) != false)
    {
      // The buffer's byte count before and after decoding certs gives the bytes consumed, which
      // must equal the length from the [0] tag unless that length is -9999.
      int $lh2 = $buf.getByteCount ();
      certs = new tr.gov.norverix.uekae.esya.asn.ocsp._SeqOfCertificate ();
      certs.decode ($buf, true, $lenHolder.value);
      int $li2 = $buf.getByteCount () - $lh2; 
      if ($li2 != $lenHolder.value && $lenHolder.value != -9999)
      {
        throw new com.objsys.asn1j.runtime.Asn1InvalidLengthException ();   
      }
    }
    // If bytes remain in the sequence, the next tag is peeked; a tag matching none of the three
    // field tags raises a sequence-order error.
    if (! $context.expired ())
    {
      com.objsys.asn1j.runtime.Asn1Tag $tag = $buf.peekTag (); 
  
      if (! $tag.equals ((short) 0, (short) 32, 16) && ! $tag.equals ((short) 0, (short) 0, 3) && ! $tag.equals ((short) 128, (short) 32, 0))   
      { 
        throw new com.objsys.asn1j.runtime.Asn1SeqOrderException (); 
      } 
    }
  }

  public int encode (com.objsys.asn1j.runtime.Asn1BerEncodeBuffer $buf, boolean $explicit)
    throws com.objsys.asn1j.runtime.Asn1Exception               
  {
    int $bytesEncoded = 0;

    // Fields are written last-to-first, and the outer header is added only after its contents.
    // Because certs is written first, $bytesEncoded holds only the certs bytes when the [0] header
    // is sized; for example, 300 content bytes get a 4-byte long-form header, giving 304.
    if (certs != null)
    {
      $bytesEncoded += certs.encode ($buf, true);
      $bytesEncoded += $buf.encodeTagAndLength 
        ((short) 128, (short) 32, 0, 
        $bytesEncoded);
    }
    if (signature != null)
    {
      $bytesEncoded += signature.encode ($buf, true);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException 
        ($fieldNames[2]);
    }
    if (signatureAlgorithm != null)
    {
      $bytesEncoded += signatureAlgorithm.encode ($buf, true);
    }
    else
    {
      throw new com.objsys.asn1j.runtime.Asn1MissingRequiredException 
        ($fieldNames[3]);
    }

    // Implicit callers get only the content bytes and must supply their own tag.
    if ($explicit)
    {
      $bytesEncoded += $buf.encodeTagAndLength (com.objsys.asn1j.runtime.Asn1Tag.SEQUENCE, $bytesEncoded);
    }
    return $bytesEncoded;
  }

  @Override
  public void print (java.io.PrintStream $out, String $varName, int $level)
  {
    indent ($out, $level);
    // Each present child is printed one level deeper, so nesting shows as indentation; null fields
    // are skipped.
    $out.println ($varName + $fieldNames[4]);
    if (signatureAlgorithm != null)
    {
      signatureAlgorithm.print ($out, $fieldNames[7], $level + 1);
    }
    if (signature != null)
    {
      signature.print ($out, $fieldNames[6], $level + 1);
    }
    if (certs != null)
    {
      certs.print ($out, $fieldNames[5], $level + 1);
    }
    indent ($out, $level);
    $out.println ("");
  }

  private static final String[] $fieldNames;

  static
  {
    // Labels for error messages and printing: decode uses entries 0 and 1, encode uses 2 and 3,
    // and print uses 4 to 7.
    $fieldNames = new String[] {
      unmask (""),
      unmask (""),
      unmask (""),
      unmask (""),
      unmask (""),
      unmask (""),
      unmask (""),
      unmask ("")
    };
    setKey (KeyHolder.key);
  }

  // Stored strings are XOR-masked with a repeating five-value key
  private static String unmask (String masked)
  {
    // Position i uses the value chosen by i % 5, so the sixth character reuses the first
    // character's value. XOR is its own inverse, so two passes return the input. Interning shares
    // one instance per distinct result.
    char[] chars = masked.toCharArray ();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 57;
          break;
        case 1:
          mask = 65;
          break;
        case 2:
          mask = 25;
          break;
        case 3:
          mask = 59;
          break;
        default:
          mask = 7;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String (chars).intern ();
  }

}
