/*
 * Returns the device identifier held by the shared d instance. A static check passes only when
 * both values read through l are non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import sdkcore.common.internal.util.strings.StringDecoder;
import sdkcore.common.internal.util.strings.StringDecoder2;

public class c extends a {

	public static final String a = null;
	public static final String b = null;

	public static boolean a() {
		return !TextUtils.isEmpty(l.a(StringDecoder2.decode(new byte[]{}, 179)))
			&& !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[]{}, 101)));
	}

	@Override
	public String a(Context context) {
		return d.b(context).a();
	}
}
