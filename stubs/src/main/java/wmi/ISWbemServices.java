// Stand-in for the Windows WMI scripting type library (wbemdisp, "SWbemServices") as seen from Java
// through a COM bridge. This machine has no WMI; see ClassFactory for what answers instead.
package wmi;

/** The services of one WMI namespace. */
public interface ISWbemServices
{
	/**
	 * Runs a WQL query.
	 * @param query e.g. SELECT * FROM Win32_PrintJob WHERE Name LIKE '%printer,%'
	 * @param queryLanguage "WQL"
	 * @param flags wbemFlag* values
	 */
	ISWbemObjectSet execQuery(String query, String queryLanguage, int flags, Object valueSet);
}
