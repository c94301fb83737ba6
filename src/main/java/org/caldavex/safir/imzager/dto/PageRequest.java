package org.caldavex.safir.imzager.dto;

/**
 * One page of a document list: zero-based page number, page size and the sort the store applies.
 * ImzagerUtils.createPageRequestUrlPart turns it into "page=..&size=..&sort=<type>,<order>".
 */
public class PageRequest {

    private int page;
    private int size;
    private SortingType sortingType;
    private SortingOrder sortingOrder;

    public PageRequest(int page, int size, SortingType sortingType, SortingOrder sortingOrder) {
        this.page = page;
        this.size = size;
        this.sortingType = sortingType;
        this.sortingOrder = sortingOrder;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public SortingType getSortingType() {
        return sortingType;
    }

    public SortingOrder getSortingOrder() {
        return sortingOrder;
    }

    /**
     * The SignDto field the store sorts by.
     */
    public enum SortingType {
        CREATE_DATE("createDate"),
        NAME("name");

        private final String value;

        SortingType(String value) {
            this.value = value;
        }

        public String get() {
            return value;
        }
    }

    public enum SortingOrder {
        ASC("asc"),
        DESC("desc");

        private final String value;

        SortingOrder(String value) {
            this.value = value;
        }

        public String get() {
            return value;
        }
    }
}
