// Stand-in for the Windows WMI scripting type library (wbemdisp, "SWbemLocator") as seen from Java
// through a COM bridge. This machine has no WMI; see ClassFactory for what answers instead.
package wmi;

/** Connects to a WMI namespace. */
public interface ISWbemLocator
{
	/**
	 * @param server machine name ("localhost" or "." for this one)
	 * @param namespace e.g. Root\CIMv2
	 * @return the services of that namespace
	 */
	ISWbemServices connectServer(String server, String namespace, String user, String password,
			String locale, String authority, int securityFlags, Object valueSet);
}
