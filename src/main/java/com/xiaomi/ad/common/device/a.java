/*
 * Abstract hook that produces a string from a given Context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class a {

	public abstract String a(Context context);
}
