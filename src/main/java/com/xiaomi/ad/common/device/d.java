/*
 * Looks up a device identifier and keeps one shared instance, created lazily and guarded by
 * double-checked locking in b. The constructor loads a class by name, creates an instance of it,
 * and finds a method that takes a Context. The id is read from a persistent store first, and the
 * method is invoked only when the store has no value.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import sdkcore.common.internal.util.strings.StringDecoder;
import sdkcore.common.internal.util.strings.StringDecoder2;

public class d {
	public static final String f = null;
	public static final String h = null;
	public static final String i = null;
	public static final String j = null;

	/**
	 * Volatile, so the double-checked locking in b publishes a fully built instance.
	 */
	public static volatile d g;

	public i d;
	public String e;
	public Class<?> b;
	public Object a;
	public Method c;

	public d(Context context) {
		a = null;
		b = null;
		try {
			b = Class.forName(StringDecoder.decode(new byte[]{}, 169));
			a = b.newInstance();
		} catch (Exception e) {
			// the class may be missing; the lookup below then yields null
		}
		// This runs even if loading failed. In that case b is null, getMethod throws and the
		// exception is caught, so c ends up null.
		c = a(b, StringDecoder2.decode(new byte[]{}, 203), Context.class);
		// Must stay last, because the lookup depends on a and c already being set.
		this.e = a(context);
	}

	private Method a(Class<?> type, String name,
							  Class<?>... parameterTypes) {
		Method method = null;
		try {
			method = type.getMethod(name, parameterTypes);
		} catch (Exception e) {
			// missing class or method gives null
		}
		return method;
	}

	public static d b(Context context) {
		if (g == null) {
			synchronized (d.class) {
				if (g == null) {
					g = new d(context);
				}
			}
		}
		return g;
	}

	private i c(Context context) {
		if (d == null) {
			// Built from the application context, not from the Context that was passed in.
			d = new i(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 236));
		}
		return d;
	}

	private String a(Context context, Method method) {
		String targetId;
		Object impl = a;
		Object id = null;
		if (impl == null || method == null) {
			// With no instance or no method, a fixed fallback string is returned instead of null.
			return StringDecoder2.decode(new byte[]{}, 27);
		}
		try {
			id = method.invoke(impl, context);
		} catch (Exception e) {
			MLog.e(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 24), e);
		}
		if (id instanceof String) {
			targetId = (String) id;
		} else {
			targetId = StringDecoder2.decode(new byte[]{}, 68);
		}
		return targetId;
	}

	// cached value first, otherwise queried through reflection and stored
	private String a(Context context) {
		if (context == null) {
			return null;
		}
		String deviceId = c(context).a(StringDecoder.decode(new byte[]{}, 174), (String) null);
		if (deviceId == null) {
			// On a miss, the fetched value is written to the store, including any fallback string.
			deviceId = a(context, c);
			c(context).b(StringDecoder.decode(new byte[]{}, 173), deviceId);
		}
		// A value equal to this sentinel is returned to callers as null.
		if (TextUtils.equals(deviceId, StringDecoder2.decode(new byte[]{}, 18))) {
			deviceId = null;
		}
		return deviceId;
	}

	public String a() {
		return e;
	}
}
