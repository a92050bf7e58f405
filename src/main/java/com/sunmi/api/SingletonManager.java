/*
 * Keeps one instance per class, built lazily by reflection and shared by all callers until it is
 * removed. A lazily created holder owns the map. Lookups check it without locking, then recheck
 * inside a lock, so two threads do not both construct the same class.
 */
package com.sunmi.api;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SingletonManager {
	/**
	 * A failed construction stores nothing, so that lookup returns null and the next call tries
	 * again.
	 */
	private final Map<Class<?>, Object> INSTANCE_MAP = new ConcurrentHashMap<>();
	

	private SingletonManager() {}
			
	public static <T> T getObjectInstance(Class<T> clazz) {
		return SingletonHolder.INSTANCE.getObjectInstanceInner(clazz, null);
	}
	
	public static <T> T getObjectInstance(Class<T> clazz, Class<?>[] parameterTypes, Object... params) {
		return SingletonHolder.INSTANCE.getObjectInstanceInner(clazz, parameterTypes, params);
	}
	
	public static void removeObjectInstance(Class<?> clazz) {
		 SingletonHolder.INSTANCE.removeObjectInstanceInner(clazz);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	private <T> T getObjectInstanceInner(Class<T> clazz, Class<?>[] parameterTypes, Object... params) {
		
		if (!INSTANCE_MAP.containsKey(clazz)) {
			synchronized (INSTANCE_MAP) {
				if (!INSTANCE_MAP.containsKey(clazz)) {
					try {
						// A null parameterTypes selects the no-argument constructor, and
						// setAccessible lets private constructors be used. Once an instance
						// exists, later calls return it and ignore their params.
						Constructor con = clazz.getDeclaredConstructor(parameterTypes);
						con.setAccessible(true);
						INSTANCE_MAP.put(clazz, con.newInstance(params));
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}

		}
		
		T t = (T) INSTANCE_MAP.get(clazz);
		
		return t;
	}

	 private void removeObjectInstanceInner(Class<?> clazz){
		synchronized (INSTANCE_MAP) {
			// The next lookup for this class builds a fresh instance.
			INSTANCE_MAP.remove(clazz);
		}
	} 
	
	private static class SingletonHolder {
		private final static SingletonManager INSTANCE = new SingletonManager();
	}
}
