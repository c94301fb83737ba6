/*
 * Holds the path fragments, scheme, domain and query-string tokens from which request URLs and
 * paging parameters are assembled, including the page, size and sort tokens used by ImzagerUtils.
 */
package org.caldavex.safir.imzager.util;

public class Values {


    public static final String API_SIGNS_END_POINT = "/rest/api/signs";
    public static final String STATUS = "/status";
    /**
     * Not final, unlike most neighbours, so other code may reassign these endpoint paths at
     * runtime.
     */
    public static String DOCS_WAITING_FOR_SIGNING_END_POINT_BY_USER = "/rest/api/signs/assigned-by-user";
    public static String DOCS_WAITING_FOR_SIGNING_END_POINT_TO_USER = "/rest/api/signs/assigned-to-user";
    public static final String SIGN_OUTPUT_END_POINT = "/rest/api/signs/sign-output";
    public static final String DOCUMENT_INFO_END_POINT = "/signatures/info";
    public static final String HTTPS = "https://";

    /**
     * Non-final as well, so its value can be changed by other code after class loading.
     */
    public static String SAFIR_DEPO_DOMAIN = "storage.example";
    public static final String PAGE = "page=";
    public static final String AND = "&";
    public static final String SIZE = "size=";
    public static final String SORT = "sort=";
    public static final String COMMA = ",";
    public static final String QUESTION_MARK = "?";
    public static final String SLASH = "/";
}
