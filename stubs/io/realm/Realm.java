// Stand-in for io.realm.Realm (Realm database): a small in-memory store that keeps the objects themselves.
package io.realm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static Realm defaultInstance;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * One shared instance for all callers and threads, unlike Realm, whose instances are
     * thread-confined and must be closed.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    /**
     * Just runs the callback; Realm would also commit, and cancel the transaction if the callback
     * throws.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Writes outside a transaction pass here; Realm throws IllegalStateException.
     */
    public synchronized void insert(Object object) {
        Field key = primaryKey(object.getClass());
        if (key != null && find(object.getClass(), key, get(key, object)) != null) {
            throw new IllegalStateException("Primary key value already exists: " + get(key, object));
        }
        table(object.getClass()).add(object);
    }

    public synchronized void insertOrUpdate(Object object) {
        List<Object> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        Object old = key == null ? null : find(object.getClass(), key, get(key, object));
        if (old == null) {
            table.add(object);
        } else {
            table.set(indexOf(table, old), object);
        }
    }

    public synchronized void delete(Class<?> clazz) {
        table(clazz).clear();
    }

    /**
     * Without a primary key the object is just added; Realm throws IllegalArgumentException.
     */
    public synchronized <E> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        E parsed = JSON.parseObject(json, clazz);
        Field key = primaryKey(clazz);
        Object stored = key == null ? null : find(clazz, key, get(key, parsed));
        if (stored == null) {
            table(clazz).add(parsed);
            return parsed;
        }
        DefaultJSONParser parser = new DefaultJSONParser(json, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE);
        parser.parseObject(stored);
        parser.close();
        return clazz.cast(stored);
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized void remove(Object object) {
        List<Object> table = table(object.getClass());
        int i = indexOf(table, object);
        if (i >= 0) {
            table.remove(i);
        }
    }

    private static int indexOf(List<Object> table, Object object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        for (Object o : table(clazz)) {
            if (Objects.equals(get(key, o), value)) {
                return o;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
