/*
 * Sends stored events to the server in batches and acts on the reply. dispatch hands an area to
 * the RetryHandler bound to its own HandlerThread; upload reads one batch for that area from
 * EventStore, gzips its JSON text, encrypts it with AES under the first cached id from
 * SecretKeyManager and posts it. A zero reply code starts cloud config processing and lets the
 * sent rows be deleted; a -3 code makes SecretKeyManager fetch its config again, and the rows stay
 * for a later try.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.runtime.internal.codec.impl.StringDecoder;
import strings.runtime.internal.codec.impl.StringDecoder2;

/**
 * 上传管理类
 * 1. 往后台上传缓存的事件信息
 * 2. 根据上传结果删除缓存
 * 3. 下发云端配置
 */
public class EventUploader {

    public static final String KEY_CONFIG = null;
    public static final String KEY_TAG = null;

    public static final String KEY_VERSION = null;

    private static final String KEY_ENABLED = null;
    private static final String KEY_TIMESTAMP = null;
    private static final String KEY_ERROR = null;

    /**
     * Holder idiom: class initialization creates INSTANCE once, when getInstance is first called,
     * with no explicit locking.
     */
    public static class SingletonHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private SingletonHolder() {}

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return EventUploader.SingletonHolder.getInstance();
    }

    /**
     * Assigned only by initThread during construction; dispatch still checks it for null before
     * use.
     */
    private RetryHandler handler;

    /**
     * Binds the RetryHandler to the new thread's looper, so its messages are processed in order on
     * that thread, not on the caller's.
     */
    private void initThread(){
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 63));
        // The thread must be started first: getLooper returns null for a thread that is not alive.
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    private EventUploader() {
        initThread();
    }

    /**
     * Synchronized so concurrent callers reach requestSend one at a time; immediately is passed
     * through unchanged.
     */
    public synchronized void dispatch(int area, boolean immediately) {
        if (handler != null)
            handler.requestSend(area, immediately);
        else {
            Logger2.error(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 57));
        }
    }

    /**
     * 处理后台返回结果
     * 成功时下发配置
     *
     * @param jsonResult 返回结果
     */
    private boolean handleResponse(String jsonResult) {
        // Starts false, so a parse failure or any non-zero code reports the send as failed.
        boolean result = false;
        try {
            JSONObject resultJSON = new JSONObject(jsonResult);
            int code = resultJSON.optInt(StringDecoder.decode(new byte[]{}, 109));
            if (code == 0) {                //Success
                Logger2.info(StringDecoder.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 247));
                // Config processing is asynchronous, so this returns true without waiting for it.
                CloudConfigManager.processConfigAsync(resultJSON);
                result = true;
            } else if (code == -3) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 249));
                // Code -3 refreshes the key config so a later send reads freshly fetched ids; this
                // batch still counts as failed.
                com.xiaomi.onetrack.security.SecretKeyManager.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 240) + code);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 252), e);
        }
        return result;
    }

    /**
     * Loops over batches for one area until the store is empty, a send fails or a delete removes
     * nothing; returns false only when a send fails, leaving that batch stored.
     */
    public boolean upload(int area) {
        Logger2.info(StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 190));
        while (true) {
            QueryResult result = EventStore.getInstance().queryEvents(area);
            // Null means no stored events remain for this area.
            if (result == null) {
                Logger2.info(StringDecoder2.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 85) + area);
                return true;
            }
            ArrayList<Long> ids = result.ids;
            boolean sendResult = sendData(result.data);

            Logger2.info(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 138) + sendResult);
            if (!sendResult)
                return false;
            // Rows are removed only after the server accepted them, so a failed send leaves them
            // for the next try.
            int deleteCount = EventStore.getInstance().deleteByIds(ids);
            // Deleting nothing would make the next query return the same rows again, so the loop
            // stops instead of resending them.
            if(deleteCount == 0){
                Logger2.error(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 125), new Throwable());
                return true;
            }
            if (result.hasMore)
                break;
        }
        Logger2.info(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 59) + area);
        return true;
    }

    /**
     * Returns true only when the server replied with a non-empty body whose code is 0; any
     * exception along the way yields false.
     */
    private boolean sendData(JSONArray data) {
        boolean isSuccess = false;
        try {
            String host = HostProvider.getInstance().getHost();
            String originBody = data.toString();
            Logger2.info(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 196) + originBody);
            // Compression must come before encryption, since encrypted bytes do not compress.
            byte[] compress = gzipCompress(originBody);
            byte[] encrypt = encrypt(compress);
            // Logs the uncompressed text length beside the encrypted byte count.
            Logger2.info(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 99) + originBody.length() + StringDecoder2.decode(new byte[]{}, 233) + encrypt.length);
            String result = com.xiaomi.onetrack.net.HttpHelper.postBytes(host, encrypt);
            String logTag = StringDecoder2.decode(new byte[]{102, 81, 49, 104, 68, 109, 56, 76, 98, 104, 120, 90, 78, 49, 65, 53, 86, 122, 73, 61, 10
            }, 40);
            Logger2.info(logTag, StringDecoder2.decode(new byte[]{}, 137) + result);
            // A null or empty reply counts as failure without being parsed.
            if(!TextUtils.isEmpty(result)){
                isSuccess = handleResponse(result);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 40), e);
        }
        return isSuccess;
    }

    /**
     * Returns the gzip bytes of the input, or null when encoding or writing fails; both streams
     * are closed on every path.
     */
    private static byte[] gzipCompress(String input) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        try {
            baos = new ByteArrayOutputStream(input.getBytes(StringDecoder.decode(new byte[]{}, 219)).length);
            gos = new GZIPOutputStream(baos);

            gos.write(input.getBytes(StringDecoder2.decode(new byte[]{}, 159)));
            // finish writes the remaining compressed data and the gzip trailer; reading the buffer
            // before it would give truncated output.
            gos.finish();

            return baos.toByteArray();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 105) + e.toString());
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gos);
        }
        return null;
    }

    /**
     * AES-encrypts with the Base64-decoded first id from SecretKeyManager; getCachedIds may fetch
     * config over the network when none is cached.
     */
    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 53));
            return null;
        }
        String[] cipher = com.xiaomi.onetrack.security.SecretKeyManager.getInstance().getCachedIds();
        return com.xiaomi.onetrack.security.CryptoUtil.encryptAes(data, com.xiaomi.onetrack.security.ByteCodec.decodeToBytes(cipher[0]));
    }
}
