/*
 * Runtime-visible method annotation that holds query text plus nested, unique and merge flags
 * named like JdbcExecutor's parameters.
 */
package shz.jdbc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    String value();

    /** 列标签a.b的值放入键a下的map的键b */
    boolean nested() default false;

    boolean unique() default false;

    /** 其他值都相同的行合并为一行，其嵌套map收集为列表 */
    boolean merge() default false;
}
