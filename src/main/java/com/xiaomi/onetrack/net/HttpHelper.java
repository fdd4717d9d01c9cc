/*
 * Issues blocking HTTP calls and returns the response body as a string, or null when a call fails.
 * The post and get overloads all funnel into request, which turns a parameter map into an encoded
 * query through buildQuery and, when signing is asked for, appends a digest made by signParams.
 * Depending on the method string passed in, that query either extends the URL or is written as the
 * request body. postBytes sends a raw byte body with headers drawn from SecretKeyManager,
 * NetworkUtils and AppContext, and isReachable probes a URL while following redirects by hand. The
 * methods share only the log tag and timeout constants and keep no state between calls.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.security.DigestUtils;
import com.xiaomi.onetrack.security.SecretKeyManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class HttpHelper {

    private static String LOG_TAG = StringDecoder2.timer(new byte[]{}, 233);

    /**
     * Bounds the loop in isReachable: the original request plus up to three followed redirects,
     * four requests at most; if the third redirect target again answers 3xx, the loop ends without
     * following it.
     */
    private static final int MAX_REDIRECTS = 3;

    private static final String TEXT_146 = StringDecoder2.timer(new byte[]{}, 146);

    private static final String TEXT_117 = StringDecoder.adData(new byte[]{}, 117);

    private static final String TEXT_89 = StringDecoder.adData(new byte[]{}, 89);

    private static final String TEXT_209 = StringDecoder.adData(new byte[]{}, 209);

    private static final String TEXT_23 = StringDecoder.adData(new byte[]{}, 23);

    private static final String TEXT_254 = StringDecoder2.timer(new byte[]{}, 254);

    /**
     * Applied to every connection opened here, in postBytes, isReachable and request alike.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;

    public static final int READ_TIMEOUT_MS = 15000;

    public static final String TEXT_217 = StringDecoder.adData(new byte[]{}, 217);

    public static final String TEXT_104 = StringDecoder.adData(new byte[]{}, 104);

    public static final String TEXT_84 = StringDecoder2.timer(new byte[]{}, 84);

    public static final String TEXT_149 = StringDecoder2.timer(new byte[]{}, 149);

    public static final String TEXT_211 = StringDecoder.adData(new byte[]{}, 211);

    // prevent instantiation
    private HttpHelper() {
    }

    /**
     * Signs by default. Failures surface as a null return, because request catches its own
     * exceptions.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    public static String post(String url, Map<String, String> params, boolean needSign) throws IOException {
        // The method string is matched inside request against its own constants, which decides
        // whether the query goes into the URL or into the body.
        return request(StringDecoder2.timer(new byte[]{}, 85), url, params, needSign);
    }

    public static String postBytes(String url, byte[] bytes) throws IOException {
        // A null array throws NullPointerException here, before any connection is opened.
        Logger2.debug(LOG_TAG, StringDecoder.adData(new byte[]{}, 248) + url + StringDecoder2.timer(new byte[]{}, 150) + bytes.length);

        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder2.timer(new byte[]{}, 62));
            conn.setRequestProperty(StringDecoder2.timer(new byte[]{}, 218),
                    StringDecoder.adData(new byte[]{}, 176));
            // The second element of the getCachedIds array becomes a header value, and the same
            // value is logged further down.
            String cachedId = SecretKeyManager.getInstance().getCachedIds()[1];
            conn.setRequestProperty(StringDecoder2.timer(new byte[]{}, 170), cachedId);
            conn.setRequestProperty(StringDecoder2.timer(new byte[]{}, 131),
                    Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecoder.adData(new byte[]{}, 200),
                    NetworkUtils.getNetType(AppContext.getContext()).toString());

            conn.setRequestProperty(StringDecoder.adData(new byte[]{}, 3),
                    AppContext.getAppIdentifier());
            conn.setRequestProperty(StringDecoder.adData(new byte[]{}, 15), StringDecoder.adData(new byte[]{}, 64));

            Logger2.debug(LOG_TAG, StringDecoder2.timer(new byte[]{}, 191) + cachedId);
            // getOutputStream connects, so every request property must already be set; setting one
            // after this point makes HttpURLConnection throw IllegalStateException.
            os = conn.getOutputStream();
            os.write(bytes, 0, bytes.length);
            os.flush();

            // For an error status, getInputStream throws IOException, so error bodies are never
            // read and the catch below leads to a null return.
            int responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] responseBytes = IoUtils.readBytes(is);
            Logger2.debug(LOG_TAG,
                    String.format(StringDecoder.adData(new byte[]{}, 58), url, responseCode));
            return new String(responseBytes, StringDecoder2.timer(new byte[]{}, 104));
        } catch (IOException e) {
            Logger2.error(LOG_TAG,
                    String.format(StringDecoder2.timer(new byte[]{}, 242), url, e.getMessage()));
        } finally {
            // Runs on success and failure alike, releasing both streams before the connection is
            // disconnected.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.disconnectQuietly(conn);
        }
        return null;
    }

    /**
     * A null or empty URL is treated as reachable, with no request made.
     */
    public static boolean isReachable(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            Logger2.debug(LOG_TAG, StringDecoder.adData(new byte[]{}, 84));
            return true;
        }

        HttpURLConnection conn = null;
        int redirections = 0;
        int code = 0;

        try {
            // redirects are followed by hand, at most MAX_REDIRECTS times
            while (redirections < MAX_REDIRECTS) {
                // On the first pass code is 0, so this branch runs only after a previous answer
                // was 3xx, while conn still holds that response. A missing header makes location
                // null, and new URL then throws, which the generic catch turns into false.
                if (code / 100 == 3) {
                    redirections++;
                    String location = conn.getHeaderField(StringDecoder.adData(new byte[]{}, 130));
                    IoUtils.disconnectQuietly(conn);
                    urlString = location;
                    Logger2.debug(LOG_TAG, StringDecoder2.timer(new byte[]{}, 213) + location);
                }
                conn = (HttpURLConnection) new URL(urlString).openConnection();
                // Automatic following is off so that each 3xx is seen here and counted against
                // MAX_REDIRECTS.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(StringDecoder.adData(new byte[]{}, 151));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                code = conn.getResponseCode();
                Logger2.debug(LOG_TAG, StringDecoder.adData(new byte[]{},
                        192) + urlString + StringDecoder.adData(new byte[]{}, 177) + code);

                // Decided by status class: 5xx is unreachable, 3xx loops to follow the new
                // location, and anything else counts as reachable. For example 404 gives 404/100 =
                // 4 and returns true, while 503 gives 5 and returns false.
                if (code / 100 == 5 || code / 100 == 3) {
                    if (code / 100 != 3) {
                        return false;
                    }
                } else {
                    return true;
                }
            }

            // Reached only after three followed redirects when the last answer was still 3xx; this
            // case also counts as reachable.
            Logger2.debug(LOG_TAG, StringDecoder.adData(new byte[]{}, 246));
            return true;
        } catch (ProtocolException e) {
            // Only a ProtocolException whose message contains a fixed substring counts as
            // reachable; any other falls through to return false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage()
                    .contains(StringDecoder.adData(new byte[]{}, 167))) {
                Logger2.debug(LOG_TAG, StringDecoder.adData(new byte[]{}, 73));
                return true;
            }
        } catch (Exception e2) {
            Logger2.error(LOG_TAG,
                    StringDecoder2.timer(new byte[]{}, 214) + e2.getMessage());
        } finally {
            // Any exception from the disconnect is swallowed here so it cannot replace the value
            // already being returned.
            try {
                IoUtils.disconnectQuietly(conn);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static String get(String url) throws IOException {
        // With no parameters and no signing, the URL is requested exactly as given.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean needSign) throws IOException {
        return request(StringDecoder.adData(new byte[]{}, 40), url, params, needSign);
    }

    /**
     * Catches every Exception, logs it and returns null, so the IOException declared by the public
     * callers never comes from here.
     */
    private static String request(String method, String url, Map<String, String> params, boolean needSign) {
        // Keeps the URL from before any query is appended, so the log line below leaves out the
        // parameters and the signature.
        final String rawUrl = url;
        OutputStream os = null;
        InputStream is = null;
        HttpURLConnection conn = null;

        try {
            String query = null;
            if (params != null) {
                query = buildQuery(params, needSign);
            }

            // Only for this method constant, and only when a query exists, is the query joined
            // onto the URL after a separator; otherwise the URL is left unchanged.
            if (StringDecoder2.timer(new byte[]{}, 120).equals(method) && query != null) {
                url += StringDecoder2.timer(new byte[]{}, 131) + query;
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // One match sets a method with no body; a second writes the query as the body, and
            // only when a query exists. If neither branch applies, HttpURLConnection keeps its
            // default method, GET.
            if (StringDecoder.adData(new byte[]{}, 75).equals(method)) {
                conn.setRequestMethod(StringDecoder2.timer(new byte[]{}, 146));
            } else if (StringDecoder.adData(new byte[]{}, 36).equals(method) && query != null) {
                conn.setRequestMethod(StringDecoder2.timer(new byte[]{}, 64));
                conn.setRequestProperty(StringDecoder.adData(new byte[]{}, 2),
                        StringDecoder2.timer(new byte[]{}, 210));
                // Has to come before getOutputStream, which would otherwise refuse to give a
                // writable stream.
                conn.setDoOutput(true);
                byte[] entity = query.getBytes(StringDecoder.adData(new byte[]{}, 157));
                os = conn.getOutputStream();
                os.write(entity, 0, entity.length);
                os.flush();
            }
            int responseCode = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] bytes = IoUtils.readBytes(is);
            Logger2.debug(LOG_TAG, String.format(StringDecoder2.timer(new byte[]{}, 164), rawUrl, responseCode));
            return new String(bytes, StringDecoder.adData(new byte[]{}, 35));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, StringDecoder2.timer(new byte[]{}, 110), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.disconnectQuietly(conn);
        }

        return null;
    }

    /**
     * Joins encoded key-value pairs in the map's iteration order and skips null or empty keys. A
     * null value is swapped for a constant before encoding, whereas signParams appends it as the
     * text null. Example: with a map of "a" to "1" and "" to "x", only the "a" pair is written,
     * then the signature pair.
     */
    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The separator goes in only once a pair already exists, so the query never starts
                // with one.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.adData(new byte[]{}, 223));
                }
                sb.append(URLEncoder.encode(entry.getKey(), StringDecoder2.timer(new byte[]{}, 46)));
                sb.append(StringDecoder2.timer(new byte[]{}, 228));
                sb.append(URLEncoder.encode((entry.getValue() == null ?
                        StringDecoder.adData(new byte[]{}, 42) : entry.getValue()),
                        StringDecoder.adData(new byte[]{}, 41)));
            }

            // The signature is worked out from the raw map, not from the encoded text, and is
            // always appended as the last pair.
            if (needSign) {
                String sign = signParams(params);
                if (sb.length() > 0) {
                    sb.append(StringDecoder2.timer(new byte[]{}, 71));
                }
                sb.append(URLEncoder.encode(StringDecoder2.timer(new byte[]{}, 245), StringDecoder2.timer(new byte[]{}, 44)));
                sb.append(StringDecoder2.timer(new byte[]{}, 14));
                sb.append(URLEncoder.encode(sign, StringDecoder2.timer(new byte[]{}, 40)));
            }

        } catch (UnsupportedEncodingException e) {
            // On an unsupported encoding name, whatever pairs were built before the failure are
            // still returned.
            Logger2.error(LOG_TAG, StringDecoder2.timer(new byte[]{}, 216));
        }
        return sb.toString();
    }

    /**
     * Concatenates key then value for each non-empty key in ascending String order, so the digest
     * does not depend on map iteration order. It then appends a constant and hashes the result.
     * Example: a map of "b" to "2" and "a" to "1" gives "a1b2" followed by the constant. A null
     * map hashes the constant alone.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key).append(params.get(key));
            }
        }
        sb.append(StringDecoder.adData(new byte[]{}, 231));
        return DigestUtils.primaryDigestHex(sb.toString());
    }
}
