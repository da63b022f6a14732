/*
 * Shows annotated query interfaces over an in-memory H2 database. start runs a classpath SQL
 * script, then registers a JdbcServiceFactory bean in a Spring context with the entity class, the
 * interface and a JdbcServer as constructor arguments, and fetches the UserService bean. main
 * looks up one user, lists users with merged roles, then fetches the page after id 2 and prints it
 * through SpecialPageVo.Vo.
 */
package shz.mpjdbc;

import java.sql.Connection;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.context.support.GenericApplicationContext;

import shz.jdbc.JdbcServer;
import shz.jdbc.PageInfo;
import shz.jdbc.annotation.Param;
import shz.jdbc.annotation.Query;
import shz.mpjdbc.page.SpecialPageVo;

public class Example {
    /**
     * Fields match columns ignoring case and underscores, so user_name fills userName.
     */
    public static class User {
        /**
         * ToObject.parse narrows a numeric id value to short.
         */
        short id;
        String userName;
        List<Name> roles;
    }

    public static class Name {
        String name;

        public String toString() {
            return name;
        }
    }

    /**
     * Holds only the nested dept map that the column label dept.name produces.
     */
    public static class UserDept {
        Name dept;
    }

    public interface UserService {
        @Query("select * from t_user where id = :id")
        User getById(int id);

        /**
         * Keyset paging: rows with ids above the current last id, at most size of them.
         */
        @Query("select * from t_user where id > :p.currentLastId order by id limit :p.size")
        List<User> page(@Param("p") PageInfo<User> page);

        @Query("select count(*) from t_user")
        int count();

        @Query("select user_name from t_user order by id")
        List<String> names();

        @Query(value = "select d.name as \"dept.name\" from t_user join t_dept d on d.id = dept_id where user_name like :name",
                nested = true, unique = true)
        UserDept deptOf(String name);

        @Query(value = "select id, user_name, r.name as \"roles.name\" from t_user join t_role r on user_id = id order by id, r.name", nested = true, merge = true)
        List<User> listWithRoles();
    }

    public static UserService start() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this setup connection closes,
        // so later connections still see the loaded tables.
        ds.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
        try (Connection conn = ds.getConnection()) {
            conn.createStatement().execute("runscript from 'classpath:example.sql'");
        }
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(JdbcServiceFactory.class, User.class, UserService.class, new JdbcServer(ds));
        context.refresh();
        return context.getBean(UserService.class);
    }

    public static void main(String[] args) throws Exception {
        UserService service = start();
        System.out.println("user 1: " + service.getById(1).userName);
        for (User user : service.listWithRoles()) System.out.println(user.userName + " roles: " + user.roles);
        SpecialPageVo request = new SpecialPageVo();
        request.setPage(2);
        request.setSize(2);
        request.setCurrent(1);
        request.setCurrentLastId("2");
        PageInfo<User> page = request.toPageInfo();
        page.setData(service.page(page));
        page.setTotal(service.count());
        System.out.println(SpecialPageVo.Vo.of(page, user -> user.userName));
    }
}
