/*
 * Checks that a SpecialPageVo request carries its paging fields into a PageInfo, and that Vo.of
 * renders that page with and without a mapping function.
 */
package shz.mpjdbc.page;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import shz.jdbc.PageInfo;

public class SpecialPageVoTest {
    @Test
    public void requestToPageInfoToVoWithAndWithoutMapper() {
        SpecialPageVo request = new SpecialPageVo();
        request.setPage(3);
        request.setSize(2);
        request.setCurrent(2);
        request.setCurrentFirstId("3");
        request.setCurrentLastId("4");
        PageInfo<Integer> page = request.toPageInfo();
        assertEquals(3, page.getPage());
        page.setTotal(5);
        page.setData(Arrays.asList(5));
        // pages=3 is the ceiling of total 5 over size 2, and the mapper turns the data item 5 into
        // #5.
        assertEquals("Vo{current=2, currentFirstId='3', currentLastId='4', total=5, pages=3, data=[#5]}",
                SpecialPageVo.Vo.of(page, i -> "#" + i).toString());
        assertEquals(page.getData(), SpecialPageVo.Vo.of(page, null).getData());
        // A fresh PageInfo has empty data, so the mapped view is empty too.
        assertEquals(0, SpecialPageVo.Vo.of(new PageInfo<Integer>(1, 2), i -> "#" + i).getData().size());
    }
}
