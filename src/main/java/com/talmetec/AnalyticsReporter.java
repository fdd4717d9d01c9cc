/*
 * Sends the app's analytics calls to the Umeng SDK. Purchase calls go straight to UMGameAgent.
 * logEvent rebuilds the event parameters, appends device details and sends one or two Umeng
 * events. It first maps the event ID to a level string, then copies params into a new map and
 * converts some values to integers. Finally it picks the Umeng event names from that level. init
 * only writes a log line, sets up ReportHelper and returns true.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nwerld.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import sdk.core.analytics.AnalyticsAdapter;
import sdk.core.util.common.log.Logger2;
import sdk.core.report.helper.ReportHelper;
import sdk.text.strings.codec.decode.StringDecoder;
import sdk.text.strings.codec.decode.StringDecoder2;

public class AnalyticsReporter extends AnalyticsAdapter
{
	private static final String placeholderKey = null;
	
	@Override
	public void payItem(double cash, String itemName,
			int itemNumber, double priceInPoint, int from) 
	{
		// All five arguments pass unchanged to the game agent, with no checks here.
		UMGameAgent.pay(cash, itemName, itemNumber, priceInPoint, from);
	}

	@Override
	public void payCoin(double cash, double coin, int from)
	{
		UMGameAgent.pay(cash, coin, from);
	}
	
	@Override
	public boolean init(Context context) 
	{
		Logger2.writeLog(StringDecoder2.decode(new byte[] {}, 73), StringDecoder2.decode(new byte[] {}, 1));
		ReportHelper.initReport(context);
		return true;
	}

	@Override
	public void logEvent(Context context, String eventId, HashMap<String, String> params)
	{
		Logger2.writeLog(StringDecoder.decodeString(new byte[] {}, 19), StringDecoder.decodeString(new byte[] {}, 247) + eventId);
		
		// values may be kept as String or converted to Integer
		HashMap logParams = new HashMap();
		// An empty level later selects the plain path, which sends the event under its own ID.
		String level = "";
		
		// Only six event IDs set a level, and the first match wins; any other ID leaves level
		// empty. eventId must be non-null or equals throws.
		if (eventId.equals(StringDecoder2.decode(new byte[] {}, 117)))
		{
			level = StringDecoder2.decode(new byte[] {}, 22);
		}
		else if (eventId.equals(StringDecoder.decodeString(new byte[] {}, 34)))
		{
			level = StringDecoder2.decode(new byte[] {}, 85);
		}
		else if (eventId.equals(StringDecoder2.decode(new byte[] {}, 28)))
		{
			level = StringDecoder2.decode(new byte[] {}, 244);
		}
		else if (eventId.equals(StringDecoder2.decode(new byte[] {}, 140)))
		{
			level = StringDecoder2.decode(new byte[] {}, 54);
		}
		else if (eventId.equals(StringDecoder.decodeString(new byte[] {}, 227)))
		{
			level = StringDecoder2.decode(new byte[] {}, 141);
		}
		else if (eventId.equals(StringDecoder.decodeString(new byte[] {}, 20)))
		{
			level = StringDecoder.decodeString(new byte[] {}, 49);
		}
				
		// params must be non-null. Every entry is copied except the one key skipped below.
		for (String key : params.keySet())
		{
			if (StringDecoder.decodeString(new byte[] {}, 138).equals(key))
			{
				continue;
			}
			
			String value = params.get(key);
			
			// matching keys are stored as numbers when they parse
			if (key.contains(StringDecoder2.decode(new byte[] {}, 92)) && !TextUtils.isEmpty(value))
			{
				try {
					// For a matching key, "42" is stored as Integer 42. "4.5" or "3000000000" make
					// valueOf throw, so the original string is kept.
					logParams.put(key, Integer.valueOf(value));
				} catch (Exception e) {
					logParams.put(key, value);
				}
			}
			else
			{
				logParams.put(key, value);
			}
		}
		
		// Device fields are written after the copied params, so they replace any params entry with
		// the same key.
		logParams.put(StringDecoder.decodeString(new byte[] {}, 45), DeviceInfo.getDeviceModelInfo());
		logParams.put(StringDecoder.decodeString(new byte[] {}, 128), DeviceInfo.getSystemInfo());
		logParams.put(StringDecoder2.decode(new byte[] {}, 53), DeviceInfo.getDeviceId());
		
		// The identifier and stored key are added only when non-empty, so the map never carries
		// empty values for them.
		if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier()))
		{
			logParams.put(StringDecoder.decodeString(new byte[] {}, 92), DeviceInfo.getDeviceIdentifier());
		}
		
		if (!TextUtils.isEmpty(DeviceInfo.getStoredKey()))
		{
			logParams.put(StringDecoder2.decode(new byte[] {}, 142), DeviceInfo.getStoredKey());
		}
		
		Logger2.writeLog(StringDecoder.decodeString(new byte[] {}, 131), StringDecoder2.decode(new byte[] {}, 111) + eventId + StringDecoder.decodeString(new byte[] {}, 89) + level + StringDecoder.decodeString(new byte[] {}, 82) + logParams.toString());
		
		HashMap object = ReportHelper.toMap(logParams);
		
		// A non-empty level sends up to two events whose names are built from params values and
		// the level. Otherwise one event goes out under eventId.
		if (level.length() > 0) {
			
			if (eventId.equals(StringDecoder2.decode(new byte[] {}, 161)) ||
					eventId.equals(StringDecoder.decodeString(new byte[] {}, 90)) ||
					eventId.equals(StringDecoder.decodeString(new byte[] {}, 210)))
			{
				// If the looked-up params value is missing, string concatenation puts the text
				// null into the event name.
				MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[] {}, 237) + params.get(StringDecoder2.decode(new byte[] {}, 162)) + StringDecoder.decodeString(new byte[] {}, 118) + level, object);
			}
			
			String consumeLevel = params.get(StringDecoder2.decode(new byte[] {}, 100));
			
			// When level contains the decoded marker, consumeLevel becomes a fixed value instead
			// of the params entry.
			if (level.contains(StringDecoder2.decode(new byte[] {}, 161)))
			{
				consumeLevel = StringDecoder.decodeString(new byte[] {}, 130);
			}
			// This second event is sent for every non-empty level, whether or not the first one
			// was sent.
			MobclickAgent.onEventObject(context, StringDecoder.decodeString(new byte[] {}, 123) + params.get(StringDecoder2.decode(new byte[] {}, 245)) + StringDecoder2.decode(new byte[] {}, 161) + consumeLevel + StringDecoder2.decode(new byte[] {}, 210) + level, object);
		}
		else {
			MobclickAgent.onEventObject(context, eventId, object);
		}
	}
	
	@Override
	public void onEvent(Context context, String eventId) 
	{
		
	}

	@Override
	public void logEventWithLabel(Context context, String eventId, String label) 
	{
		
	}
	
	@Override
	public void onStart(Activity activity) 
	{
		
	}

	@Override
	public void onResume(Activity activity) 
	{
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) 
	{
		
	}

	@Override
	public void onPause(Activity activity)
	{
		
	}

	@Override
	public void onStop(Activity activity) 
	{
		
	}
}
