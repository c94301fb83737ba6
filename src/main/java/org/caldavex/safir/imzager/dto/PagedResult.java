package org.caldavex.safir.imzager.dto;

import java.util.List;

/**
 * One page of a list as the store answers it (read with Gson): the entries of the page, the page
 * number and size asked for, and the totals over all pages.
 */
public class PagedResult<T> {

    private List<T> content;
    private int number;
    private int size;
    private long totalElements;
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public int getSize() {
        return size;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
