/*
 * Carries paging requests that also name the current page and the ids of its first and last
 * elements, alongside the page and size inherited from PageVo. toPageInfo builds the parent's
 * PageInfo and then adds these three values to it. The nested Vo is the response shape: Vo.of
 * copies the paging figures back out of a PageInfo and can map each row to another type on the
 * way.
 */
package shz.mpjdbc.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import shz.ToList;
import shz.jdbc.PageInfo;

@ApiModel(description = "分页请求信息")
public final class SpecialPageVo extends PageVo {

    /**
     * Zero by default when the client omits it, which the annotation allows on the first page.
     */
    @ApiModelProperty(value = "当前页码,如果pageNum = 1可不传", example = "0")
    private int current;
    @ApiModelProperty(value = "当前页第一个元素ID,取SpecialPageVo中对应的值,如果pageNum = 1可不传", example = "1")
    private String currentFirstId;
    @ApiModelProperty(value = "当前页最后一个元素ID,取SpecialPageVo中对应的值,如果pageNum = 1可不传", example = "10")
    private String currentLastId;

    /**
     * super.toPageInfo runs first so the inherited values are set, then the three cursor fields
     * are laid over them as received, so ids left out by the client arrive as null.
     */
    @Override
    public <T> PageInfo<T> toPageInfo() {
        PageInfo<T> pageInfo = super.toPageInfo();
        pageInfo.setCurrent(current);
        pageInfo.setCurrentFirstId(currentFirstId);
        pageInfo.setCurrentLastId(currentLastId);
        return pageInfo;
    }

    /**
     * Built through of rather than by hand, so its fields mirror a filled PageInfo.
     */
    @ApiModel(description = "分页请求响应信息")
    public final static class Vo<T> {
        @ApiModelProperty("当前页码")
        private int current;
        @ApiModelProperty("当前页第一个元素ID")
        private String currentFirstId;
        @ApiModelProperty("当前页最后一个元素ID")
        private String currentLastId;
        @ApiModelProperty("总行数")
        private int total;
        @ApiModelProperty("总页数")
        private int pages;
        @ApiModelProperty("数据")
        private List<T> data;

        public static <T, VO> Vo<VO> of(PageInfo<T> page, Function<T, VO> mapper) {
            Vo<VO> vo = new Vo<>();
            vo.current = page.getCurrent();
            // Ids are cast to String, so a PageInfo holding ids of another type fails here with
            // ClassCastException, while null ids pass through as null.
            vo.currentFirstId = (String) page.getCurrentFirstId();
            vo.currentLastId = (String) page.getCurrentLastId();
            vo.total = page.getTotal();
            vo.pages = page.getPages();
            // getData must not return null, since isEmpty is called on it directly.
            List<T> data = page.getData();
            // An empty page always yields an immutable empty list, even with a mapper. A null
            // mapper reuses the same list unchanged, so rows must already be VO instances.
            // Otherwise each row is mapped, e.g. three entities become three VOs, with the row
            // count passed to explicitCollect.
            vo.data = data.isEmpty() ? Collections.emptyList()
                    : mapper == null ? (List<VO>) data : ToList.explicitCollect(data.stream().map(mapper), data.size());
            return vo;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public String getCurrentFirstId() {
            return currentFirstId;
        }

        public void setCurrentFirstId(String currentFirstId) {
            this.currentFirstId = currentFirstId;
        }

        public String getCurrentLastId() {
            return currentLastId;
        }

        public void setCurrentLastId(String currentLastId) {
            this.currentLastId = currentLastId;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "Vo{" +
                    "current=" + current +
                    ", currentFirstId='" + currentFirstId + '\'' +
                    ", currentLastId='" + currentLastId + '\'' +
                    ", total=" + total +
                    ", pages=" + pages +
                    ", data=" + data +
                    '}';
        }
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getCurrentFirstId() {
        return currentFirstId;
    }

    public void setCurrentFirstId(String currentFirstId) {
        this.currentFirstId = currentFirstId;
    }

    public String getCurrentLastId() {
        return currentLastId;
    }

    public void setCurrentLastId(String currentLastId) {
        this.currentLastId = currentLastId;
    }

    /**
     * page and size here are the fields inherited from PageVo.
     */
    @Override
    public String toString() {
        return "SpecialPageVo{" +
                "current=" + current +
                ", currentFirstId='" + currentFirstId + '\'' +
                ", currentLastId='" + currentLastId + '\'' +
                ", page=" + page +
                ", size=" + size +
                '}';
    }
}
