package br.com.dormerix.zonaazul.model;

import java.util.List;

/**
 * One page of a list: its items (the history sends them as results, the inbox as data) and the
 * next page's number, null on the last page.
 */
public class PagedResult<T> {
    private List<T> results;
    private List<T> data;
    private String nextPage;
    // The chargeback list's total owed and its order waiting for payment (SuspendedAccountHistoryActivity).
    private Float total;
    private Order pendingOrder;

    public List<T> getResults() {
        return results;
    }

    public List<T> getData() {
        return data;
    }

    public String getNextPage() {
        return nextPage;
    }

    public Float getTotal() {
        return total;
    }

    public Order getPendingOrder() {
        return pendingOrder;
    }
}
