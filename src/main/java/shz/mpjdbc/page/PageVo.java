/*
 * Paging request documented for Swagger, holding a page number and page size.
 */
package shz.mpjdbc.page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import shz.jdbc.PageInfo;

@ApiModel(description = "分页请求")
public class PageVo {
    @ApiModelProperty(value = "页码,从1开始", example = "1")
    protected int page;
    @ApiModelProperty(value = "每页行数", example = "10")
    protected int size;

    public <T> PageInfo<T> toPageInfo() {
        // Only page and size carry over. The new PageInfo starts with zero counts, null ids and
        // empty data.
        return new PageInfo<>(page, size);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
