/*
 * Checks UserService against the in-memory database: entity lookups and paging, scalar and
 * string-list results, a nested unique lookup, merged role lists, the uniqueness failure and what
 * toString returns.
 */
package shz.mpjdbc;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import shz.jdbc.DefaultJdbcRepository;
import shz.jdbc.PageInfo;
import shz.mpjdbc.Example.User;
import shz.mpjdbc.Example.UserService;

public class JdbcServiceFactoryTest {
    private static UserService service;

    @BeforeClass
    public static void start() throws Exception {
        service = Example.start();
    }

    @Test
    public void entities() {
        assertEquals("tom", service.getById(1).userName);
        assertEquals(3, service.getById(3).id);
        // A missing id is expected to give null rather than throw.
        assertEquals(null, service.getById(9));
        PageInfo<User> page = new PageInfo<>(2, 1);
        page.setCurrentLastId("1");
        assertEquals(1, service.page(page).size());
    }

    @Test
    public void commonAndOtherTypes() {
        assertEquals(3, service.count());
        assertEquals(Arrays.asList("tom", "jerry", "spike"), service.names());
        assertEquals("ops", service.deptOf("spike").dept.name);
        // LIKE with a null pattern matches no rows, so null is expected.
        assertEquals(null, service.deptOf(null));
    }

    @Test
    public void nestedMergeGathersRoles() {
        assertEquals("[admin, user]", service.listWithRoles().get(0).roles.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void uniqueFailsOnTwoRows() {
        // The pattern % matches every user, so several department rows come back and the unique
        // flag makes the call throw.
        service.deptOf("%");
    }

    @Test
    public void repositoryAnswersToString() {
        // Strips the @ suffix so only the class name is compared.
        assertEquals(DefaultJdbcRepository.class.getName(), service.toString().replaceAll("@.*", ""));
    }
}
