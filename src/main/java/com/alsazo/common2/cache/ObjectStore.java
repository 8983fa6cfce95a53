/*
 * Holds one cached value with an optional expiry deadline and, when proxying is on, a CGLIB
 * subclass proxy that forwards calls to it. The proxy rejects setter calls with arguments, and for
 * LoadLazySupport values returns null from lazy methods until isLazyLoaded is true. getObject
 * hands out the proxy or the original.
 */
package com.alsazo.common2.cache;

import com.alsazo.common2.annotation.IdhFormatter;
import com.alsazo.common2.annotation.IdhLazy;
import com.alsazo.common2.support.LoadLazySupport;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

class ObjectStore<V> {
	
	private V original;
	private V enhancer;
	/**
	 * Zero means the entry never expires.
	 */
	private long expiredTime;
	private boolean proxy;
	
	@SuppressWarnings("unchecked")
	public ObjectStore(V object, long ageInMillis, boolean proxy) {
		this.original = object;
		this.proxy = proxy;
		if (proxy && object != null) {
			// CGLIB must be able to subclass the value's class through a no-arg constructor to
			// build this proxy. A value of a final class or one without such a constructor is kept
			// as it is.
			try {
				enhancer = (V)Enhancer.create(object.getClass(), new MethodInterceptor() {				
					@Override
					public Object intercept(Object object, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
						String name = method.getName();
						method.setAccessible(true);
						// E.g. setName(x) throws, while a no-argument setup() passes through.
						if (name.startsWith("set") && args.length != 0) {
							throw new Throwable("Not allowed to change cache object value");
						} else if (original != null) {
							// Other values forward every call unchanged.
							if (!(original instanceof LoadLazySupport)) {
								return method.invoke(original, args);
							}
							// IdhLazy marks a method lazy outright; IdhFormatter's lazy flag
							// counts only when IdhLazy is absent.
							boolean isLazyMethod = false;
							IdhLazy idhLazy = method.getAnnotation(IdhLazy.class);
							if (idhLazy != null) {
								isLazyMethod = true;
							} else {
								IdhFormatter idhFormatter = method.getAnnotation(IdhFormatter.class);
								if (idhFormatter != null) {
									isLazyMethod = idhFormatter.lazy();
								}
							}
							if (!isLazyMethod) {
								return method.invoke(original, args);
							} else {
								boolean isLazyLoaded = ((LoadLazySupport)original).isLazyLoaded();
								if (isLazyLoaded) {
									return method.invoke(original, args);
								} else {
									return null;
								}
							}						
						} else {
							return null;
						}
					};
				});
			} catch (IllegalArgumentException e) {
				// Without this reset getObject would return the null proxy instead of the
				// original.
				this.proxy = false;
			}
		}
		// E.g. age 60000 at time t expires once the clock passes t + 60000; zero or less means no
		// expiry.
		if (ageInMillis > 0) {
			this.expiredTime = System.currentTimeMillis() + ageInMillis;
		}		
	}
	
	public ObjectStore(V object, long ageInMillis) {
		this(object, ageInMillis, true);
	}
	
	public ObjectStore(V object) {
		this(object, 0, true);
	}
	
	public V getObject() {
		return (proxy ? enhancer : original);
	}
	
	public boolean isExpired() {
		if (this.expiredTime == 0) {
			return false;
		} else {
			if (System.currentTimeMillis() > this.expiredTime) {
				return true;
			} else {
				return false;
			}
		}
	}

}
