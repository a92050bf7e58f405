/*
 * Keeps one instance per class, built on first request through its no-argument constructor, even a
 * private one.
 */
package sunmi.paylib.adapter.spiped;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/** One instance per class, made through its private no-argument constructor. */
final class Singleton {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private Singleton() {
    }

    static <T> T getObjectInstance(Class<T> type) {
        // computeIfAbsent runs the factory at most once per class, even when calls overlap. If the
        // factory throws, nothing is stored, so the next call tries again.
        return type.cast(INSTANCES.computeIfAbsent(type, t -> {
            try {
                Constructor<?> c = t.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + t.getName(), e);
            }
        }));
    }
}
