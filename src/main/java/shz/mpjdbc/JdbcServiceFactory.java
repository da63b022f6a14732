/*
 * Creates, as a Spring factory bean, a proxy for interface S whose calls either go to a
 * DefaultJdbcRepository for entity T or run as a JDBC query. A call is forwarded when that
 * repository has a method with the same name and parameter types. Otherwise the method's Query
 * text has its :name placeholders swapped for ? and bound from the call arguments. The server then
 * runs the SQL, and the return type decides whether one row or a list is read and how rows become
 * values.
 */
package shz.mpjdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.core.DefaultParameterNameDiscoverer;

import shz.AccessibleHelp;
import shz.ArrayConstant;
import shz.InterfaceProxy;
import shz.PRException;
import shz.PropHelp;
import shz.RegexHelp;
import shz.ToList;
import shz.ToObject;
import shz.Validator;
import shz.jdbc.DefaultJdbcRepository;
import shz.jdbc.EP;
import shz.jdbc.JdbcExecutor;
import shz.jdbc.JdbcRepository;
import shz.jdbc.JdbcServer;
import shz.jdbc.annotation.Param;
import shz.jdbc.annotation.Query;
import shz.tuple.Tuple2;

/**
 * 基于{@link InterfaceProxy}实现 <br>
 * <p>
 * 代理方法参数注解详见{@link Param} <br>
 * 若{@link DefaultJdbcRepository}中存在同名且参数类型相同的方法则直接调用该方法，
 * 反之按{@link Query#value()}执行jdbc查询 <br>
 * 返回值为{@link List}时查询多条结果，否则查询单条结果；
 * 结果类型为实体类型T时直接查询，为普通类型时取第一列的值，其他类型通过{@link ToObject}复制属性 <br>
 *
 * @see Query
 * @see Query#value()
 * @see Query#nested()
 * @see Query#unique()
 * @see Param
 * @see JdbcRepository
 * @see DefaultJdbcRepository
 * @see ToObject
 */
public class JdbcServiceFactory<T, S> implements FactoryBean<S> {
    private final Class<T> tCls;
    private final Class<S> sCls;
    private final JdbcServer server;
    private final JdbcRepository<T> repository;

    public JdbcServiceFactory(Class<T> tCls, Class<S> sCls, JdbcServer server) {
        this.tCls = tCls;
        this.sCls = sCls;
        this.server = server;
        // Built once and shared by every proxy call, using the same server and entity class.
        this.repository = new DefaultJdbcRepository<>(server, tCls);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final S getObject() {
        return (S) InterfaceProxy.getProxy(sCls, p -> {
            // 首先查找DefaultJdbcRepository中同名且参数类型相同的方法
            Class<?>[] pTypes = p.getMethod().getParameterTypes();
            Method method = null;
            try {
                // Lookup failures are swallowed, so any method absent from DefaultJdbcRepository
                // falls through to the query path; the lookup is repeated on each call.
                method = AccessibleHelp.getMethod(DefaultJdbcRepository.class, p.getMethod().getName(), pTypes);
            } catch (Throwable ignored) {
            }
            if (method != null) {
                try {
                    return method.invoke(repository, p.getArgs());
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw PRException.of(e);
                }
            }

            // 基于jdbc模板查询
            method = p.getMethod();
            Query query = method.getAnnotation(Query.class);
            Tuple2<String, Object[]> tuple2 = getSqlParams(method, p.getArgs(), query);
            Class<?> returnType = method.getReturnType();
            return server.apply((ep, je) -> {
                // For a List return type, the element class is the first generic argument, e.g.
                // List<String> yields String.
                if (List.class.isAssignableFrom(returnType))
                    return selectList(ep, je, AccessibleHelp.typeToClass(AccessibleHelp.getTypes(p.getMethod().getGenericReturnType())[0]), tuple2._1, tuple2._2, query);
                else return selectOne(ep, je, returnType, tuple2._1, tuple2._2, query);
            });
        });
    }

    private static final DefaultParameterNameDiscoverer PND = new DefaultParameterNameDiscoverer();

    private Tuple2<String, Object[]> getSqlParams(Method method, Object[] args, Query query) {
        Parameter[] parameters = method.getParameters();
        if (parameters.length == 0)
            return Tuple2.apply(query.value(), ArrayConstant.EMPTY_OBJECT_ARRAY);
        // Spring may fail to discover names when the class was compiled without parameter
        // metadata, and then this throws instead of binding by position.
        String[] parameterNames = Objects.requireNonNull(PND.getParameterNames(method));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < parameters.length; i++) {
            Param param = parameters[i].getAnnotation(Param.class);
            // Null arguments add no key, so placeholders that refer to them bind null through
            // map.get.
            if (args[i] != null) { // omit args[i] is null
                String key = param == null ? parameterNames[i] : param.value();
                // Common-typed values are bound by their string form; other objects are expanded
                // through PropHelp with the prefix key plus a dot, so placeholders like :user.id
                // can address their fields.
                if (AccessibleHelp.isCommon(parameters[i].getType()))
                    map.put(key, args[i].toString());
                else map.putAll(PropHelp.fieldValueMap(args[i], null, key + "."));
            }
        }
        List<Object> params = new LinkedList<>();
        // Each match appends its value in order of appearance, so "a=:x or b=:x" becomes "a=? or
        // b=?" with params [x, x].
        return Tuple2.apply(RegexHelp.replace(query.value(), ":([\\w\\.]+)", matcher -> {
            params.add(map.get(matcher.group(1)));
            return "?";
        }), params.isEmpty()
                ? ArrayConstant.EMPTY_OBJECT_ARRAY
                : params.toArray());
    }

    private <U> U selectOne(EP ep, JdbcExecutor je, Class<U> cls, String sql, Object[] args, Query query) {
        // When cls is T or a supertype of it, the row is mapped straight to cls with the nested,
        // unique and merge flags off; otherwise it is read as a column map.
        if (cls.isAssignableFrom(tCls))
            return je.selectOne(ep, cls, false, false, false, sql, args);
        Map<String, ?> map = je.selectOne(ep, null,
                query.nested(), query.unique(), query.merge(),
                sql, args);
        if (Validator.isEmpty(map))
            return null;
        // A common type takes the first value the map yields, i.e. a single-column result; other
        // classes get the map's entries copied as properties.
        return AccessibleHelp.isCommon(cls) ? ToObject.parse(map.values().iterator().next(), cls) : ToObject.copyProperty(map, cls);
    }

    private <U> List<U> selectList(EP ep, JdbcExecutor je, Class<U> cls, String sql, Object[] args, Query query) {
        // Unlike selectOne, the entity path here still honours the nested and merge flags.
        if (cls.isAssignableFrom(tCls))
            return je.selectList(ep, cls, query.nested(), query.merge(), sql, args);
        List<Map<String, ?>> maps = je.selectList(ep, null, query.nested(), query.merge(), sql, args);
        // No rows gives an empty immutable list rather than null.
        if (Validator.isEmpty(maps))
            return Collections.emptyList();
        return AccessibleHelp.isCommon(cls) ?
                ToList.explicitCollect(maps.stream().map(map -> ToObject.parse(map.values().iterator().next(), cls)), maps.size()) :
                ToList.explicitCollect(maps.stream().map(map -> ToObject.copyProperty(map, cls)), maps.size());
    }

    @Override
    public final Class<?> getObjectType() {
        return sCls;
    }

    @Override
    public final boolean isSingleton() {
        // Spring therefore keeps a single proxy instance per factory.
        return true;
    }
}
