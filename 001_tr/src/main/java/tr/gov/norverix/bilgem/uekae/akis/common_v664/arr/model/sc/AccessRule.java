/*
 * Renders one access condition (an ExclusiveSCDO) as a Turkish text rule, or evaluates it to true
 * or false. getRule empties the shared rule buffer, then calls decode. decode DER-encodes the
 * condition, decodes it into its child conditions and walks them; nested or/and groups recurse
 * inside parentheses, and siblings are joined by the enclosing operator's name. A condition with
 * at most one child is formatted directly in getRule, and transform then swaps English keywords
 * for Turkish ones. exec is separate: it recurses through or/and children and asks the IRuleCheck
 * about PIN, role and secure-messaging conditions.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.sc;

import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtATPIN;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtATRole;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1CrtCCT;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1.Asn1SCDO;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.ExclusiveSCDO;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.IRuleCheck;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.model.ScdoWrapper;
import tr.gov.norverix.bilgem.uekae.akis.common_v664.model.AkisDataModelException;

public class AccessRule {

	/**
	 * decode temporarily replaces this with a nested or/and group while recursing and restores it
	 * afterwards.
	 */
	private ExclusiveSCDO subScdo;
	/**
	 * Collects the choice id of each leaf condition decode visits. Nothing in this class clears
	 * it, so repeated calls keep appending.
	 */
	private final List<Integer> subRules = new ArrayList<Integer>();

	/**
	 * decode appends to this buffer throughout its recursion. getRule empties it first; a direct
	 * call to decode does not.
	 */
	private String rule = "";
	private IRuleCheck ruleCheck;
	
	public AccessRule(ExclusiveSCDO subScdo) {
		this.subScdo = subScdo;
	}
	
	/**
	 * exec asks ruleCheck about PIN, role and secure-messaging conditions; with the one-argument
	 * constructor it is null and those conditions count as not met.
	 */
	public AccessRule(ExclusiveSCDO subScdo, IRuleCheck ruleCheck) {
		this.subScdo = subScdo;
		this.ruleCheck = ruleCheck;
	}
	
	public String getRule() throws AkisDataModelException, Asn1Exception {

		// Reset here because decode only appends; without it a second getRule would repeat the
		// earlier text.
		rule = "";
		decode();

		// The buffer stays empty when decode found at most one child, so the condition itself is
		// formatted here.
		if(rule.isEmpty()) {
			if (subScdo.getChoiceID() == Asn1SCDO._PINAUTH) {
				// BigInteger reads the id bytes as unsigned big-endian, so {0x05} prints "[5]" and
				// {(byte)0x80} prints "[128]".
				rule += subScdo.getElemName() + "["
						+ new BigInteger(1, ((Asn1CrtATPIN)subScdo.getElement()).pinId.value) + "] ";
			} else if (subScdo.getChoiceID() == Asn1SCDO._ROLEAUTH) {
				rule += subScdo.getElemName() + "["
						+ new BigInteger(1, ((Asn1CrtATRole)subScdo.getElement()).roleId.value) + "] ";
			} else{
				//any other condition is shown by its name only
				rule += subScdo.getElemName() + " ";
			}
		}
		
		return transform(rule);

	}
	
	/**
	 * Each replaceAll matches its regular expression anywhere in the text, including inside longer
	 * words. The replacements run in sequence, so each later pattern also scans the output of the
	 * earlier ones.
	 */
	private String transform(String decoded) {

		String transformed = new String(decoded);
		
		transformed = transformed.replaceAll("roleAuth","RolDoğrulama");
		transformed = transformed.replaceAll("or","VEYA");
		transformed = transformed.replaceAll("cct","GüvenliMesajlaşma");
		transformed = transformed.replaceAll("pinAuth","PinDoğrulama");
		transformed = transformed.replaceAll("and","VE");
		transformed = transformed.replaceAll("always","HerZaman");
		transformed = transformed.replaceAll("never","HiçBirZaman");
		transformed = transformed.replaceAll("not","Değil");
		
		return transformed;
	}
	
	public String decode()throws AkisDataModelException, Asn1Exception {
		ScdoWrapper scdoW = new ScdoWrapper();

		// The DER round trip through ScdoWrapper is how the child conditions of subScdo are
		// obtained as an Asn1SCDO array.
		Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
		this.subScdo.encode(buffer);
		scdoW.decode(buffer.getMsgCopy());

		int index = 0;
		int arrLength = scdoW.getScdoArr().length;
		// With one child or none, nothing is appended here, and getRule produces the text instead.
		if( arrLength > 1){
			for( Asn1SCDO aScdo: scdoW.getScdoArr() ){			
				index++;
				if( aScdo.getChoiceID() == Asn1SCDO._OR || aScdo.getChoiceID() == Asn1SCDO._AND ){
					
					//nested or/and rule: decode it recursively in parentheses
					ExclusiveSCDO parentScdo = this.subScdo;
					this.subScdo = new ExclusiveSCDO( (byte)aScdo.getChoiceID(), aScdo.getElement());
					rule += " ( ";
					this.decode();
					rule += " ) ";
					this.subScdo = parentScdo;
					
				}else{
					
					buffer.reset();
					aScdo.encode(buffer);
					this.subRules.add(aScdo.getChoiceID());
					if (aScdo.getChoiceID() == Asn1SCDO._PINAUTH) {
						rule += aScdo.getElemName() + "["
								+ new BigInteger(1, ((Asn1CrtATPIN)aScdo.getElement()).pinId.value) + "] ";
					} else if (aScdo.getChoiceID() == Asn1SCDO._ROLEAUTH) {
						rule += aScdo.getElemName() + "["
								+ new BigInteger(1, ((Asn1CrtATRole)aScdo.getElement()).roleId.value) + "] ";
					} else{
						//any other condition is shown by its name only
						rule += aScdo.getElemName() + " ";
					}
					
				}
				// Puts this level's operator name between siblings but not after the last one; for
				// three children it appears twice, after the first and after the second.
				if( index < arrLength )
					rule += subScdo.getElemName() + " ";
				
			}
		}
		
		return rule;
	}


	/**
	 * Uses the same DER round trip as decode; exec calls it to list an or/and group's children.
	 */
	private Asn1SCDO[] getSubRules(ExclusiveSCDO subScdo) throws AkisDataModelException, Asn1Exception {
	
		ScdoWrapper scdoW = new ScdoWrapper();

		Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
		subScdo.encode(buffer);
		scdoW.decode(buffer.getMsgCopy());

		return scdoW.getScdoArr();
	}
	
	private boolean checkSubRule(ExclusiveSCDO subScdo) throws AkisDataModelException, Asn1Exception {

		return  exec(subScdo);
	}

	/**
	 * An or returns true at the first passing child, and false if none passes or the group is
	 * empty. An and returns false at the first failing child, and true otherwise. Only always, and
	 * PIN, role or secure-messaging conditions that ruleCheck approves, can yield true; every
	 * other kind, and any unknown id, gives false.
	 */
	public boolean exec(ExclusiveSCDO scdo)
			throws AkisDataModelException, Asn1Exception {

		switch (scdo.getChoiceID()) {
		case Asn1SCDO._OR:
			Asn1SCDO[] orSubRules = getSubRules(scdo);

			for (Asn1SCDO aScdo : orSubRules) {
				
				// Each child is rewrapped as an ExclusiveSCDO so it can re-enter exec.
				ExclusiveSCDO eScdo = new ExclusiveSCDO((byte)aScdo.getChoiceID(), aScdo.getElement());
				
				if (checkSubRule(eScdo) == true)
					return true;
			}

			return false;

		case Asn1SCDO._PINAUTH:
			
			return checkPinAuth(((Asn1CrtATPIN)scdo.getElement()).pinId);

		case Asn1SCDO._ROLEAUTH:
			return checkRoleAuth(((Asn1CrtATRole)scdo.getElement()).roleId);

		case Asn1SCDO._SYMMAUTH:

			return false;

		case Asn1SCDO._ASYMMAUTH:

			return false;

		case Asn1SCDO._NOT:

			return false;

		case Asn1SCDO._AND:
			Asn1SCDO[] andSubRules = getSubRules(scdo);

			for (Asn1SCDO aScdo : andSubRules) {
				
				ExclusiveSCDO eScdo = new ExclusiveSCDO((byte)aScdo.getChoiceID(), aScdo.getElement());
				
				if (checkSubRule(eScdo) == false)
					return false;
			}

			return true;

		case Asn1SCDO._ALWAYS:

			return true;

		case Asn1SCDO._DST:

			return false;

		case Asn1SCDO._CT:

			return false;
		
		case Asn1SCDO._CCT:
			return checkSm(((Asn1CrtCCT)scdo.getElement()).privateRef);

		case Asn1SCDO._NEVER:

			return false;
					
		default:

			return false;
	
		}
	}

	/**
	 * This helper and the two below pass only the first byte of the id to ruleCheck; an empty
	 * octet string makes value[0] throw ArrayIndexOutOfBoundsException.
	 */
	private boolean checkSm(Asn1OctetString privateRef) {
		return ruleCheck != null && ruleCheck.checkSecureMessaging(privateRef.value[0]);
	}


	private boolean checkRoleAuth(Asn1OctetString roleId) {
		return ruleCheck != null && ruleCheck.checkRoleAuth(roleId.value[0]);
	}


	private boolean checkPinAuth(Asn1OctetString pinId) {
		return ruleCheck != null && ruleCheck.checkPinAuth(pinId.value[0]);
	}
}
