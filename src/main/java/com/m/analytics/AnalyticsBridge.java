/*
 * Forwards an app's tracking calls to the Umeng analytics and game SDKs, one override per tracker
 * callback. Game economy and level calls go straight to UMGameAgent, and event, page, profile and
 * lifecycle calls go to MobclickAgent. The application hook pre-initialises Umeng, and init must
 * run before activity pause, resume and destroy calls reach the SDK. All three event overloads end
 * in the map-based event method, which copies and adjusts parameters before sending.
 */
package com.m.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nwerld.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.core.timing.TrackerListener;
import sdk.core.common.util.helper.Logger2;
import app.sdk.base.common.util.DeviceUtils;
import sdk.core.tracker.params.EventParams;
import sdk.text.codec.impl.decoder.KeyDecoder;
import sdk.text.codec.impl.decoder.StringDecoder;

public class AnalyticsBridge extends TrackerListener {

	private static final String TAG = null;

	/**
	 * Set by the first init call and never cleared; the activity lifecycle callbacks do nothing
	 * until it is true.
	 */
	private boolean inited = false;

	@Override
	public void applicationAttachBaseContext(Application application) {

	}

	@Override
	public void applicationOnCreate(Application application) {
		// The first argument is a manifest metadata value looked up under a decoded key, and the
		// second is the channel id cached by DeviceInfo.
		UMConfigure.preInit(application, DeviceUtils.getMetaData(application,
				StringDecoder.decode(new byte[]{}, 125)),
				DeviceInfo.getCachedChannelId());
	}

	@Override
	public void bonus(double coin, int source) {
		UMGameAgent.bonus(coin, source);
	}

	@Override
	public void buy(String item, int amount, double price) {
		UMGameAgent.buy(item, amount, price);
	}

	@Override
	public void event(Context context, String event) {
		// Passes a null map so the map-based overload does all copying and sending.
		event(context, event, (HashMap<String, String>) null);
	}

	@Override
	public void eventValue(Context context, String event,
			HashMap<String, String> map, int value) {
		MobclickAgent.onEventValue(context, event, map, value);
	}

	@Override
	public void failLevel(String level, String levelCategory) {
		// Umeng's level calls take only the level name, so levelCategory is dropped here and in
		// finishLevel.
		UMGameAgent.failLevel(level);
	}

	@Override
	public void finishLevel(String level, String levelCategory) {
		UMGameAgent.finishLevel(level);
	}

	@Override
	public boolean init(Context context) {
		// EventParams is initialised only on the first call, yet every call returns true.
		if (!inited) {
			EventParams.initialize(context);
		}
		inited = true;
		return true;
	}

	@Override
	public void bonus(String item, int amount, double price, int source) {
		UMGameAgent.bonus(item, amount, price, source);
	}

	@Override
	public void event(Context context, String event, String label) {
		// Builds a one-entry map whose key is the event name itself and whose value is the label.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(event, label);
		this.event(context, event, map);
	}

	@Override
	public void onDestroy(Activity activity) {
		// Without this guard, a destroy before init would still kill the Umeng process session.
		if (!inited) {
			return;
		}
		MobclickAgent.onKillProcess(activity);
	}

	@Override
	public void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}

	@Override
	public void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	@Override
	public void onPause(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onResume(activity);
	}

	@Override
	public void pay(double amount, double coin, int source) {
		// The pay source is remapped into Umeng's pay-type range before sending.
		UMGameAgent.pay(amount, coin, convertPayType(source));
	}

	@Override
	public void profileSignIn(String userId) {
		MobclickAgent.onProfileSignIn(userId);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setFirstLaunchEvent(Context context,
			List<String> functionEventList) {
		MobclickAgent.setFirstLaunchEvent(context, functionEventList);
	}

	@Override
	public void setOpenGLContext(GL10 gl) {
	}

	@Override
	public void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void pay(double amount, String item, int num, double price, int source) {
		UMGameAgent.pay(amount, item, num, price, convertPayType(source));
	}

	@Override
	public void profileSignIn(String provider, String ID) {
		MobclickAgent.onProfileSignIn(provider, ID);
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void use(String item, int amount, double price) {
		UMGameAgent.use(item, amount, price);
	}

	@Override
	public void event(Context context, String event, HashMap<String, String> map) {

		// Works on a copy so the caller's map is not altered by the integer conversion below.
		HashMap map2 = EventParams.copyParams(map);
		Logger2.log(StringDecoder.decode(new byte[]{}, 242),
				StringDecoder.decode(new byte[]{}, 87) + event
						+ StringDecoder.decode(new byte[]{}, 200)
						+ map2);

		// for this event, one value is sent as an integer instead of a string
		if (TextUtils.equals(event, KeyDecoder.decode(new byte[]{}, 113))
				&& map2.containsKey(StringDecoder.decode(new byte[]{}, 175))) {
			// A value that is not a valid integer throws here, and the copy is then sent as it
			// stands.
			try {
				String reward = (String) map2.get(StringDecoder.decode(new byte[]{}, 106));
				int value = Integer.parseInt(reward);
				map2.remove(StringDecoder.decode(new byte[]{}, 181));

				map2.put(StringDecoder.decode(new byte[]{}, 84), value);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// An empty parameter map is sent as null instead of as an empty map.
		if (map2.size() == 0) {
			MobclickAgent.onEventObject(context, event, null);
		} else {
			MobclickAgent.onEventObject(context, event, map2);
		}
	}

	/**
	 * Returns a two-element array of device id and MAC address; entries stay null when context is
	 * null or a lookup throws.
	 */
	public static String[] getTestDeviceInfo(Context context) {
		String[] deviceInfo = new String[2];
		if (context != null) {
			try {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			} catch (Exception e) {
			}
		}
		return deviceInfo;
	}

	// maps the caller's pay type into Umeng's range 1..99, falling back to 1
	private static int convertPayType(int rmbPayType) {
		int umPayType = 1;
		// Example: source 5 becomes 25, so this range maps to 21..49.
		if (rmbPayType >= 1 && rmbPayType <= 29) {
			umPayType = rmbPayType + 20;
		} else if (rmbPayType >= 100 && rmbPayType < 150) {
			// Example: source 120 becomes 70, so 100..149 maps to 50..99; anything else, such as 0
			// or 200, stays 1.
			umPayType = rmbPayType + 50 - 100;
		} else {
			umPayType = 1;
		}
		if (umPayType <= 0 || umPayType >= 100) {
			umPayType = 1;
		}
		return umPayType;
	}
}
