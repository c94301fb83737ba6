/*
 * Checks whether a certificate's subject directory attributes register a given role object
 * identifier.
 */
package tr.gov.norverix.bilgem.esya.common.authority;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

public class AuthorizationUtils {

	public static boolean roleControl(ECertificate certificate, Asn1ObjectIdentifier roleId)
	{
		// Any exception along the accessor chain is printed and turned into false, so callers only
		// ever get a yes or no answer.
		try
		{
			return certificate.getExtensions().getSubjectDirectoryAttributes().getRoleSyntax().isRegisteredRole(roleId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
