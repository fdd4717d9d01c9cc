/*
 * Reports the device's network state through static helpers that read the active NetworkInfo from
 * ConnectivityManager. isNetworkConnected gets its Context from AppContext and answers a yes/no
 * question. getNetType takes a caller-supplied Context and sorts the connection into a
 * OneTrack.NetType (Wi-Fi, Ethernet, a mobile generation, or unknown). Both methods catch every
 * exception, log it, and fall back to false or UNKNOWN instead of throwing.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public class NetworkUtils {
    private static final String TAG;
    /**
     * These subtype codes (16 to 20) are compared with NetworkInfo.getSubtype() next to the
     * TelephonyManager constants in getNetType.
     */
    private static final int NETWORK_TYPE_GSM;
    private static final int NETWORK_TYPE_TD_SCDMA;
    private static final int NETWORK_TYPE_IWLAN;
    private static final int NETWORK_TYPE_LTE_CA;
    private static final int NETWORK_TYPE_NR;

    static {
        TAG = null;
        NETWORK_TYPE_GSM = 16;
        NETWORK_TYPE_TD_SCDMA = 17;
        NETWORK_TYPE_IWLAN = 18;
        NETWORK_TYPE_LTE_CA = 19;
        NETWORK_TYPE_NR = 20;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 27))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    // A network that is still connecting already counts as connected here, while
                    // getNetType requires a finished connection.
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
                return false;
            } catch (Exception e) {
                Logger2.i(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 229));
            }
        }
        return false;
    }

    /**
     * A null context makes getSystemService throw a NullPointerException, which the catch below
     * logs before UNKNOWN is returned.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 245))).getActiveNetworkInfo();
            // A network that is only connecting yields NOT_CONNECTED here, so this can disagree
            // with isNetworkConnected.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Map the mobile network subtype to its generation
                int subtype = activeNetworkInfo.getSubtype();
                // Each nested test removes one group of subtypes. GPRS, EDGE, CDMA, 1xRTT, IDEN
                // and GSM map to 2G. The UMTS/HSPA/EVDO family, EHRPD and TD_SCDMA map to 3G, and
                // LTE, IWLAN and LTE_CA map to 4G. For example, LTE fails every test down to the
                // innermost one and returns MOBILE_4G.
                if (subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_EDGE) {
                    if (!(subtype == TelephonyManager.NETWORK_TYPE_CDMA || subtype == TelephonyManager.NETWORK_TYPE_1xRTT || subtype == TelephonyManager.NETWORK_TYPE_IDEN || subtype == NETWORK_TYPE_GSM)) {
                        if (!(subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 || subtype == TelephonyManager.NETWORK_TYPE_EVDO_A || subtype == TelephonyManager.NETWORK_TYPE_HSDPA)) {
                            // A subtype that matches HSUPA, HSPA or EVDO_B skips this block and
                            // falls through to the MOBILE_3G return after it.
                            if (subtype != TelephonyManager.NETWORK_TYPE_HSUPA && subtype != TelephonyManager.NETWORK_TYPE_HSPA && subtype != TelephonyManager.NETWORK_TYPE_EVDO_B) {
                                if (!(subtype == TelephonyManager.NETWORK_TYPE_EHRPD || subtype == TelephonyManager.NETWORK_TYPE_HSPAP || subtype == NETWORK_TYPE_TD_SCDMA)) {
                                    if (subtype != TelephonyManager.NETWORK_TYPE_LTE && subtype != NETWORK_TYPE_IWLAN && subtype != NETWORK_TYPE_LTE_CA) {
                                        // Only subtype 20 gives MOBILE_5G; any mobile subtype that
                                        // is not listed gives UNKNOWN.
                                        return subtype == NETWORK_TYPE_NR ? OneTrack.NetType.MOBILE_5G : OneTrack.NetType.UNKNOWN;
                                    }
                                    return OneTrack.NetType.MOBILE_4G;
                                }
                            }
                            return OneTrack.NetType.MOBILE_3G;
                        }
                        return OneTrack.NetType.MOBILE_3G;
                    }
                    return OneTrack.NetType.MOBILE_2G;
                }
                return OneTrack.NetType.MOBILE_2G;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            } else {
                return OneTrack.NetType.UNKNOWN;
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 126), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
