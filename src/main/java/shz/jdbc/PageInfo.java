/*
 * Holds a paging request (page number and size) and its result: the current position, the first
 * and last ids of the current page, the total row count and the page data, which starts as an
 * empty list.
 */
package shz.jdbc;

import java.util.Collections;
import java.util.List;

public class PageInfo<T> {
    private final int page;
    private final int size;
    private int current;
    private Object currentFirstId;
    private Object currentLastId;
    private int total;
    private List<T> data = Collections.emptyList();

    public PageInfo(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public Object getCurrentFirstId() {
        return currentFirstId;
    }

    public void setCurrentFirstId(Object currentFirstId) {
        this.currentFirstId = currentFirstId;
    }

    public Object getCurrentLastId() {
        return currentLastId;
    }

    public void setCurrentLastId(Object currentLastId) {
        this.currentLastId = currentLastId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        // Ceiling division: total 5 with size 2 gives (5 + 2 - 1) / 2 = 3 pages. A size of 0 gives
        // 0 instead of dividing by zero.
        return size == 0 ? 0 : (total + size - 1) / size;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
