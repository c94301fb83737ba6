/*
 * Builds a three-column Swing table of the timestamps attached to one signer: a type label, the
 * subject of the first certificate in the timestamp's SignedData, and the timestamp time.
 * initFromSignerAndValidationResult picks one source, preferring a CMS signer, then an XML
 * signature, then a generic Signature. The matching collect method appends TimeStampEntry rows to
 * the shared entries list, and the table methods then read that list by row index. Type labels and
 * column headers come from decodeString, which decodes entries of a static string table built once
 * in the static initializer and caches them.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignerAndValidationResult;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.EUnsignedAttributes;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESA;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.EST;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.SignatureTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.EncapsulatedTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.ArchiveTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.vrefs.RefsOnlyTimeStamp;

public class EArsivZamanDamgaTableModel extends DefaultTableModel
{
	private static final Logger logger = Logger.getLogger(EArsivZamanDamgaTableModel.class);
	/**
	 * Column layout shared by getColumnCount, getColumnName and getValueAt; the three indices must
	 * stay within 0 to COLUMN_COUNT-1 so that each switch covers every visible column.
	 */
	static final int COLUMN_COUNT = 3;
	static final int COLUMN_TYPE = 0;
	static final int COLUMN_CERTIFICATE = 1;
	static final int COLUMN_DATE = 2;
	/**
	 * Rows in insertion order. Each collect method only appends and nothing in this class removes
	 * rows, so a second init call adds to the existing rows.
	 */
	List<TimeStampEntry> entries;

	public EArsivZamanDamgaTableModel()
	{
		entries = new ArrayList<TimeStampEntry>();
	}
	
	/**
	 * Walks the signer's unsigned attributes and turns each recognised timestamp attribute into
	 * one row. The first attribute value is parsed as ContentInfo, then SignedData, then TSTInfo
	 * to reach the time.
	 */
	private void collectCmsTimestamps(SignerAndValidationResult sigNode, Signer signer)
	{
		// Only EST and ESA signers are inspected; any other Signer subtype yields no rows here.
		if(signer instanceof EST || signer instanceof ESA)
		{
			EUnsignedAttributes unsignedAttributes = signer.getSignerInfo().getUnsignedAttributes();
			if(unsignedAttributes!=null)
			{
				// Attributes are read by index, so several attributes of the same type each
				// produce their own row, in stored order.
				int attributeCount = unsignedAttributes.getAttributeCount();
				for(int ii=0; ii<attributeCount; ii++)
				{
					EAttribute attribute = unsignedAttributes.getAttribute(ii);
					Asn1ObjectIdentifier oid = attribute.getType();
					
					// Stays null for any OID not listed below, which makes the attribute skip the
					// row step. Both archive OID versions share one label.
					String tagType = null;
					if(oid.equals(AttributeOIDs.id_aa_ets_contentTimestamp))
						tagType = decodeString(14300, -22304);
					else if(oid.equals(AttributeOIDs.id_aa_signatureTimeStampToken))
						tagType = decodeString(14295, -18367);
					else if(oid.equals(AttributeOIDs.id_aa_ets_escTimeStamp))
						tagType = decodeString(14301, -18849);
					else if(oid.equals(AttributeOIDs.id_aa_ets_certCRLTimestamp))
						tagType = decodeString(14288, 7098);
					else if(oid.equals(AttributeOIDs.id_aa_ets_archiveTimestamp) ||
							oid.equals(AttributeOIDs.id_aa_ets_archiveTimestampV2))
						tagType = decodeString(14302, -375);					
					
					// The row is added after the try block, so a parse failure still adds a row,
					// with a null date and/or certificate, whatever had been set before the
					// exception.
					if(tagType!=null)
					{
						Date date = null;
						ECertificate tstCert = null;
						try
						{
							//extract time of timestamp from here
							byte[] signedDataBytes = attribute.getValue(0);
							// The attribute value must hold a DER ContentInfo whose content is
							// SignedData, and whose encapsulated content in turn is a TSTInfo. A
							// mismatch surfaces as ESYAException or Asn1Exception and is only
							// logged.
							EContentInfo eContentInfo = new EContentInfo(signedDataBytes);
							ESignedData tstSignedData = new ESignedData(eContentInfo.getContent());
							
							ETSTInfo tstInfo = new ETSTInfo(tstSignedData.getEncapsulatedContentInfo().getContent());
							
							// getTime yields a Calendar; its Date is what the date column formats
							// later.
							date = tstInfo.getTime().getTime();
							
							//extract certificates...
							List certificates = tstSignedData.getCertificates();
							// Only the first certificate in the token is kept, cast directly to
							// ECertificate; an empty or absent list leaves tstCert null.
							if(certificates!=null && !certificates.isEmpty())
							{
								Object cert = certificates.get(0);
								tstCert =(ECertificate) cert; 
							}
						}
						catch (ESYAException e)
						{
							logger.error(e);
						}
						catch (Asn1Exception e)
						{
							logger.error(e);
						}
				
						// sigNode is stored with every row so a caller of getEntry can find the
						// signature each timestamp belongs to.
						TimeStampEntry entry = new TimeStampEntry(tagType, sigNode, tstCert, date);
						entries.add(entry);
					}
				}
			}
		}
	}

	/**
	 * Reads the XAdES unsigned signature properties in three groups: signature timestamps, then
	 * archive timestamps, then refs-only timestamps. Each encapsulated timestamp inside a group
	 * becomes its own row. A missing QualifyingProperties or UnsignedSignatureProperties yields no
	 * rows.
	 */
	private void collectXmlTimestamps(SignerAndValidationResult sigNode, XMLSignature xmlSignature)
	{
		QualifyingProperties qProps = xmlSignature.getQualifyingProperties();
		if(qProps!=null)
		{
			UnsignedSignatureProperties unsignedSignatureProperties = qProps.getUnsignedSignatureProperties();
			if(unsignedSignatureProperties!=null)
			{
				String s;
				SignatureTimeStamp sigTimestamp;
				EncapsulatedTimeStamp encapsulatedTimeStamp;
				
				// One SignatureTimeStamp can hold several EncapsulatedTimeStamp elements, hence
				// the nested loop with one row per inner element.
				int timeStampCount = unsignedSignatureProperties.getSignatureTimeStampCount();
				for(int ii=0; ii<timeStampCount; ii++)
				{
					// The same label is decoded for every signature timestamp; after the first
					// call decodeString returns the cached string.
					s = decodeString(14298, -31332);
					
					sigTimestamp = unsignedSignatureProperties.getSignatureTimeStamp(ii);

					int encapCount = sigTimestamp.getEncapsulatedTimeStampCount();
					
					for(int jj=0;jj<encapCount;jj++)
					{
						encapsulatedTimeStamp = sigTimestamp.getEncapsulatedTimeStamp(jj);
						
						try
						{
							// Unlike the CMS path, a row is only added when a time is present, so
							// a timestamp without a time leaves no row.
							Calendar signingTime = encapsulatedTimeStamp.getTime();
							ECertificate signingCert = null;
							
							ESignedData signedData = encapsulatedTimeStamp.getSignedData();
							if(signedData!=null)
							{
								List certs = signedData.getCertificates();
								if(certs!=null && !certs.isEmpty())
								{
									signingCert = (ECertificate)certs.get(0);
								}
							}
							if(signingTime!=null) 
							{
								Date date = signingTime.getTime();
								TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
								entries.add(entry);
							}
						}
						catch (XMLSignatureException e)
						{
							// An XMLSignatureException skips only this encapsulated timestamp; the
							// loops carry on with the next one.
							logger.error(e);
						}
					}
				}
				
				// The counter is reused for the archive group, which follows the same per-element
				// pattern with the archive label.
				timeStampCount = unsignedSignatureProperties.getArchiveTimeStampCount();
				for(int ii=0; ii<timeStampCount; ii++)
				{
					s = decodeString(14303, 21277);
					
					ArchiveTimeStamp archiveTimeStamp = unsignedSignatureProperties.getArchiveTimeStamp(ii);
					int encapCount = archiveTimeStamp.getEncapsulatedTimeStampCount();

					for(int jj=0;jj<encapCount;jj++)
					{
						encapsulatedTimeStamp = archiveTimeStamp.getEncapsulatedTimeStamp(jj);
						
						try
						{
							Calendar signingTime = encapsulatedTimeStamp.getTime();
							ECertificate signingCert = null;

							ESignedData signedData = encapsulatedTimeStamp.getSignedData();
							if(signedData!=null)
							{
								List certs = signedData.getCertificates();
								if(certs!=null && !certs.isEmpty()) 
								{
									signingCert = (ECertificate)certs.get(0);
								}
							}
							if(signingTime!=null) 
							{
								Date date = signingTime.getTime();
								TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
								entries.add(entry);
							}
						}
						catch (XMLSignatureException e)
						{
							logger.error(e);
						}
					}
				}
				
				// Refs-only timestamps are handled last, with their own label, so rows appear
				// grouped by kind in this fixed order.
				timeStampCount = unsignedSignatureProperties.getRefsOnlyTimeStampCount();
				for(int ii=0; ii<timeStampCount; ii++)
				{
					s = decodeString(14291, 29199);
					
					RefsOnlyTimeStamp refsOnlyTimeStamp = unsignedSignatureProperties.getRefsOnlyTimeStamp(ii);
					int encapCount = refsOnlyTimeStamp.getEncapsulatedTimeStampCount();
					
					for(int jj=0;jj<encapCount;jj++)
					{
						encapsulatedTimeStamp = refsOnlyTimeStamp.getEncapsulatedTimeStamp(jj);
						
						try
						{
							Calendar signingTime = encapsulatedTimeStamp.getTime();
							ECertificate signingCert = null;

							ESignedData signedData = encapsulatedTimeStamp.getSignedData();
							if(signedData!=null)
							{
								List certs = signedData.getCertificates();
								if(certs!=null && !certs.isEmpty()) 
								{
									signingCert = (ECertificate)certs.get(0);
								}
							}
							if(signingTime!=null) 
							{
								Date date = signingTime.getTime();
								TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
								entries.add(entry);
							}
						}
						catch (XMLSignatureException e)
						{
							logger.error(e);
						}
					}
				}
			}
		}
	}

	/**
	 * Handles signatures known only through the generic Signature API by querying five timestamp
	 * types in order: signature, references, and archive versions 1, 2 and 3. Every TimestampInfo
	 * with a time becomes one row. The unchecked warning is suppressed for the raw certificate
	 * lists.
	 */
	@SuppressWarnings({ "unchecked" })
	private void collectSignatureTimestamps(SignerAndValidationResult sigNode, Signature signature)
	{
		List<TimestampInfo> timestampInfoList;
		
		// The outer catch means any exception other than Asn1Exception from one getTimestampInfo
		// call or row abandons every type still left to read, keeping only the rows already added.
		try
		{
			//sig timestamps...
			timestampInfoList = signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP);
			if(timestampInfoList!=null)
			{
				for(TimestampInfo tsInfo : timestampInfoList)
				{
					String s = decodeString(14298, -31332);
					try
					{
						// getTSTInfo can throw Asn1Exception; that is caught per item, so only
						// this timestamp is lost and the loop continues.
						Calendar signingTime = tsInfo.getTSTInfo().getTime();
						ECertificate signingCert = null;

						ESignedData signedData = tsInfo.getSignedData();
						if(signedData!=null)
						{
							List certs = signedData.getCertificates();
							if(certs!=null && !certs.isEmpty()) 
							{
								signingCert = ((ECertificate)certs.get(0));
							}
						}
						if(signingTime!=null) 
						{
							Date date = signingTime.getTime();
							TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
							entries.add(entry);
						}
					}
					catch (Asn1Exception e)
					{
						logger.error(e);
					}
				}
			}

			//refs timestamps
			timestampInfoList = signature.getTimestampInfo(TimestampType.REFERENCES_TIMESTAMP);
			if(timestampInfoList!=null)
			{
				for(TimestampInfo tsInfo : timestampInfoList)
				{
					try
					{
						String s = decodeString(14291, 29199);
						Calendar signingTime = tsInfo.getTSTInfo().getTime();
						ECertificate signingCert = null;

						ESignedData signedData = tsInfo.getSignedData();
						if(signedData!=null)
						{
							List certs = signedData.getCertificates();
							if(certs!=null && !certs.isEmpty()) 
							{
								signingCert = ((ECertificate)certs.get(0));
							}
						}
						if(signingTime!=null) 
						{
							Date date = signingTime.getTime();
							TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
							entries.add(entry);
						}
					}
					catch (Asn1Exception e)
					{
						logger.error(e);
					}
				}
			}
			
			//archive timestamps...
			timestampInfoList = signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP);
			// A null list for a type is treated the same as an empty one.
			if(timestampInfoList!=null)
			{
				for(TimestampInfo tsInfo : timestampInfoList)
				{
					try
					{
						// All three archive versions use the same decodeString arguments, so their
						// rows share one label and differ only in position within the list.
						String s = decodeString(14303, 21277);
						Calendar signingTime = tsInfo.getTSTInfo().getTime();
						ECertificate signingCert = null;

						ESignedData signedData = tsInfo.getSignedData();
						if(signedData!=null)
						{
							List certs = signedData.getCertificates();
							if(certs!=null && !certs.isEmpty()) 
							{
								signingCert = ((ECertificate)certs.get(0));
							}
						}
						if(signingTime!=null) 
						{
							Date date = signingTime.getTime();
							TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
							entries.add(entry);
						}
					}
					catch (Asn1Exception e)
					{
						logger.error(e);
					}
				}
			}

			//archive timestamps... v2
			timestampInfoList = signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP_V2);
			if(timestampInfoList!=null)
			{
				for(TimestampInfo tsInfo : timestampInfoList)
				{
					try
					{
						String s = decodeString(14303, 21277);
						Calendar signingTime = tsInfo.getTSTInfo().getTime();
						ECertificate signingCert = null;

						ESignedData signedData = tsInfo.getSignedData();
						if(signedData!=null)
						{
							List certs = signedData.getCertificates();
							if(certs!=null && !certs.isEmpty()) 
								signingCert = ((ECertificate)certs.get(0));
						}
						if(signingTime!=null) 
						{
							Date date = signingTime.getTime();
							TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
							entries.add(entry);
						}
					}
					catch (Asn1Exception e)
					{
						logger.error(e);
					}
				}
			}
				
			//archive timestamps... v3
			timestampInfoList = signature.getTimestampInfo(TimestampType.ARCHIVE_TIMESTAMP_V3);
			if(timestampInfoList!=null)
			{
				for(TimestampInfo tsInfo : timestampInfoList)
				{
					try
					{
						String s = decodeString(14303, 21277);
						Calendar signingTime = tsInfo.getTSTInfo().getTime();
						ECertificate signingCert = null;

						ESignedData signedData = tsInfo.getSignedData();
						if(signedData!=null)
						{
							List certs = signedData.getCertificates();
							if(certs!=null && !certs.isEmpty()) 
								signingCert = ((ECertificate)certs.get(0));
						}
						if(signingTime!=null) 
						{
							Date date = signingTime.getTime();
							TimeStampEntry entry = new TimeStampEntry(s, sigNode, signingCert, date);
							entries.add(entry);
						}
					}
					catch (Asn1Exception e)
					{
						logger.error(e);
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.error(e);
		}
	}

	/**
	 * Fills the model from one tree node, and only one branch runs even if the signer exposes
	 * several representations. Rows are appended to any already present.
	 */
	public void initFromSignerAndValidationResult(SignerAndValidationResult sigNode)
	{
		tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.Signer signer = sigNode.getSigner();
		Signer cmsSigner = signer.getCmsSigner();
		XMLSignature xmlSignature = signer.getXmlSignature();
		Signature signature = signer.getSignature();
		
		// The CMS signer wins over the XML signature, which wins over the generic Signature; if
		// all three are null the table stays empty.
		if(cmsSigner!=null)
		{
			collectCmsTimestamps(sigNode, cmsSigner);
		}
		else if(xmlSignature!=null)
		{
			collectXmlTimestamps(sigNode, xmlSignature);
		}
		else if(signature!=null)
		{
			collectSignatureTimestamps(sigNode, signature);
		}
	}
	
	/**
	 * The null check matters because DefaultTableModel's constructor calls getRowCount before this
	 * subclass has assigned entries.
	 */
	@Override
	public int getRowCount()
	{
		if(entries==null)
			return 0;
			
		return entries.size();
	}
	
	@Override
	public int getColumnCount()
	{
		return COLUMN_COUNT;
	}

	/**
	 * Headers are looked up through Bundle using decoded keys; any index outside the three columns
	 * gets a shared fallback header.
	 */
	@Override
	public String getColumnName(int columnIndex)
	{
		switch(columnIndex)
		{
			case COLUMN_TYPE:			return Bundle.getString(decodeString(14290, -4794));
			case COLUMN_CERTIFICATE:	return Bundle.getString(decodeString(14294, 18078));
			case COLUMN_DATE:			return Bundle.getString(decodeString(14293, 26701));
		}
			
		return Bundle.getString(decodeString(14289, 2435));
	}
	
	/**
	 * Builds each cell on demand from the stored entry rather than from the superclass data
	 * vector.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object o;
		// ArrayList.get throws IndexOutOfBoundsException for a row outside 0 to size-1.
		TimeStampEntry entry = entries.get(rowIndex);
		
		switch(columnIndex)
		{
			case COLUMN_TYPE:			o = entry.getType();	break;
			case COLUMN_CERTIFICATE: {
										ECertificate cert = entry.getCertificate();
										// A timestamp without a certificate shows an empty cell
										// rather than null.
										if(cert==null)
											o = "";
										else
											o = cert.getSubject().stringValue();
										break;
									}
			// Formatting is delegated to EDateUtil, so the display format of dates is decided
			// there.
			case COLUMN_DATE:			o = EDateUtil.date2String(entry.getDate());	break;
			// Column indices beyond the three defined ones show a fallback text from Bundle
			// instead of throwing.
			default:					o = Bundle.getString(decodeString(14292, -710));break;
		}
		
		return o;
	}
	
	/**
	 * Gives package code the full entry, including its signature node and certificate, for the row
	 * a user selects.
	 */
	TimeStampEntry getEntry(int index)
	{
		return entries.get(index);
	}

	/**
	 * Parallel arrays indexed by slot: encodedStrings holds the raw table entries, and
	 * decodedStrings fills lazily as decodeString is first called for each slot.
	 */
	private static final String encodedStrings[];
	private static final String decodedStrings[];

	// unpacks the encoded string table used by decodeString
	static
	{
		// Thirteen slots, one per distinct decodeString index used in this class. Running past
		// thirteen segments would throw ArrayIndexOutOfBoundsException at parts[count++].
		String[] parts = new String[13];
		java.util.Arrays.fill(parts, "");
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Only the first segment's length is fixed here; each later length is read from the
		// character that follows the previous segment.
		int partLength = 46;
		int position = -1;
		int seed = 55;
		boolean lastBlock = false;
		// Each character is XORed with seed ^ mixKeys[i % 7], so the key cycles every seven
		// characters. For seed 55 the first two masks are 55^62 = 9 and 55^21 = 34.
		int[] mixKeys = {62, 21, 75, 83, 123, 60, 53};
		while(true)
		{
			// Steps over the length character. The first pass moves from -1 to 0, and later passes
			// skip the length char that the previous pass read.
			position++;
			// Math.min clamps both ends to the string length, so a length that overruns the packed
			// data yields a shorter segment instead of an exception.
			char[] chars = packed.substring(Math.min(position, packedLength), Math.min(position + partLength, packedLength)).toCharArray();
			int i = 0;
			if (chars.length > 0) do {
				chars[i] = (char)(chars[i] ^ (seed ^ mixKeys[i % 7]));
				i++;
			} while(i < chars.length);
			parts[count++] = new String(chars).intern();
			// Moves position onto the length character of the next segment, if any.
			position += partLength;
			if(position < packedLength)
			{
				// The length char's numeric value becomes the next segment's length.
				partLength = packed.charAt(position);
				continue;
			}
			// After the second block is exhausted the loop ends; lastBlock keeps it from reloading
			// forever.
			if(lastBlock)
				break;
			// Switches to a second packed block with its own first length of 22 and seed of 74,
			// decoded with the same per-character rule.
			packed = "";
			packedLength = packed.length();
			partLength = 22;
			position = -1;
			seed = 74;
			lastBlock = true;
		}
		encodedStrings = parts;
		decodedStrings = new String[13];
	}

	/**
	 * Maps an index to a slot with (index ^ 0x37d6) & 0xffff; for example 14300 is 0x37DC, and
	 * 0xDC ^ 0xD6 = 0x0A gives slot 10. The indices used in this class land on slots 0 through 12,
	 * each once. The mask supplies two per-call key bytes.
	 */
	private static String decodeString(int index, int mask)
	{
		int slot = (index ^ 0x37d6) & 0xffff;
		// Each slot is decoded once and then served from decodedStrings, so later calls must pass
		// the same mask or they still get the first result.
		if(decodedStrings[slot] == null) {
			char[] enc = encodedStrings[slot].toCharArray();
			int key = enc.length > 0 ? enc[0] : 0;
			// The low byte of the first encoded character selects a substitute value through this
			// 256-way table; 255 and anything unlisted fall to the default.
			switch(key & 0xff) {
				case 0: key = 16; break;
				case 1: key = 79; break;
				case 2: key = 254; break;
				case 3: key = 232; break;
				case 4: key = 91; break;
				case 5: key = 75; break;
				case 6: key = 131; break;
				case 7: key = 238; break;
				case 8: key = 227; break;
				case 9: key = 85; break;
				case 10: key = 92; break;
				case 11: key = 197; break;
				case 12: key = 192; break;
				case 13: key = 53; break;
				case 14: key = 103; break;
				case 15: key = 56; break;
				case 16: key = 8; break;
				case 17: key = 145; break;
				case 18: key = 112; break;
				case 19: key = 77; break;
				case 20: key = 70; break;
				case 21: key = 96; break;
				case 22: key = 59; break;
				case 23: key = 109; break;
				case 24: key = 113; break;
				case 25: key = 81; break;
				case 26: key = 132; break;
				case 27: key = 168; break;
				case 28: key = 178; break;
				case 29: key = 88; break;
				case 30: key = 121; break;
				case 31: key = 30; break;
				case 32: key = 157; break;
				case 33: key = 209; break;
				case 34: key = 222; break;
				case 35: key = 120; break;
				case 36: key = 173; break;
				case 37: key = 126; break;
				case 38: key = 170; break;
				case 39: key = 196; break;
				case 40: key = 35; break;
				case 41: key = 218; break;
				case 42: key = 114; break;
				case 43: key = 13; break;
				case 44: key = 219; break;
				case 45: key = 172; break;
				case 46: key = 147; break;
				case 47: key = 205; break;
				case 48: key = 237; break;
				case 49: key = 252; break;
				case 50: key = 136; break;
				case 51: key = 38; break;
				case 52: key = 48; break;
				case 53: key = 239; break;
				case 54: key = 67; break;
				case 55: key = 141; break;
				case 56: key = 241; break;
				case 57: key = 224; break;
				case 58: key = 5; break;
				case 59: key = 130; break;
				case 60: key = 12; break;
				case 61: key = 174; break;
				case 62: key = 185; break;
				case 63: key = 248; break;
				case 64: key = 32; break;
				case 65: key = 71; break;
				case 66: key = 244; break;
				case 67: key = 223; break;
				case 68: key = 117; break;
				case 69: key = 61; break;
				case 70: key = 17; break;
				case 71: key = 245; break;
				case 72: key = 6; break;
				case 73: key = 25; break;
				case 74: key = 211; break;
				case 75: key = 115; break;
				case 76: key = 184; break;
				case 77: key = 54; break;
				case 78: key = 90; break;
				case 79: key = 201; break;
				case 80: key = 128; break;
				case 81: key = 123; break;
				case 82: key = 191; break;
				case 83: key = 144; break;
				case 84: key = 247; break;
				case 85: key = 111; break;
				case 86: key = 4; break;
				case 87: key = 45; break;
				case 88: key = 22; break;
				case 89: key = 20; break;
				case 90: key = 127; break;
				case 91: key = 27; break;
				case 92: key = 31; break;
				case 93: key = 189; break;
				case 94: key = 10; break;
				case 95: key = 104; break;
				case 96: key = 7; break;
				case 97: key = 246; break;
				case 98: key = 95; break;
				case 99: key = 158; break;
				case 100: key = 137; break;
				case 101: key = 116; break;
				case 102: key = 163; break;
				case 103: key = 215; break;
				case 104: key = 216; break;
				case 105: key = 108; break;
				case 106: key = 72; break;
				case 107: key = 87; break;
				case 108: key = 231; break;
				case 109: key = 210; break;
				case 110: key = 62; break;
				case 111: key = 175; break;
				case 112: key = 93; break;
				case 113: key = 84; break;
				case 114: key = 234; break;
				case 115: key = 142; break;
				case 116: key = 204; break;
				case 117: key = 177; break;
				case 118: key = 69; break;
				case 119: key = 63; break;
				case 120: key = 251; break;
				case 121: key = 159; break;
				case 122: key = 230; break;
				case 123: key = 179; break;
				case 124: key = 65; break;
				case 125: key = 9; break;
				case 126: key = 169; break;
				case 127: key = 14; break;
				case 128: key = 150; break;
				case 129: key = 94; break;
				case 130: key = 242; break;
				case 131: key = 143; break;
				case 132: key = 106; break;
				case 133: key = 171; break;
				case 134: key = 181; break;
				case 135: key = 138; break;
				case 136: key = 134; break;
				case 137: key = 66; break;
				case 138: key = 203; break;
				case 139: key = 236; break;
				case 140: key = 225; break;
				case 141: key = 133; break;
				case 142: key = 135; break;
				case 143: key = 202; break;
				case 144: key = 105; break;
				case 145: key = 228; break;
				case 146: key = 28; break;
				case 147: key = 57; break;
				case 148: key = 83; break;
				case 149: key = 243; break;
				case 150: key = 39; break;
				case 151: key = 82; break;
				case 152: key = 194; break;
				case 153: key = 166; break;
				case 154: key = 220; break;
				case 155: key = 182; break;
				case 156: key = 122; break;
				case 157: key = 34; break;
				case 158: key = 40; break;
				case 159: key = 102; break;
				case 160: key = 78; break;
				case 161: key = 154; break;
				case 162: key = 186; break;
				case 163: key = 100; break;
				case 164: key = 155; break;
				case 165: key = 207; break;
				case 166: key = 36; break;
				case 167: key = 213; break;
				case 168: key = 49; break;
				case 169: key = 176; break;
				case 170: key = 50; break;
				case 171: key = 101; break;
				case 172: key = 46; break;
				case 173: key = 18; break;
				case 174: key = 229; break;
				case 175: key = 26; break;
				case 176: key = 73; break;
				case 177: key = 233; break;
				case 178: key = 140; break;
				case 179: key = 195; break;
				case 180: key = 221; break;
				case 181: key = 15; break;
				case 182: key = 190; break;
				case 183: key = 47; break;
				case 184: key = 51; break;
				case 185: key = 199; break;
				case 186: key = 200; break;
				case 187: key = 52; break;
				case 188: key = 152; break;
				case 189: key = 60; break;
				case 190: key = 68; break;
				case 191: key = 33; break;
				case 192: key = 156; break;
				case 193: key = 160; break;
				case 194: key = 183; break;
				case 195: key = 29; break;
				case 196: key = 21; break;
				case 197: key = 167; break;
				case 198: key = 212; break;
				case 199: key = 11; break;
				case 200: key = 198; break;
				case 201: key = 255; break;
				case 202: key = 99; break;
				case 203: key = 37; break;
				case 204: key = 124; break;
				case 205: key = 164; break;
				case 206: key = 214; break;
				case 207: key = 188; break;
				case 208: key = 19; break;
				case 209: key = 151; break;
				case 210: key = 161; break;
				case 211: key = 55; break;
				case 212: key = 80; break;
				case 213: key = 250; break;
				case 214: key = 129; break;
				case 215: key = 3; break;
				case 216: key = 107; break;
				case 217: key = 146; break;
				case 218: key = 119; break;
				case 219: key = 76; break;
				case 220: key = 249; break;
				case 221: key = 44; break;
				case 222: key = 206; break;
				case 223: key = 149; break;
				case 224: key = 1; break;
				case 225: key = 58; break;
				case 226: key = 43; break;
				case 227: key = 98; break;
				case 228: key = 162; break;
				case 229: key = 64; break;
				case 230: key = 139; break;
				case 231: key = 193; break;
				case 232: key = 153; break;
				case 233: key = 86; break;
				case 234: key = 226; break;
				case 235: key = 187; break;
				case 236: key = 97; break;
				case 237: key = 180; break;
				case 238: key = 253; break;
				case 239: key = 165; break;
				case 240: key = 42; break;
				case 241: key = 148; break;
				case 242: key = 2; break;
				case 243: key = 24; break;
				case 244: key = 235; break;
				case 245: key = 23; break;
				case 246: key = 0; break;
				case 247: key = 110; break;
				case 248: key = 74; break;
				case 249: key = 118; break;
				case 250: key = 217; break;
				case 251: key = 89; break;
				case 252: key = 208; break;
				case 253: key = 240; break;
				case 254: key = 125; break;
				default: key = 41;
			}
			int pwd,keyL,keyH;
			pwd = key;
			// keyL is the mask's low byte minus the selected key, wrapped into 0 to 255. For mask
			// -22304, mask & 0xffff is 0xA8E0, so the low byte is 224, and a key of 230 would give
			// -6 + 256 = 250.
			keyL = ((mask&0xff)-pwd);
			if(keyL<0) keyL+=256;
			// keyH uses the mask's second byte the same way; for that mask it is 0xA8, which is
			// 168, before the key is subtracted.
			keyH = (((mask&0xffff)>>>8)-pwd);
			if(keyH<0) keyH+=256;
			// Even positions use keyL and odd positions use keyH, so the two halves of the string
			// are two independent running streams.
			for(int i=0; i<enc.length; i++) {
				switch(i%2) {
					case 0:
						enc[i] = (char)(enc[i]^keyL);
						// The key rotates right by three bits within a byte and is XORed with the
						// just-decoded character. Each key therefore depends on every earlier
						// character of its parity, and decoding must run front to back.
						keyL = 0xff&((keyL>>>3|(keyL<<5))^enc[i]);
						break;
					default:
						enc[i] = (char)(enc[i]^keyH);
						keyH = 0xff&((keyH>>>3|(keyH<<5))^enc[i]);
						break;
				}
			}
			// Interning makes repeated calls return the identical String instance, which is also
			// what the cache hands back on every later call.
			decodedStrings[slot] = new String(enc).intern();
		}
		return decodedStrings[slot];
	}

}
