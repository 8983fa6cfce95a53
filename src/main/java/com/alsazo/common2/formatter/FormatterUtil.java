/*
 * Builds and caches, per class, a ClassFormatter that maps output names to the annotated public
 * getters to invoke. Proxy classes are first mapped back to their base class by refineClass, so a
 * proxy and its base share one cache entry. Classes without a class-level @IdhFormatter get null
 * and are not cached. The lookup and the later put are separate steps, so two threads may both
 * build a formatter for one class, and the last put is kept.
 */
package com.alsazo.common2.formatter;

import com.alsazo.common2.annotation.IdhFormatter;
import com.alsazo.common2.annotation.IdhLazy;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FormatterUtil {

	private FormatterUtil() {}
	
	/**
	 * Keyed by the refined class name; the synchronized wrapper makes single get and put calls
	 * thread-safe.
	 */
	private static final Map<String, ClassFormatter> mapClass = Collections.synchronizedMap(new HashMap<String, ClassFormatter>());
	private static final String[] proxyPrefix = {"$$EnhancerByCGLIB$$", "_$$_"};
	
	public static ClassFormatter getClassFormatter(final Class<?> clazz) {
		Class<?> theClass = refineClass(clazz);
		String className = theClass.getName();
		
		ClassFormatter classFormatter = mapClass.get(className);
		if (classFormatter != null) {
			return classFormatter;
		}
		IdhFormatter idhFormatterForType = theClass.getAnnotation(IdhFormatter.class);
		if (idhFormatterForType == null) {
			return null;
		}
		
		classFormatter = new ClassFormatter();
		classFormatter.setValue(idhFormatterForType.value().trim());
		
		// getMethods returns only public methods, inherited ones included, so private or protected
		// getters are never picked up.
		Method[] methods = theClass.getMethods();
		for (Method mtd : methods) {
			
			IdhFormatter idhFormatterForMethod = mtd.getAnnotation(IdhFormatter.class);
			if (idhFormatterForMethod == null) {
				continue;
			}
			
			String value = idhFormatterForMethod.value().trim();
			// With no explicit name, the name is derived from the getter: getError gives "error",
			// isActive gives "active". Annotated methods that start with neither prefix are
			// skipped.
			if (value.length() == 0) {
				String mtdName = mtd.getName();
				if (mtdName.startsWith("get")) {
					mtdName = mtdName.substring(3);
				} else if (mtdName.startsWith("is")) {
					mtdName = mtdName.substring(2);
				} else {
					continue;
				}
				value = mtdName.substring(0, 1).toLowerCase() + mtdName.substring(1);
			}
			
			IdhLazy idhLazy = mtd.getAnnotation(IdhLazy.class);
			
			MethodFormatter methodFormatter = new MethodFormatter();
			// A member is lazy if the annotation's lazy flag is set or @IdhLazy is also present.
			methodFormatter.setLazy(idhFormatterForMethod.lazy() || idhLazy != null);
			methodFormatter.setMethod(mtd);
			methodFormatter.setValue(value);
			methodFormatter.setFields(Arrays.asList(idhFormatterForMethod.field()));
			// If two methods resolve to the same name, the one visited later replaces the earlier.
			classFormatter.getMember().put(value, methodFormatter);
		}
		mapClass.put(className, classFormatter);
		return classFormatter;
	}
	
	/**
	 * Cuts the class name at the first proxy marker found and loads that name. For example,
	 * "a.B$$EnhancerByCGLIB$$1f" becomes "a.B". If the load fails, the exception is swallowed and
	 * the original class is returned.
	 */
	public static Class<?> refineClass(Class<?> clazz) {
		try {
			String classname = clazz.getName();
			for (String s : proxyPrefix) {
				int idx = classname.indexOf(s);
				if (idx != -1) {
					return Class.forName(classname.substring(0, idx));
				}
			}
		} catch (Exception e) {
		}
		return clazz;
	}
}
