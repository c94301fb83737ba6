package tr.gov.norverix.bilgem.esya.common.gm;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.smartcardio.CardException;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.gov.norverix.uekae.esya.api.asn.cvc.ENonSelfDescCVCwithHeader;
import tr.gov.norverix.uekae.esya.api.asn.cvc.ESignatureAndPukRemainder;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.cvc.CVCChainInfoProvider;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.CertificateType_x509Certificate;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.Path;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PrivateKeyType_privateRSAKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PublicKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.PublicKeyType_publicRSAKey;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15.ReferencedValue;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfCertificateType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfPrivateKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.asn.pkcs15._SeqOfPublicKeyType;
import tr.gov.norverix.uekae.esya.api.smartcard.util.TLV;

import norverix.akis.cif.akisExceptions.AkisException;
import norverix.akis.cif.akisExceptions.UnsupportedVersionException;
import norverix.akis.cif.commands.AbstractAkisCommands;
import norverix.akis.cif.dataStructures.Algorithm;
import norverix.akis.cif.dataStructures.FileIDs;

public class PKCS_15 {

    protected Logger mLogger = Logger.getLogger(PKCS_15.class.getName());

    private static final String[] encryptedStrings;

    private static final String[] decryptedCache;

    // Unpacks the masked string table; every entry after the first of each part is preceded by its length
    static
    {
        String[] table = new String[45];
        int count = 0;
        String packed = "";
        int chunkLength = '\u000e';
        for (int part = 0; part < 2; part++) {
            int pos = 0;
            while (true) {
                char[] chars = packed.substring(Math.min(pos, packed.length()), Math.min(pos + chunkLength, packed.length())).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 33;
                            break;
                        case 1:
                            mask = 100;
                            break;
                        case 2:
                            mask = 82;
                            break;
                        case 3:
                            mask = 87;
                            break;
                        case 4:
                            mask = 84;
                            break;
                        case 5:
                            mask = 102;
                            break;
                        default:
                            mask = 53;
                            break;
                    }
                    chars[i] ^= mask;
                }
                table[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= packed.length()) {
                    break;
                }
                chunkLength = packed.charAt(pos);
                pos++;
            }
            packed = "";
            chunkLength = '\u0005';
        }
        encryptedStrings = table;
        decryptedCache = new String[45];
    }

    //MF'nin altindaki DF isimleri
    public static String TCKK_DF = decryptString(-25213, -21900);
    public static String EIMZA_DF = decryptString(-25161, 12733);
    public static String EIMZA_MF = decryptString(-25204, -3443);

    //Karta ozel file id'ler
    public static byte[] TCKK_Cert_FILE = new byte[] {0x2F, 0x10};
    public static byte[] CARD_CVC_FILE = new byte[] {0x2F, 0x52};
    public static byte[] CARD_SubCaCert_FILE = new byte[] {0x2F, 0x55};
    
    //keyIDler
    public static byte CARD_CVC_PrivKEY = 0x01; // 1
    public static byte CARD_CVC_RootPubKEY = 0x02; // 2

    protected AbstractAkisCommands akisCard;

    protected boolean noResponse;

    protected int nextKeyID;
    protected byte[] nextCertFID;

    protected _SeqOfCertificateType seqOfCertInCard;
    protected _SeqOfPublicKeyType seqOfPubKeyInCard;
    protected _SeqOfPrivateKeyType seqOfPriKeyInCard;

    protected boolean updated = false;

    protected List<X509Certificate> certs;

    public PKCS_15(AbstractAkisCommands akisCard) throws AkisException, CardException, Asn1Exception {
        this(akisCard, false);
    }

    public PKCS_15(AbstractAkisCommands akisCard, boolean noResponse) throws AkisException, CardException, Asn1Exception {
        this.noResponse = noResponse;
        this.akisCard = akisCard;
        this.nextKeyID = 1;
        this.nextCertFID = new byte[] {0x2f, 0x10};
    }

    byte[] joinBytes(byte[]... parts) {
        return CardUtil.concat(parts);
    }
    
    public byte[] readFile(byte[] path) throws CardException, UnsupportedVersionException, IOException, AkisException {
        return CardUtil.readFile(akisCard, path);
    }

    public void loadObjects() throws AkisException, CardException, Asn1Exception {
        mLogger.info(decryptString(-25195, -3696));
        if (!noResponse) {
            try {
                mLogger.info(decryptString(-25202, 26619));

                byte[] certPath = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.CDF);
                mLogger.info(decryptString(-25189, -28024));
                mLogger.info(decryptString(-25215, -31990));
                byte[] certData = readFile(certPath);
                mLogger.info(decryptString(-25200, -23343));


                mLogger.info(decryptString(-25153, -5172));
                if (certData != null) {
                    mLogger.info(decryptString(-25167, 19955));
                    byte[] certTlv = TLV.makeTLV((byte)0x30, certData);
                    mLogger.info(decryptString(-25185, 11588));

                    mLogger.info(decryptString(-25208, 7543));
                    Asn1BerDecodeBuffer decodeBuffer = new Asn1BerDecodeBuffer(certTlv);
                    mLogger.info(decryptString(-25216, 24061));
                    seqOfCertInCard = new _SeqOfCertificateType();
                    mLogger.info(decryptString(-25203, -26043));
                    try {
                        mLogger.info(decryptString(-25194, 25441));
                        seqOfCertInCard.decode(decodeBuffer);
                        mLogger.info(decryptString(-25211, 20469));
                    } catch (Exception e) {
                        mLogger.info(decryptString(-25198, 21142) + e.getMessage());
                    }
                }
                
                mLogger.info(decryptString(-25209, -13477));
                byte[] pubKeyPath = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.PuKDF);
                mLogger.info(decryptString(-25199, 12444));
                mLogger.info(decryptString(-25159, -14768));
                byte[] pubKeyData = readFile(pubKeyPath);
                mLogger.info(decryptString(-25207, -20579));


                mLogger.info(decryptString(-25165, 5776));
                if (pubKeyData != null) {
                    mLogger.info(decryptString(-25190, -11633));
                    byte[] pubKeyTlv = TLV.makeTLV((byte)0x30, pubKeyData);
                    mLogger.info(decryptString(-25192, 19761));

                    mLogger.info(decryptString(-25197, 1553));
                    Asn1BerDecodeBuffer decodeBuffer = new Asn1BerDecodeBuffer(pubKeyTlv);
                    seqOfPubKeyInCard = new _SeqOfPublicKeyType();
                    try {
                        seqOfPubKeyInCard.decode(decodeBuffer);
                    } catch (Exception e) {
                        mLogger.info(decryptString(-25155, 22461) + e.getMessage());
                    }
                    mLogger.info(decryptString(-25196, -18184));
                }

                mLogger.info(decryptString(-25187, 12069));
                byte[] priKeyPath = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.PrKDF);
                mLogger.info(decryptString(-25210, 15440));
                mLogger.info(decryptString(-25214, -17997));
                byte[] priKeyData = readFile(priKeyPath);
                mLogger.info(decryptString(-25157, -4239));


                mLogger.info(decryptString(-25193, 18915));
                if (priKeyData != null) {
                    mLogger.info(decryptString(-25188, -13229));
                    byte[] priKeyTlv = TLV.makeTLV((byte)0x30, priKeyData);
                    mLogger.info(decryptString(-25154, 30531));

                    mLogger.info(decryptString(-25156, -3296));
                    Asn1BerDecodeBuffer decodeBuffer = new Asn1BerDecodeBuffer(priKeyTlv);
                    seqOfPriKeyInCard = new _SeqOfPrivateKeyType();
                    try {
                        seqOfPriKeyInCard.decode(decodeBuffer);
                    } catch (Exception e) {
                        mLogger.info(decryptString(-25155, 22461) + e.getMessage());
                    }
                    mLogger.info(decryptString(-25205, -10571));
                }
            } catch (IOException e) {
                mLogger.log(Level.SEVERE, decryptString(-25186, -10588), e);
                throw new CardException(decryptString(-25191, -24166), e);
            } catch (UnsupportedVersionException e) {
                mLogger.log(Level.SEVERE, decryptString(-25212, 15439), e);
                throw new CardException(decryptString(-25206, 21594), e);
            } catch (Exception e) {
                mLogger.log(Level.SEVERE, decryptString(-25206, 21594), e);
                throw new CardException(decryptString(-25206, 21594), e);
            }
        }
    }

    public List<X509Certificate> getCertificates() throws CertificateException, AkisException, CardException, IOException, UnsupportedVersionException {
        if(certs == null || updated) {
            certs = new ArrayList<X509Certificate>();
            updated = false;
            if(seqOfCertInCard == null)
                return certs;

            CertificateType[] elements = seqOfCertInCard.elements;
            if(elements == null)
                return certs;

            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance(decryptString(-25201, -26779));
            } catch (CertificateException e) {
                mLogger.log(Level.SEVERE, decryptString(-25166, 11724), e);
                throw e;
            }

            for(CertificateType elem : elements) {
                CertificateType_x509Certificate x509 = (CertificateType_x509Certificate) elem.getElement();
                Path path = (Path)((ReferencedValue)x509.typeAttributes.value.getElement()).getElement();
                byte[] certPath = path.path.value;
                byte[] certData = readFile(joinBytes(certPath));
                ByteArrayInputStream inStream = new ByteArrayInputStream(certData);
                X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
                certs.add(cert);
            }
        }
        return  certs;
    }

    public List<CertificateType> getCertInfos() {
        List<CertificateType> toReturn = new ArrayList<CertificateType>();
        if(seqOfCertInCard == null)
            return toReturn;

        CertificateType[] elements = seqOfCertInCard.elements;
        if(elements == null)
            return toReturn;
        
        for(CertificateType elem : elements) {
            toReturn.add(elem);
        }

        return  toReturn;
    }

    public List<PublicKeyType> getPubKeyInfos() {
        List<PublicKeyType> toReturn = new ArrayList<PublicKeyType>();
        if(seqOfPubKeyInCard == null)
            return toReturn;

        PublicKeyType[] elements = seqOfPubKeyInCard.elements;
        if(elements == null)
            return toReturn;

        for(PublicKeyType elem : elements) {
            toReturn.add(elem);
        }

        return  toReturn;
    }

    public List<PrivateKeyType> getPrivKeyInfos() {
        List<PrivateKeyType> toReturn = new ArrayList<PrivateKeyType>();
        if(seqOfPriKeyInCard == null)
            return toReturn;

        PrivateKeyType[] elements = seqOfPriKeyInCard.elements;
        if(elements == null)
            return toReturn;

        for(PrivateKeyType elem : elements) {
            toReturn.add(elem);
        }

        return  toReturn;
    }

    public List<String> getCertLabels() {
        List<String> toReturn = new ArrayList<String>();
        if(seqOfCertInCard == null)
            return toReturn;

        CertificateType[] elements = seqOfCertInCard.elements;
        if(elements == null)
            return toReturn;

        for(CertificateType elem : elements) {
            CertificateType_x509Certificate x509 = (CertificateType_x509Certificate) elem.getElement();
            String s = x509.commonObjectAttributes.label.value;
            toReturn.add(s);
        }

        return  toReturn;
    }

    public List<String> getPubKeyLabels() {
        List<String> toReturn = new ArrayList<String>();
        if(seqOfPubKeyInCard == null)
            return toReturn;

        PublicKeyType[] elements = seqOfPubKeyInCard.elements;
        if(elements == null)
            return toReturn;

        for(PublicKeyType elem : elements) {
            PublicKeyType_publicRSAKey x = (PublicKeyType_publicRSAKey)elem.getElement();
            String s = x.commonObjectAttributes.label.value;
            toReturn.add(s);
        }

        return  toReturn;
    }

    public List<String> getPrivKeyLabels() {
        List<String> toReturn = new ArrayList<String>();
        if(seqOfPriKeyInCard == null)
            return toReturn;

        PrivateKeyType[] elements = seqOfPriKeyInCard.elements;
        if(elements == null)
            return toReturn;

        for(PrivateKeyType elem : elements) {
            PrivateKeyType_privateRSAKey x = (PrivateKeyType_privateRSAKey)elem.getElement();
            String s = x.commonObjectAttributes.label.value;
            toReturn.add(s);
        }

        return  toReturn;
    }

    public boolean deletePrivateKey(String aLabel) throws ESYAException {
        boolean toReturn = false;
        _SeqOfPrivateKeyType newTypes = new _SeqOfPrivateKeyType();          
        int itemCnt = 0;
        if(seqOfPriKeyInCard == null)
            return false;
        try {

            PrivateKeyType[] elements = seqOfPriKeyInCard.elements;
            if(elements == null)
                return false;

            if(elements.length > 0) {
                newTypes.elements = new PrivateKeyType[elements.length -1];
            }

            for(PrivateKeyType elem : elements) {
                PrivateKeyType_privateRSAKey rsaKey = (PrivateKeyType_privateRSAKey)elem.getElement();
                if(!toReturn && aLabel.equals(rsaKey.commonObjectAttributes.label.value)) {
                    toReturn = true;
                    continue;
                }
                if(itemCnt < newTypes.elements.length) {
                    newTypes.elements[itemCnt] = new PrivateKeyType();
                    newTypes.elements[itemCnt].set_privateRSAKey(rsaKey);
                    itemCnt++;
                }
            }
            if(toReturn) {
                Asn1BerEncodeBuffer enc = new Asn1BerEncodeBuffer();
                newTypes.encode(enc);
                byte[] encoded = enc.getMsgCopy();

                int offset = 2;
                if((encoded[1] & 0x80) == 0x80) {
                    offset = offset + (encoded[1] & 0xFF)-0x80;
                }
                byte[] objectBytes = new byte[encoded.length-offset];
                System.arraycopy(encoded, offset,objectBytes,0,encoded.length-offset);

                byte[] path = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.PrKDF);
                akisCard.selectFromMFByPath(path);
                akisCard.eraseBinaryFile();
                akisCard.updateBinaryFile(objectBytes);
                seqOfPriKeyInCard = newTypes;
            }
            return toReturn;
        } catch (Asn1Exception e) {
            throw new ESYAException(e);
        }
        catch (AkisException e) {
            throw new ESYAException(e);
        } catch (UnsupportedVersionException e) {
            throw new ESYAException(e);
        }
    }

    public boolean deleteAllPrivateKeys() throws ESYAException {
        boolean toReturn = false;
        _SeqOfPrivateKeyType newTypes = new _SeqOfPrivateKeyType();
        int itemCnt = 0;
        if(seqOfPriKeyInCard == null)
            return false;
        PrivateKeyType[] elements = seqOfPriKeyInCard.elements;
        while(elements.length != 0) {
            toReturn = false;
            try {
                if(elements.length > 0) {
                    newTypes.elements = new PrivateKeyType[elements.length - 1];
                }

                for(PrivateKeyType elem : elements) {
                    PrivateKeyType_privateRSAKey rsaKey = (PrivateKeyType_privateRSAKey)elem.getElement();
                    if(!toReturn) {
                        toReturn = true;
                        continue;
                    }
                    if(itemCnt < newTypes.elements.length) {
                        newTypes.elements[itemCnt] = new PrivateKeyType();
                        newTypes.elements[itemCnt].set_privateRSAKey(rsaKey);
                        itemCnt++;
                    }
                }
                if(toReturn) {
                    Asn1BerEncodeBuffer enc = new Asn1BerEncodeBuffer();
                    newTypes.encode(enc);
                    byte[] encoded = enc.getMsgCopy();

                    int offset = 2;
                    if((encoded[1] & 0x80) == 0x80) {
                        offset = offset + (encoded[1] & 0xFF)-0x80;
                    }
                    byte[] objectBytes = new byte[encoded.length-offset];
                    System.arraycopy(encoded, offset,objectBytes,0,encoded.length-offset);

                    byte[] path = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.PrKDF);
                    akisCard.selectFromMFByPath(path);
                    akisCard.eraseBinaryFile();
                    akisCard.updateBinaryFile(objectBytes);
                    seqOfPriKeyInCard = newTypes;
                }
            } catch (Asn1Exception e) {
                throw new ESYAException(e);
            }
            catch (AkisException e) {
                throw new ESYAException(e);
            } catch (UnsupportedVersionException e) {
                throw new ESYAException(e);
            }
            elements = seqOfPriKeyInCard.elements;
            itemCnt = 0;
        }

        return toReturn;
    }

    public boolean deletePublicKey(String aLabel) throws ESYAException {
        boolean toReturn = false;
        _SeqOfPublicKeyType newTypes = new _SeqOfPublicKeyType();
        int itemCnt = 0;
        if(seqOfPubKeyInCard == null)
            return false;
        try {

            PublicKeyType[] elements = seqOfPubKeyInCard.elements;
            if(elements == null)
                return false;

            if(elements.length > 0) {
                newTypes.elements = new PublicKeyType[elements.length -1];
            }

            for(PublicKeyType elem : elements) {
                PublicKeyType_publicRSAKey rsaKey = (PublicKeyType_publicRSAKey)elem.getElement();
                if(!toReturn && aLabel.equals(rsaKey.commonObjectAttributes.label.value)) {
                    toReturn = true;
                    continue;
                }
                if(itemCnt < newTypes.elements.length) {
                    newTypes.elements[itemCnt] = new PublicKeyType();
                    newTypes.elements[itemCnt].set_publicRSAKey(rsaKey);
                    itemCnt++;
                }
            }
            if(toReturn) {
                Asn1BerEncodeBuffer enc = new Asn1BerEncodeBuffer();
                newTypes.encode(enc);
                byte[] encoded = enc.getMsgCopy();

                int offset = 2;
                if((encoded[1] & 0x80) == 0x80) {
                    offset = offset + (encoded[1] & 0xFF)-0x80;
                }
                byte[] objectBytes = new byte[encoded.length-offset];
                System.arraycopy(encoded, offset,objectBytes,0,encoded.length-offset);

                byte[] path = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.PuKDF);
                akisCard.selectFromMFByPath(path);
                akisCard.eraseBinaryFile();
                akisCard.updateBinaryFile(objectBytes);
                seqOfPubKeyInCard = newTypes;
            }
            return toReturn;
        } catch (Asn1Exception e) {
            throw new ESYAException(e);
        }
        catch (AkisException e) {
            throw new ESYAException(e);
        } catch (UnsupportedVersionException e) {
            throw new ESYAException(e);
        }
    }

    public boolean deleteCertificate(String aLabel) throws ESYAException {
        boolean toReturn = false;
        _SeqOfCertificateType newTypes = new _SeqOfCertificateType();
        int itemCnt = 0;
        if(seqOfCertInCard == null)
            return false;
        try {

            CertificateType[] elements = seqOfCertInCard.elements;
            if(elements == null)
                return false;

            if(elements.length > 0) {
                newTypes.elements = new CertificateType[elements.length -1];
            }

            for(CertificateType elem : elements) {
                CertificateType_x509Certificate x509 = (CertificateType_x509Certificate) elem.getElement();
                if(!toReturn && aLabel.equals(x509.commonObjectAttributes.label.value)) {
                    Path path = (Path)((ReferencedValue)x509.typeAttributes.value.getElement()).getElement();
                    byte[] certPath = path.path.value;
                    try {
                        byte[] deletePath = joinBytes(certPath);
                        akisCard.selectFromMFByPath(deletePath);
                        akisCard.eraseBinaryFile();
                    } catch(Exception ex) {
                        mLogger.log(Level.SEVERE, decryptString(-25158, -20846));
                    }
                    toReturn = true;
                    continue;
                }
                if(itemCnt < newTypes.elements.length) {
                    newTypes.elements[itemCnt] = new CertificateType();
                    newTypes.elements[itemCnt].set_x509Certificate(x509);
                    itemCnt++;
                }
            }
            if(toReturn) {
                Asn1BerEncodeBuffer enc = new Asn1BerEncodeBuffer();
                newTypes.encode(enc);
                byte[] encoded = enc.getMsgCopy();

                int offset = 2;
                if((encoded[1] & 0x80) == 0x80) {
                    offset = offset + (encoded[1] & 0xFF)-0x80;
                }
                byte[] objectBytes = new byte[encoded.length-offset];
                System.arraycopy(encoded, offset,objectBytes,0,encoded.length-offset);

                byte[] path = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.CDF);
                akisCard.selectFromMFByPath(path);
                akisCard.eraseBinaryFile();
                akisCard.updateBinaryFile(objectBytes);
                seqOfCertInCard = newTypes;
                updated = true;
            }
            return toReturn;
        } catch (Asn1Exception e) {
            throw new ESYAException(e);
        }
        catch (AkisException e) {
            throw new ESYAException(e);
        } catch (UnsupportedVersionException e) {
            throw new ESYAException(e);
        }
    }

    public boolean deleteAllCertificates() throws ESYAException {
       boolean toReturn = false;
        _SeqOfCertificateType newTypes = new _SeqOfCertificateType();
        int itemCnt = 0;
        if(seqOfCertInCard == null)
            return false;
        try {

            CertificateType[] elements = seqOfCertInCard.elements;
            while(elements.length > 0) {
                toReturn = false;
                if(elements == null)
                    return false;

                if(elements.length > 0) {
                    newTypes.elements = new CertificateType[elements.length -1];
                }

                for(CertificateType elem : elements) {
                    CertificateType_x509Certificate x509 = (CertificateType_x509Certificate) elem.getElement();
                    if(!toReturn) {
                        Path path = (Path)((ReferencedValue)x509.typeAttributes.value.getElement()).getElement();
                        byte[] certPath = path.path.value;
                        try {
                            byte[] deletePath = joinBytes(certPath);
                            akisCard.selectFromMFByPath(deletePath);
                            akisCard.eraseBinaryFile();
                        } catch(Exception ex) {
                            mLogger.log(Level.SEVERE, decryptString(-25160, -30675));
                        }
                        toReturn = true;
                        continue;
                    }
                    if(itemCnt < newTypes.elements.length) {
                        newTypes.elements[itemCnt] = new CertificateType();
                        newTypes.elements[itemCnt].set_x509Certificate(x509);
                        itemCnt++;
                    }
                }
                if(toReturn) {
                    Asn1BerEncodeBuffer enc = new Asn1BerEncodeBuffer();
                    newTypes.encode(enc);
                    byte[] encoded = enc.getMsgCopy();

                    int offset = 2;
                    if((encoded[1] & 0x80) == 0x80) {
                        offset = offset + (encoded[1] & 0xFF)-0x80;
                    }
                    byte[] objectBytes = new byte[encoded.length-offset];
                    System.arraycopy(encoded, offset,objectBytes,0,encoded.length-offset);

                    byte[] path = joinBytes(FileIDs.MF,CardUtil.PKCS15_FILE_ID,FileIDs.CDF);
                    akisCard.selectFromMFByPath(path);
                    akisCard.eraseBinaryFile();
                    akisCard.updateBinaryFile(objectBytes);
                    seqOfCertInCard = newTypes;
                    updated = true;
                }
                elements = seqOfCertInCard.elements;
                itemCnt = 0;
            }
            return toReturn;
        } catch (Asn1Exception e) {
            throw new ESYAException(e);
        }
        catch (AkisException e) {
            throw new ESYAException(e);
        } catch (UnsupportedVersionException e) {
            throw new ESYAException(e);
        }
    }

    public byte[] readCardCvc() throws AkisException, CardException {
        akisCard.selectMF();
        return akisCard.readFileBySelectingUnderActiveDF(CARD_CVC_FILE);
    }

    public byte[] readCardCvcCA() throws AkisException, CardException {
        akisCard.selectMF();
        return akisCard.readFileBySelectingUnderActiveDF(CARD_SubCaCert_FILE);
    }

    public byte[] readTCx509Certificate() throws AkisException, CardException {
        try {
            akisCard.selectDFByName(TCKK_DF.getBytes(decryptString(-25168, 11924)));
            return akisCard.readFileBySelectingUnderActiveDF(TCKK_Cert_FILE);
        } catch (UnsupportedEncodingException e) {
            throw  new RuntimeException(e);
        }
    }
    
    public void writeObjects(CK_ATTRIBUTE[][] pTemplate) throws ESYAException {
        WriteObjects writeObjects = new WriteObjects(akisCard);
        writeObjects.setReadPKCS15(seqOfCertInCard, seqOfPubKeyInCard,
                seqOfPriKeyInCard);
        writeObjects.writeObjects(pTemplate);
    }

    public void writeObject(CK_ATTRIBUTE[] templates) throws ESYAException {
        WriteObjects writeObjects = new WriteObjects(akisCard);
        writeObjects.setReadPKCS15(seqOfCertInCard, seqOfPubKeyInCard,
                seqOfPriKeyInCard);
        writeObjects.writeObject(templates);
    }

    public void verifyCvc(CVCChainInfoProvider aInfoProvider, ENonSelfDescCVCwithHeader aTerminalCVC) throws ESYAException, AkisException, CardException, UnsupportedVersionException {
        List<ENonSelfDescCVCwithHeader> cvcs = aInfoProvider.getSubCvcAuthorities();

        //once root
        ENonSelfDescCVCwithHeader cvcRoot = cvcs.get(0);
        ESignatureAndPukRemainder sigAndRemainder = new ESignatureAndPukRemainder(cvcRoot.getNonSelfDescCVC().getSignature(), cvcRoot.getNonSelfDescCVC().getPuKRemainder());
        byte[] rootforVerify = sigAndRemainder.getEncoded();

        akisCard.verifyCertificate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, rootforVerify);
        
        //sub ca
        for(int i = 1; i < cvcs.size(); i++) {
            ENonSelfDescCVCwithHeader cvcSubCa = cvcs.get(i);
            sigAndRemainder = new ESignatureAndPukRemainder(cvcSubCa.getNonSelfDescCVC().getSignature(), cvcSubCa.getNonSelfDescCVC().getPuKRemainder());
            byte[] subforVerify = sigAndRemainder.getEncoded();

            byte[] sam = new byte[12];
            System.arraycopy(cvcSubCa.getNonSelfDescCVC().getCar(),0,sam,4,8);
            akisCard.verifyCertificate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, sam ,subforVerify);
        }

        //terminal
        sigAndRemainder = new ESignatureAndPukRemainder(aTerminalCVC.getNonSelfDescCVC().getSignature(), aTerminalCVC.getNonSelfDescCVC().getPuKRemainder());
        byte[] termforVerify = sigAndRemainder.getEncoded();

        byte[] sam = new byte[12];
        System.arraycopy(aTerminalCVC.getNonSelfDescCVC().getCar(),0,sam,4,8);
        akisCard.verifyCertificate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, sam, termforVerify);
    }

    public byte[] internalAuthenticate(byte[] cardRENs, byte[] randomData) throws AkisException, CardException, UnsupportedVersionException {
        return akisCard.internalAuthenticate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, cardRENs, (byte)0x02, randomData);
    }

    public void externalAuthenticate(byte[] alignedData, byte[] desData) throws AkisException, CardException, UnsupportedVersionException {
        akisCard.externalAuthenticate(Algorithm.ISO_9796_2_S_1, Algorithm.SHA_256, desData, (byte) 0x02, alignedData);
    }

    private static String decryptString(int hash, int seed) {


        int hashcode = (hash ^ 40347) & 65535;
        if (encryptedStrings[hashcode] == null || encryptedStrings[hashcode].isEmpty())
            return "";
        if (decryptedCache[hashcode] == null)
        {
            char[] chars = encryptedStrings[hashcode].toCharArray();
            int keyByte;
            switch (chars[0] & 255)
            {
                case 0:
                    keyByte = 37;
                    break;
                case 1:
                    keyByte = 147;
                    break;
                case 2:
                    keyByte = 53;
                    break;
                case 3:
                    keyByte = 130;
                    break;
                case 4:
                    keyByte = 11;
                    break;
                case 5:
                    keyByte = 177;
                    break;
                case 6:
                    keyByte = 238;
                    break;
                case 7:
                    keyByte = 104;
                    break;
                case 8:
                    keyByte = 172;
                    break;
                case 9:
                    keyByte = 213;
                    break;
                case 10:
                    keyByte = 156;
                    break;
                case 11:
                    keyByte = 151;
                    break;
                case 12:
                    keyByte = 233;
                    break;
                case 13:
                    keyByte = 26;
                    break;
                case 14:
                    keyByte = 138;
                    break;
                case 15:
                    keyByte = 33;
                    break;
                case 16:
                    keyByte = 219;
                    break;
                case 17:
                    keyByte = 245;
                    break;
                case 18:
                    keyByte = 220;
                    break;
                case 19:
                    keyByte = 235;
                    break;
                case 20:
                    keyByte = 162;
                    break;
                case 21:
                    keyByte = 110;
                    break;
                case 22:
                    keyByte = 174;
                    break;
                case 23:
                    keyByte = 15;
                    break;
                case 24:
                    keyByte = 45;
                    break;
                case 25:
                    keyByte = 108;
                    break;
                case 26:
                    keyByte = 2;
                    break;
                case 27:
                    keyByte = 101;
                    break;
                case 28:
                    keyByte = 50;
                    break;
                case 29:
                    keyByte = 65;
                    break;
                case 30:
                    keyByte = 69;
                    break;
                case 31:
                    keyByte = 34;
                    break;
                case 32:
                    keyByte = 237;
                    break;
                case 33:
                    keyByte = 196;
                    break;
                case 34:
                    keyByte = 10;
                    break;
                case 35:
                    keyByte = 51;
                    break;
                case 36:
                    keyByte = 148;
                    break;
                case 37:
                    keyByte = 208;
                    break;
                case 38:
                    keyByte = 168;
                    break;
                case 39:
                    keyByte = 67;
                    break;
                case 40:
                    keyByte = 47;
                    break;
                case 41:
                    keyByte = 112;
                    break;
                case 42:
                    keyByte = 93;
                    break;
                case 43:
                    keyByte = 19;
                    break;
                case 44:
                    keyByte = 198;
                    break;
                case 45:
                    keyByte = 57;
                    break;
                case 46:
                    keyByte = 105;
                    break;
                case 47:
                    keyByte = 89;
                    break;
                case 48:
                    keyByte = 16;
                    break;
                case 49:
                    keyByte = 184;
                    break;
                case 50:
                    keyByte = 227;
                    break;
                case 51:
                    keyByte = 35;
                    break;
                case 52:
                    keyByte = 77;
                    break;
                case 53:
                    keyByte = 161;
                    break;
                case 54:
                    keyByte = 24;
                    break;
                case 55:
                    keyByte = 29;
                    break;
                case 56:
                    keyByte = 211;
                    break;
                case 57:
                    keyByte = 82;
                    break;
                case 58:
                    keyByte = 153;
                    break;
                case 59:
                    keyByte = 102;
                    break;
                case 60:
                    keyByte = 88;
                    break;
                case 61:
                    keyByte = 145;
                    break;
                case 62:
                    keyByte = 63;
                    break;
                case 63:
                    keyByte = 109;
                    break;
                case 64:
                    keyByte = 188;
                    break;
                case 65:
                    keyByte = 128;
                    break;
                case 66:
                    keyByte = 181;
                    break;
                case 67:
                    keyByte = 246;
                    break;
                case 68:
                    keyByte = 176;
                    break;
                case 69:
                    keyByte = 169;
                    break;
                case 70:
                    keyByte = 139;
                    break;
                case 71:
                    keyByte = 81;
                    break;
                case 72:
                    keyByte = 140;
                    break;
                case 73:
                    keyByte = 167;
                    break;
                case 74:
                    keyByte = 48;
                    break;
                case 75:
                    keyByte = 22;
                    break;
                case 76:
                    keyByte = 114;
                    break;
                case 77:
                    keyByte = 160;
                    break;
                case 78:
                    keyByte = 62;
                    break;
                case 79:
                    keyByte = 107;
                    break;
                case 80:
                    keyByte = 191;
                    break;
                case 81:
                    keyByte = 80;
                    break;
                case 82:
                    keyByte = 38;
                    break;
                case 83:
                    keyByte = 6;
                    break;
                case 84:
                    keyByte = 27;
                    break;
                case 85:
                    keyByte = 31;
                    break;
                case 86:
                    keyByte = 146;
                    break;
                case 87:
                    keyByte = 199;
                    break;
                case 88:
                    keyByte = 221;
                    break;
                case 89:
                    keyByte = 68;
                    break;
                case 90:
                    keyByte = 144;
                    break;
                case 91:
                    keyByte = 124;
                    break;
                case 92:
                    keyByte = 74;
                    break;
                case 93:
                    keyByte = 111;
                    break;
                case 94:
                    keyByte = 214;
                    break;
                case 95:
                    keyByte = 134;
                    break;
                case 96:
                    keyByte = 183;
                    break;
                case 97:
                    keyByte = 164;
                    break;
                case 98:
                    keyByte = 141;
                    break;
                case 99:
                    keyByte = 14;
                    break;
                case 100:
                    keyByte = 113;
                    break;
                case 101:
                    keyByte = 203;
                    break;
                case 102:
                    keyByte = 206;
                    break;
                case 103:
                    keyByte = 1;
                    break;
                case 104:
                    keyByte = 60;
                    break;
                case 105:
                    keyByte = 121;
                    break;
                case 106:
                    keyByte = 171;
                    break;
                case 107:
                    keyByte = 132;
                    break;
                case 108:
                    keyByte = 142;
                    break;
                case 109:
                    keyByte = 254;
                    break;
                case 110:
                    keyByte = 215;
                    break;
                case 111:
                    keyByte = 170;
                    break;
                case 112:
                    keyByte = 66;
                    break;
                case 113:
                    keyByte = 95;
                    break;
                case 114:
                    keyByte = 97;
                    break;
                case 115:
                    keyByte = 222;
                    break;
                case 116:
                    keyByte = 28;
                    break;
                case 117:
                    keyByte = 133;
                    break;
                case 118:
                    keyByte = 122;
                    break;
                case 119:
                    keyByte = 180;
                    break;
                case 120:
                    keyByte = 42;
                    break;
                case 121:
                    keyByte = 32;
                    break;
                case 122:
                    keyByte = 152;
                    break;
                case 123:
                    keyByte = 106;
                    break;
                case 124:
                    keyByte = 178;
                    break;
                case 125:
                    keyByte = 9;
                    break;
                case 126:
                    keyByte = 187;
                    break;
                case 127:
                    keyByte = 84;
                    break;
                case 128:
                    keyByte = 17;
                    break;
                case 129:
                    keyByte = 228;
                    break;
                case 130:
                    keyByte = 154;
                    break;
                case 131:
                    keyByte = 143;
                    break;
                case 132:
                    keyByte = 136;
                    break;
                case 133:
                    keyByte = 207;
                    break;
                case 134:
                    keyByte = 120;
                    break;
                case 135:
                    keyByte = 12;
                    break;
                case 136:
                    keyByte = 0;
                    break;
                case 137:
                    keyByte = 49;
                    break;
                case 138:
                    keyByte = 61;
                    break;
                case 139:
                    keyByte = 52;
                    break;
                case 140:
                    keyByte = 253;
                    break;
                case 141:
                    keyByte = 135;
                    break;
                case 142:
                    keyByte = 87;
                    break;
                case 143:
                    keyByte = 242;
                    break;
                case 144:
                    keyByte = 229;
                    break;
                case 145:
                    keyByte = 234;
                    break;
                case 146:
                    keyByte = 125;
                    break;
                case 147:
                    keyByte = 218;
                    break;
                case 148:
                    keyByte = 36;
                    break;
                case 149:
                    keyByte = 86;
                    break;
                case 150:
                    keyByte = 103;
                    break;
                case 151:
                    keyByte = 212;
                    break;
                case 152:
                    keyByte = 217;
                    break;
                case 153:
                    keyByte = 192;
                    break;
                case 154:
                    keyByte = 100;
                    break;
                case 155:
                    keyByte = 58;
                    break;
                case 156:
                    keyByte = 204;
                    break;
                case 157:
                    keyByte = 250;
                    break;
                case 158:
                    keyByte = 193;
                    break;
                case 159:
                    keyByte = 117;
                    break;
                case 160:
                    keyByte = 126;
                    break;
                case 161:
                    keyByte = 98;
                    break;
                case 162:
                    keyByte = 92;
                    break;
                case 163:
                    keyByte = 190;
                    break;
                case 164:
                    keyByte = 46;
                    break;
                case 165:
                    keyByte = 186;
                    break;
                case 166:
                    keyByte = 205;
                    break;
                case 167:
                    keyByte = 78;
                    break;
                case 168:
                    keyByte = 163;
                    break;
                case 169:
                    keyByte = 56;
                    break;
                case 170:
                    keyByte = 137;
                    break;
                case 171:
                    keyByte = 241;
                    break;
                case 172:
                    keyByte = 55;
                    break;
                case 173:
                    keyByte = 236;
                    break;
                case 174:
                    keyByte = 149;
                    break;
                case 175:
                    keyByte = 13;
                    break;
                case 176:
                    keyByte = 244;
                    break;
                case 177:
                    keyByte = 185;
                    break;
                case 178:
                    keyByte = 3;
                    break;
                case 179:
                    keyByte = 96;
                    break;
                case 180:
                    keyByte = 197;
                    break;
                case 181:
                    keyByte = 249;
                    break;
                case 182:
                    keyByte = 157;
                    break;
                case 183:
                    keyByte = 39;
                    break;
                case 184:
                    keyByte = 72;
                    break;
                case 185:
                    keyByte = 8;
                    break;
                case 186:
                    keyByte = 131;
                    break;
                case 187:
                    keyByte = 25;
                    break;
                case 188:
                    keyByte = 251;
                    break;
                case 189:
                    keyByte = 4;
                    break;
                case 190:
                    keyByte = 83;
                    break;
                case 191:
                    keyByte = 127;
                    break;
                case 192:
                    keyByte = 224;
                    break;
                case 193:
                    keyByte = 209;
                    break;
                case 194:
                    keyByte = 165;
                    break;
                case 195:
                    keyByte = 43;
                    break;
                case 196:
                    keyByte = 7;
                    break;
                case 197:
                    keyByte = 166;
                    break;
                case 198:
                    keyByte = 243;
                    break;
                case 199:
                    keyByte = 216;
                    break;
                case 200:
                    keyByte = 226;
                    break;
                case 201:
                    keyByte = 44;
                    break;
                case 202:
                    keyByte = 159;
                    break;
                case 203:
                    keyByte = 5;
                    break;
                case 204:
                    keyByte = 41;
                    break;
                case 205:
                    keyByte = 123;
                    break;
                case 206:
                    keyByte = 202;
                    break;
                case 207:
                    keyByte = 115;
                    break;
                case 208:
                    keyByte = 91;
                    break;
                case 209:
                    keyByte = 189;
                    break;
                case 210:
                    keyByte = 248;
                    break;
                case 211:
                    keyByte = 182;
                    break;
                case 212:
                    keyByte = 255;
                    break;
                case 213:
                    keyByte = 210;
                    break;
                case 214:
                    keyByte = 150;
                    break;
                case 215:
                    keyByte = 71;
                    break;
                case 216:
                    keyByte = 232;
                    break;
                case 217:
                    keyByte = 252;
                    break;
                case 218:
                    keyByte = 158;
                    break;
                case 219:
                    keyByte = 129;
                    break;
                case 220:
                    keyByte = 75;
                    break;
                case 221:
                    keyByte = 239;
                    break;
                case 222:
                    keyByte = 223;
                    break;
                case 223:
                    keyByte = 99;
                    break;
                case 224:
                    keyByte = 76;
                    break;
                case 225:
                    keyByte = 200;
                    break;
                case 226:
                    keyByte = 21;
                    break;
                case 227:
                    keyByte = 90;
                    break;
                case 228:
                    keyByte = 118;
                    break;
                case 229:
                    keyByte = 70;
                    break;
                case 230:
                    keyByte = 18;
                    break;
                case 231:
                    keyByte = 225;
                    break;
                case 232:
                    keyByte = 59;
                    break;
                case 233:
                    keyByte = 73;
                    break;
                case 234:
                    keyByte = 119;
                    break;
                case 235:
                    keyByte = 54;
                    break;
                case 236:
                    keyByte = 173;
                    break;
                case 237:
                    keyByte = 231;
                    break;
                case 238:
                    keyByte = 179;
                    break;
                case 239:
                    keyByte = 201;
                    break;
                case 240:
                    keyByte = 64;
                    break;
                case 241:
                    keyByte = 230;
                    break;
                case 242:
                    keyByte = 247;
                    break;
                case 243:
                    keyByte = 85;
                    break;
                case 244:
                    keyByte = 30;
                    break;
                case 245:
                    keyByte = 240;
                    break;
                case 246:
                    keyByte = 40;
                    break;
                case 247:
                    keyByte = 79;
                    break;
                case 248:
                    keyByte = 116;
                    break;
                case 249:
                    keyByte = 20;
                    break;
                case 250:
                    keyByte = 94;
                    break;
                case 251:
                    keyByte = 195;
                    break;
                case 252:
                    keyByte = 175;
                    break;
                case 253:
                    keyByte = 194;
                    break;
                case 254:
                    keyByte = 23;
                    break;
                default:
                    keyByte = 155;
                    break;
            }
            int interMediate = keyByte;
            int xor1 = (seed & 255) - interMediate;;
            if (xor1 < 0) {
                xor1 += 256;
            }
            int xor2 = ((seed & 65535) >>> 8) - interMediate;;
            if (xor2 < 0) {
                xor2 += 256;
            }

            int modBase = 2;
            for (int pos = 0; pos < chars.length; pos++)
            {
                if ((pos % modBase) == 0)
                {
                    chars[pos] ^= xor1;
                    int lShift = xor1 << 5;
                    int rShift = xor1 >>> 3;
                    xor1 = ((lShift | rShift) ^ chars[pos]) & 255;
                } else
                {
                    chars[pos] ^= xor2;
                    int lShift = xor2 << 5;
                    int rShift = xor2 >>> 3;
                    xor2 = ((lShift | rShift) ^ chars[pos]) & 255;
                }
            }
            decryptedCache[hashcode] = new String(chars).intern();
        }
        return decryptedCache[hashcode];

    }
}
