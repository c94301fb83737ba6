// Stand-in for the Windows WMI scripting type library (wbemdisp, "SWbemObjectSet") as seen from Java
// through a COM bridge. This machine has no WMI; see ClassFactory for what answers instead.
package wmi;

/** The result of a query. */
public interface ISWbemObjectSet
{
	/** The number of objects in the set. */
	int count();
}
