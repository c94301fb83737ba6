package tr.gov.norverix.bilgem.esya.common.util;

/**
 * Holds one process-wide provider; every check uses whichever was set last, and until one is set
 * every check returns false.
 */
public class PrivilegeChecker {

    private static IPrivilegeProvider privilegeProvider = null;
    
    public static void setPrivilegeProvider(IPrivilegeProvider privilegeProvider) {
        PrivilegeChecker.privilegeProvider = privilegeProvider;
    }

    /**
     * Kullanıcı verilen yetkiye sahip mi?
     *
     * @param aPrivilegeName yetki adı
     * @return var ise true = bu kullanıcı olarak yetki kontrolünden geçtik,
     * yoksa false
     */
    public static boolean isPrivileged(String aPrivilegeName) {
        // No provider means the privilege is denied rather than an exception being thrown.
        if (privilegeProvider == null) {
            return false;
        }
        return privilegeProvider.isPrivileged(aPrivilegeName);
    }

    /**
     * İstene yetkilerden herhangi bir/tümü kullanıcıda var mı?
     *
     * @param aAtLeastOne true ise; herhangi birine sahipse true döner false
     * ise; tüm yetkilere sahip olması gerekir
     * @param aPrivilegeNames Yetki isimleri
     * @return var ise true = bu kullanıcı olarak yetki kontrolünden geçtik,
     * yoksa false
     */
    public static boolean isPrivileged(boolean aAtLeastOne, String... aPrivilegeNames) {
        if (privilegeProvider == null) {
            return false;
        }
        return privilegeProvider.isPrivileged(aAtLeastOne, aPrivilegeNames);
    }

    /**
     * İstene yetkilerden tüm kullanıcıda var mı?
     *
     * @param commaDelimatedPrivilages virgülle ayrılmış Yetki isimleri
     * @return var ise true = bu kullanıcı olarak yetki kontrolünden geçtik,
     * yoksa false
     */
    public static boolean isAllGranted(String commaDelimatedPrivilages) {
        if (privilegeProvider == null) {
            return false;
        }
        // Splits on commas only, so surrounding spaces stay part of the names: "a, b" asks for "a"
        // and " b". An empty string becomes one empty name.
        return privilegeProvider.isPrivileged(false, commaDelimatedPrivilages.split(","));
    }

    /**
     * İstene yetkilerden herhangi biri kullanıcıda var mı?
     *
     * @param commaDelimatedPrivilages virgülle ayrılmış Yetki isimleri
     * @return var ise true = bu kullanıcı olarak yetki kontrolünden geçtik,
     * yoksa false
     */
    public static boolean isAnyGranted(String commaDelimatedPrivilages) {
        if (privilegeProvider == null) {
            return false;
        }
        // true means holding any one of the listed names is enough.
        return privilegeProvider.isPrivileged(true, commaDelimatedPrivilages.split(","));
    }

    public static interface IPrivilegeProvider {

        public boolean isPrivileged(String aPrivilegeName);

        public boolean isPrivileged(boolean aAtLeastOne, String... aPrivilegeNames);
    }
}
