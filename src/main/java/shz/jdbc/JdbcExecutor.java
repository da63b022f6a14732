/*
 * Runs a parameterised query on the EP's connection and turns each row into an ordered
 * label-to-value map. With nested, a label a.b goes into a sub-map under a. With merge, rows that
 * are equal in all plain columns collapse into one, and their sub-maps are gathered into lists.
 * Given a class, each map is copied into an instance through ToObject.copyProperty. selectOne
 * reuses selectList.
 */
package shz.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shz.PRException;
import shz.ToList;
import shz.ToObject;

public class JdbcExecutor {
    @SuppressWarnings("unchecked")
    public <U> List<U> selectList(EP ep, Class<U> cls, boolean nested, boolean merge, String sql, Object... args) {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement ps = ep.conn.prepareStatement(sql)) {
            // JDBC parameters are 1-based, so args[0] binds to the first placeholder.
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        String label = md.getColumnLabel(i);
                        // Only the first dot splits: the label a.b.c stores key b.c in the map
                        // under a.
                        int dot = nested ? label.indexOf('.') : -1;
                        if (dot < 0) row.put(label, rs.getObject(i));
                        else ((Map<String, Object>) row.computeIfAbsent(label.substring(0, dot), k -> new LinkedHashMap<>()))
                                .put(label.substring(dot + 1), rs.getObject(i));
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw PRException.of(e);
        }
        if (merge) {
            Map<Map<String, Object>, Map<String, Object>> merged = new LinkedHashMap<>();
            for (Map<String, Object> row : rows) {
                // The merge key is a copy of the row without its nested maps, so two rows with id
                // 1 but different roles.name share one key.
                Map<String, Object> key = new HashMap<>(row);
                key.values().removeIf(v -> v instanceof Map);
                Map<String, Object> to = merged.computeIfAbsent(key, k -> new LinkedHashMap<>());
                row.forEach((name, v) -> {
                    // Nested maps collect into a list under their name, e.g. roles becomes
                    // [{name=admin}, {name=user}].
                    if (v instanceof Map) ((List<Object>) to.computeIfAbsent(name, n -> new ArrayList<>())).add(v);
                    else to.put(name, v);
                });
            }
            rows = new ArrayList<>(merged.values());
        }
        // Without a class, the raw maps are returned through an unchecked cast.
        if (cls == null) return (List<U>) rows;
        return ToList.explicitCollect(rows.stream().map(row -> ToObject.copyProperty(row, cls)), rows.size());
    }

    public <U> U selectOne(EP ep, Class<U> cls, boolean nested, boolean unique, boolean merge, String sql, Object... args) {
        List<U> list = selectList(ep, cls, nested, merge, sql, args);
        // With unique, more than one result throws. Otherwise extra results are ignored, and an
        // empty result gives null.
        if (unique && list.size() > 1) throw new IllegalStateException("not unique");
        return list.isEmpty() ? null : list.get(0);
    }
}
