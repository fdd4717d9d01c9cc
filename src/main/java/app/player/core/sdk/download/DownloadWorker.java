/*
 * Runs as a WorkManager job that downloads a URL into a file and can resume a partial file.
 * `startWork` wraps `createCallback` in a future. `createCallback` reads the input data and calls
 * `download`, which sends an asynchronous OkHttp request for the missing bytes. The response
 * callback writes the bytes through a `RandomAccessFile`, posts `DownloadEvent`s on the default
 * EventBus, calls `saveFile` and finally completes the future through the adapter callback. The
 * fields carry the state shared between those callbacks, and `onStopped` cancels the stored call.
 */
package app.player.core.sdk.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

import app.core.common.sdk.strings.Keys;
import app.core.common.sdk.strings.StringDecoder2;
import app.player.core.sdk.analytics.Tracker;
import app.sdk.core.common.util.CompositeKeyPrefs;
import app.player.core.sdk.util.Logger2;
import app.player.core.sdk.util.MediaScanner;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.xiaomi.onetrack.util.IoUtils;

public class DownloadWorker extends ListenableWorker {

    public Call downloadCall;

    public long downloadedLength;

    public RandomAccessFile output;

    public OkHttpClient client;

    public int lastProgress;

    public DownloadWorker(@NonNull Context context,
                    @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        
        // The future stays pending until the callback built inside completes it; the object
        // returned from the lambda only serves as the adapter's debug tag.
        return CallbackToFutureAdapter.getFuture(completer -> createCallback(completer));
    }

    
    private Object createCallback(CallbackToFutureAdapter.Completer completer) {
        
        // Bridges to the future: onFailure fails it and onResponse marks success. `download` calls
        // onResponse only after the whole body has been written.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                
                completer.set(Result.success());
            }
        };

        // Missing keys fall back to debug false, id and sid 1, timeout -1 and m3u8 true; the
        // string values come back null.
        Data data = getInputData();
        String url = data.getString(StringDecoder2.decode(new byte[]{}, 30));
        String dir = data.getString(StringDecoder2.decode(new byte[]{}, 243));
        boolean debug = data.getBoolean(Keys.decode(new byte[]{}, 41), false);
        int id = data.getInt(Keys.decode(new byte[]{}, 88), 1);
        int sid = data.getInt(Keys.decode(new byte[]{}, 27), 1);
        
        // timeout becomes the taskId of every posted event and, on failure, the progress value
        // too.
        long timeout = data.getLong(StringDecoder2.decode(new byte[]{}, 213), -1);
        boolean m3u8 = data.getBoolean(Keys.decode(new byte[]{}, 93), true);
        String title = data.getString(Keys.decode(new byte[]{}, 92));
        String type = data.getString(Keys.decode(new byte[]{}, 40));
        // Returns as soon as the request is enqueued; the work finishes on OkHttp's callback
        // thread.
        download(url, dir, timeout, title, type, debug, m3u8, id, sid, callback);

        return callback;
    }

    public void download(String url, String dir, long timeout, String title, String type,
                          boolean debug, boolean m3u8, int id, int sid,
                          Callback callback) {
        // Target path is dir with a fixed suffix appended.
        File file = new File(dir + StringDecoder2.decode(new byte[]{}, 23));
        Logger2.debug(Keys.decode(new byte[]{}, 236),
                StringDecoder2.decode(new byte[]{}, 182) + file.getPath());
        // A regular file that already exists is opened here and its length becomes the resume
        // offset; otherwise the offset is 0 and output stays null until the response arrives.
        if (!file.exists() || file.isDirectory()) {
            downloadedLength = 0;
        } else {
            // Resume from the bytes already written to the file
            try {
                output = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 154));
                downloadedLength = output.length();
            } catch (FileNotFoundException e) {
                // An open failure fails the future at once, and no request is sent.
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        }
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 171),
                Keys.decode(new byte[]{}, 30) + downloadedLength);

        client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Ask only for the part of the file that is still missing
        String value = Keys.decode(new byte[]{}, 63) + downloadedLength + StringDecoder2.decode(new byte[]{}, 116);
        requestBuilder.header(Keys.decode(new byte[]{}, 66), value);
        Request request = requestBuilder.build();
        // Kept in a field so onStopped can cancel it.
        downloadCall = client.newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Closes a file opened for resuming before the failure is posted as state 3 and
                // the future fails.
                IoUtils.closeQuietly(output);
                post(new DownloadEvent(timeout, 3, (int)timeout, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                int code = response.code();
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 78) + code);
                // 206 Partial Content: append the rest of the file; 200: the whole file, written from the start
                if (code == 206 || code == 200) {
                    // A plain 200 carries the whole file, so the offset resets and writing
                    // restarts at byte 0.
                    if (code == 200) {
                        downloadedLength = 0;
                    }
                    byte[] buffer = new byte[2048];

                    int len;
                    int currentProgress;
                    long nowLen;
                    long sumLen;
                    try {
                        // For a 206 this is the remaining length, so the total is offset plus
                        // contentLength.
                        long contentLength = response.body().contentLength();
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 98), Keys.decode(new byte[]{}, 104) + contentLength);
                        trackAd(debug, title, type, id, sid, url);
                        // The starting share goes out as the event's position with progress 0:
                        // 3000 bytes on disk and 7000 remaining give (int)(3000/10000*100) = 30.
                        post(new DownloadEvent(timeout, 0, 0, (int)(downloadedLength * 1.0F / (downloadedLength + contentLength) * 100)));
                        inputStream = response.body().byteStream();

                        // Set only when no resume file was opened in `download`.
                        if (output == null) {
                            output = new RandomAccessFile(file, Keys.decode(new byte[]{}, 159));
                        }
                        nowLen = downloadedLength;
                        sumLen = nowLen + contentLength;
                        output.seek(downloadedLength);

                        while ((len = inputStream.read(buffer)) != -1) {
                            nowLen += len;
                            output.write(buffer, 0, len);

                            // Float ratio truncated to an int: 4096 of 10000 bytes gives 40.
                            currentProgress = (int)(nowLen * 1.0F / sumLen * 100);

                            // Report only when the percentage has grown
                            if (currentProgress > lastProgress) {
                                lastProgress = currentProgress;
                                long pointer = output.getFilePointer();

                                Logger2.debug(Keys.decode(new byte[]{}, 12), Keys.decode(new byte[]{}, 242) + lastProgress);
                                Logger2.debug(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 76) + pointer);
                                report(lastProgress, url, debug);
                                post(new DownloadEvent(timeout, 1, currentProgress, pointer));
                            }
                        }
                        // Only after the stream ends is the file recorded, state 2 posted with its
                        // path and progress 100, and the future completed.
                        saveFile(file.getPath(), url, debug, m3u8);
                        post(new DownloadEvent(timeout, 2, file.getPath()));

                        callback.onResponse(call, response);

                    } catch (IOException e) {
                        // A read or write error posts state 3 and fails the future. The finally
                        // block then closes both streams and ignores errors raised while closing.
                        post(new DownloadEvent(timeout, 3, (int)timeout, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (output != null) {
                                output.close();
                            }
                        } catch (IOException e) {
                        }
                    }

                } else {

                    // Any other status closes the body and the resume file, then fails with the
                    // response's message as the IOException text.
                    ResponseBody resp = response.body();
                    if (resp != null) {
                        Logger2.debug(Keys.decode(new byte[]{}, 139),
                                Keys.decode(new byte[]{}, 150) + resp.toString());
                        resp.close();
                    }
                    IoUtils.closeQuietly(output);
                    IOException e = new IOException(response.message());
                    post(new DownloadEvent(timeout, 3, (int)timeout, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }
    
    /**
     * Events are posted from OkHttp's callback thread to whichever subscribers are registered on
     * the default bus.
     */
    public void post(DownloadEvent event) {
        EventBus.getDefault().post(event);
    }
    
    /**
     * Stores the url-to-path mapping under a fixed preference name so later lookups by url find
     * the file. When m3u8 is true the file is also passed to the media scanner.
     */
    public final void saveFile(String path, String url, boolean debug, boolean m3u8) {
        File file = new File(path);
        
        if (debug) {
            Tracker.get(getApplicationContext())
                    .put(file, url);
        }
        
        CompositeKeyPrefs.putString(StringDecoder2.decode(new byte[]{}, 170), url, path);
        
        if (m3u8) {
            MediaScanner.scan(getApplicationContext(), file);
        }
    }
    
    /**
     * Forwards to the tracker only in debug mode.
     */
    public final void report(int percent, String url, boolean debug) {
        if (debug) {
            Tracker.get(getApplicationContext())
                    .report(percent, url);
        }
    }
    
    /**
     * Called once per successful response, before any bytes are written.
     */
    public final void trackAd(boolean debug, String title, String type, int id, int sid, String url) {
        if (debug) {
            Tracker.get(getApplicationContext())
                    .track(title, type, url, id, sid);
        }
    }
    
    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger2.debug(Keys.decode(new byte[]{}, 8),
                StringDecoder2.decode(new byte[]{}, 67));
        // Cancelling makes the pending enqueue or the ongoing body read end in an IOException. The
        // download then takes its failure path, posting state 3 and failing the future.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }
}
