/*
 * Keeps events in a local cache with one file per day. Each event becomes a small JSON object that
 * is encrypted by EventStore, encoded by ByteCodec and appended as one text line. writeAsync
 * passes writes to TaskExecutor. startUpload launches an EventUploadTask that reads today's lines
 * back, hands them to a callback and then clears the cache. That task shares the hasCache and
 * uploading flags with this class, and the synchronized methods take turns on the class lock when
 * they touch the cache files.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import stringguard.runtime.internal.codec.strings.StringDecoder;
import stringguard.runtime.internal.codec.strings.StringDecoder2;

public class EventCache {
    public static final long LEVEL_ZERO = 0;
    public static final long LEVEL_ONE = 1;
    public static final long LEVEL_TWO = 2;
    /**
     * A String.format pattern that takes the formatted date. writeToFile, clearCache and
     * readCachedEvents all build today's file name from it and from dateFormat, so they always
     * agree on which file is current.
     */
    private static String fileNameFormat = StringDecoder2.timer(new byte[]{}, 34);
    /**
     * SimpleDateFormat is not thread-safe. It is used only inside static synchronized methods,
     * which share the class lock, so only one thread formats with it at a time.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.adData(new byte[]{}, 128));
    private static boolean enabled = false;
    // Whether cached event files may be present on disk.
    private static volatile boolean hasCache = true;
    // Whether an upload task is currently running.
    private static volatile boolean uploading = false;
    private static final String PRIVATE_LABEL = StringDecoder2.timer(new byte[]{}, 154);
    private static final String PRIVATE_LABEL_ALT = StringDecoder2.timer(new byte[]{}, 153);
    public static final String LABEL = StringDecoder2.timer(new byte[]{}, 205);
    public static final String LABEL_ALT = StringDecoder.adData(new byte[]{}, 231);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Runs the file write on the caller's thread. Use writeAsync to run it on the executor
     * instead.
     */
    public static void write(String eventName, String data) {
        writeToFile(eventName, data);
    }

    /**
     * Appends the event to today's file and creates the file first if needed. Any exception is
     * logged and that event is dropped, with no retry.
     */
    private static synchronized void writeToFile(String eventName, String data) {
        String date = dateFormat.format(new Date());
        String format = String.format(fileNameFormat, date);
        File file = new File(getCacheDir(), format);
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    // The parent directories must exist before createNewFile, which otherwise
                    // throws IOException.
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.adData(new byte[]{}, 57), eventName);
            jSONObject.put(StringDecoder2.timer(new byte[]{}, 72), data);
            // readCachedEvents reverses these steps for each line: it decodes with ByteCodec and
            // then decrypts with EventStore. It relies on one event per line.
            byte[] encryptedJson = EventStore.encrypt(jSONObject.toString());
            // The second argument opens the file in append mode, so events already written that
            // day are kept.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(ByteCodec.encode(encryptedJson));
            bufferedWriter.newLine();
            // Set only after the append succeeded, so canUpload lets the next upload run.
            hasCache = true;
        } catch (Exception e2) {
            Logger2.error(StringDecoder.adData(new byte[]{}, 111), StringDecoder2.timer(new byte[]{}, 227) + e2.toString());
            e2.printStackTrace();
        } finally {
            // The buffered writer is closed first so its buffer is flushed into the FileWriter
            // before that one is closed.
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Returns the value it was given. EventUploadTask calls this with false when it finishes.
     */
    public static boolean setUploading(boolean value) {
        uploading = value;
        return value;
    }

    private static String getCacheDir() {
        // The cache directory sits under the app's internal files directory.
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.adData(new byte[]{}, 44);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isMarkerMissing() {
        // startUpload proceeds only while this file is absent.
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder.adData(new byte[]{}, 144)).exists();
    }

    public static boolean canUpload() {
        // True only when no upload is running and cache files may exist.
        return !uploading && hasCache;
    }

    public static void writeAsync(String eventName, String data) {
        TaskExecutor.execute(new EventWriteTask(eventName, data));
    }

    /**
     * Synchronized so that the canUpload check and setting uploading to true happen together, and
     * two calls cannot start two tasks. A null callback or a present marker file makes this a
     * no-op.
     */
    public static synchronized void startUpload(EventCallback eventCallback) {
        if (canUpload()) {
            if (eventCallback != null && isMarkerMissing()) {
                uploading = true;
                TaskExecutor.execute(new EventUploadTask(eventCallback));
            }
        }
    }

    // Creates one of two marker files and removes the other.
    public static void setMarker(boolean z) {
        // After a successful call, the file chosen by z exists and the other one is gone. An
        // IOException is logged and can leave both or neither in place.
        File file = new File(AppContext.getContext().getFilesDir(), StringDecoder.adData(new byte[]{}, 83));
        File file2 = new File(AppContext.getContext().getFilesDir(), StringDecoder2.timer(new byte[]{}, 215));
        try {
            if (z) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                }
                return;
            }
            file2.createNewFile();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e2) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder2.timer(new byte[]{}, 52));
            sb.append(z);
            sb.append(StringDecoder.adData(new byte[]{}, 175));
            Logger2.error(StringDecoder.adData(new byte[]{}, 179), sb.toString(), e2);
        }
    }

    // Deletes cached files; today's file is kept unless includeToday is true.
    public static synchronized void clearCache(boolean includeToday) {
        // The outer catch only logs. hasCache then keeps its old value.
        try {
            File file2 = new File(getCacheDir());
            if (file2.exists() && file2.isDirectory()) {
                String date = dateFormat.format(new Date());
                String format = String.format(fileNameFormat, date);
                File[] listFiles = file2.listFiles();
                for (int i2 = 0; i2 < listFiles.length; i2++) {
                    // Only regular files are deleted. Today's file, matched ignoring case, is
                    // spared when includeToday is false. Failed deletes are not checked.
                    if (listFiles[i2].isFile() && (includeToday || !listFiles[i2].getName().equalsIgnoreCase(format))) {
                        listFiles[i2].delete();
                    }
                }
                // hasCache is cleared only if the directory is really empty afterwards. A kept
                // today's file, a failed delete or a subdirectory leaves it true.
                if (file2.listFiles().length == 0) {
                    hasCache = false;
                }
            } else {
                hasCache = false;
            }
        } catch (Exception e2) {
            Logger2.error(StringDecoder.adData(new byte[]{}, 209), StringDecoder2.timer(new byte[]{}, 190) + e2.toString());
            e2.printStackTrace();
        }
    }

    /**
     * Reads only today's file. Returns null when that file does not exist, otherwise a list that
     * may be empty. If a line fails to decode or parse, reading stops there, the error is logged
     * and the events parsed so far are still returned.
     */
    public static synchronized List<JSONObject> readCachedEvents() {
        String date = dateFormat.format(new Date());
        String format = String.format(fileNameFormat, date);
        File file = new File(getCacheDir(), format);
        List<JSONObject> arrayList = new ArrayList<>();
        if (!file.exists()) {
            return null;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String d = EventStore.decrypt(ByteCodec.decode(line));
                JSONObject jSONObject = new JSONObject(d);
                arrayList.add(jSONObject);
            }
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            String adData2 = StringDecoder.adData(new byte[]{}, 174);
            sb2.append(StringDecoder.adData(new byte[]{}, 116));
            sb2.append(e.toString());
            Logger2.error(adData2, sb2.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
        // Keep only the latest 100 events.
        if (arrayList.size() > 100) {
            // For example, 130 lines give subList(30, 130), which keeps the 100 most recently
            // appended events. The result is a view of the full list.
            arrayList = arrayList.subList(arrayList.size() - 100, arrayList.size());
        }
        if (arrayList.size() > 0) {
            hasCache = true;
        }
        return arrayList;
    }
}
