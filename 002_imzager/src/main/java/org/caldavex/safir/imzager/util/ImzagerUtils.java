/*
 * Builds the paging query string page=P&size=S&sort=T,O from a PageRequest, without a leading
 * question mark; for page 2 and size 20 the text begins page=2&size=20&sort=.
 */
package org.caldavex.safir.imzager.util;

import org.caldavex.safir.imzager.dto.PageRequest;

public class ImzagerUtils {

    public static String createPageRequestUrlPart(PageRequest pageRequest){

        StringBuilder pageUrlBuilder = new StringBuilder();

        pageUrlBuilder.append(Values.PAGE);
        pageUrlBuilder.append(pageRequest.getPage());
        pageUrlBuilder.append(Values.AND);
        pageUrlBuilder.append(Values.SIZE);
        pageUrlBuilder.append(pageRequest.getSize());
        pageUrlBuilder.append(Values.AND);
        pageUrlBuilder.append(Values.SORT);
        // Both sort parts come from get() on the request's sorting values, joined by a comma.
        pageUrlBuilder.append(pageRequest.getSortingType().get());
        pageUrlBuilder.append(Values.COMMA);
        pageUrlBuilder.append(pageRequest.getSortingOrder().get());

        return pageUrlBuilder.toString();
    }
}
