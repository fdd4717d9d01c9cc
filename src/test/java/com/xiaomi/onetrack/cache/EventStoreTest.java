/*
 * Exercises the event store, uploader, receivers, cleaners and file cache, which hand work between
 * TaskExecutor, WorkThreadHandler, BackgroundHandler and Handler loopers. Tests queue work, then
 * use latch barriers or looper idling before checking which Handler message codes are pending. The
 * uploader's private RetryHandler is reached by reflection, and an @After step clears its
 * messages, cancels the upload trigger and waits on the background handler so queued sends do not
 * run into later tests.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.cleanup.OldRecordCleaner;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.core.ActionReceiver;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.core.ReceiverRegistrar;
import com.xiaomi.onetrack.thread.BackgroundHandler;
import com.xiaomi.onetrack.upload.UploadReceiver;
import com.xiaomi.onetrack.upload.UploadTrigger;
import com.xiaomi.onetrack.util.HostProvider;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    /**
     * Queues a latch countdown on TaskExecutor and fails the test if it has not run within five
     * seconds; used as a barrier after queuing work there.
     */
    static void drainTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.execute(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * The same barrier for WorkThreadHandler, where postInsert does its work.
     */
    static void drainWorkThread() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        WorkThreadHandler.post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * Reads the private handler field of the EventUploader singleton, so tests can inspect and
     * clear the upload messages it has queued.
     */
    static RetryHandler uploadHandler() throws Exception {
        Field field = EventUploader.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (RetryHandler) field.get(EventUploader.getInstance());
    }

    /**
     * The extra text must be valid JSON, since JSONObject parses it here.
     */
    static EventPayload payload(String extra) throws Exception {
        return new EventPayload.Builder().setEventName("open").setToken("app").setType(1)
                .setExtra(new JSONObject(extra)).build();
    }

    @After
    public void stopPendingWork() throws Exception {
        // Queued sends would otherwise run, and log, during later tests
        uploadHandler().removeCallbacksAndMessages(null);
        // Cancelling the trigger handler stops a pending upload check from firing after the test.
        UploadTrigger.getHandler(UploadTrigger.getInstance()).cancel();
        CountDownLatch latch = new CountDownLatch(1);
        // The barrier waits for work already handed to BackgroundHandler before the next test
        // starts.
        BackgroundHandler.post(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void recordedEventGoesThroughBothStoresToDispatch() throws Exception {
        RetryHandler handler = uploadHandler();
        // Clearing code 1 first means the later check sees only a message posted by this test.
        handler.removeMessages(1);
        // A complete event reaches the database, which cannot open under hidden names: the task stops there
        EventStore.getInstance().postInsert(payload("{\"\":1}"));
        drainWorkThread();
        assertFalse(handler.hasMessages(1));
        // An event both stores reject is still dispatched by its type
        EventStore.getInstance().postInsert(payload("{}"));
        drainWorkThread();
        assertTrue(handler.hasMessages(1));
    }

    @Test
    public void uploadSendsNothingWhenStoreIsUnreadableAndHandlerHoldsSendsBehindRetry() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back for the host property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(HostProvider.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // upload answers true, yet the server counts no request, so nothing was sent.
            assertTrue(EventUploader.getInstance().upload(2));
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
            System.clearProperty(HostProvider.HOST_PROPERTY);
        }

        HandlerThread thread = new HandlerThread("retry");
        thread.start();
        RetryHandler handler = new RetryHandler(thread.getLooper());
        // Queues a send as message code 0, seen pending before the looper runs.
        handler.requestSend(0, false);
        assertTrue(handler.hasMessages(0));
        // Offline: the send is dropped by the gate and no retry is scheduled
        shadowOf(thread.getLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(handler.hasMessages(0));
        assertFalse(handler.hasMessages(1000));
        // While a retry is pending, new sends wait for it
        handler.sendEmptyMessageDelayed(1000, 60000);
        handler.requestSend(1, true);
        // With that retry pending, the new send is not queued as code 1.
        assertFalse(handler.hasMessages(1));
        thread.quit();
    }

    @Test
    public void broadcastsStartTheirTasks() throws Exception {
        Context context = AppContext.getContext();
        HandlerThread thread = new HandlerThread("network");
        thread.start();
        RetryHandler handler = new RetryHandler(thread.getLooper());
        EventStore.init(context);
        RetryHandler uploadHandler = uploadHandler();
        // Old messages are cleared so the checks below see only those caused by the broadcast.
        uploadHandler.removeMessages(0);
        UploadTrigger.UploadHandler triggerHandler = UploadTrigger.getHandler(UploadTrigger.getInstance());
        triggerHandler.cancel();

        ReceiverRegistrar.register(context);
        context.sendBroadcast(new Intent(""));
        // The main looper delivers the broadcast, the network thread's looper runs its messages,
        // then two TaskExecutor barriers follow.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(thread.getLooper()).idle();
        drainTasks();
        drainTasks();
        // Network receiver: the first event starts a send of everything
        assertTrue(RetryHandler.getSending(handler).get());
        // Event receiver: upload area 0 and a trigger upload
        assertTrue(uploadHandler.hasMessages(0));
        assertTrue(triggerHandler.hasMessages(0));
        // Upload receiver: a delayed upload check
        new UploadReceiver(UploadTrigger.getInstance()).onReceive(context, new Intent(""));
        // The upload receiver queues its delayed check as code 10.
        assertTrue(triggerHandler.hasMessages(10));
        // An ActionReceiver must be among the receivers registered with the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof ActionReceiver));
        thread.quit();
    }

    @Test
    public void cleanersStopAtTheUnopenableDatabase() throws Exception {
        // Setting false first lets the final check show the cleaners never changed the flag.
        UploadPolicy.setStoreEmpty(false);
        new ExpiredRecordCleaner(EventStore.getInstance()).run();
        new OldRecordCleaner(EventDatabase.getInstance()).run();
        EventDatabase.getInstance().deleteExpired();
        // The count that would decide the upload switch is never read
        assertFalse(UploadPolicy.isStoreEmpty());
    }

    @Test
    public void fileCacheReplaysNothingAndClearsItsFolder() throws Exception {
        List<String> replayed = new ArrayList<>();
        // A stray file in the files folder shows whether the upload task clears the folder.
        File stray = new File(AppContext.getContext().getFilesDir(), "stray");
        assertTrue(stray.createNewFile());
        EventCache.write("open", "{}");
        // The marker's hidden name is the files folder itself, so it is never missing
        EventCache.startUpload((name, data) -> replayed.add(name));
        assertTrue(EventCache.canUpload());

        // Running the task replays no event, deletes the stray file and turns canUpload false.
        new EventUploadTask((name, data) -> replayed.add(name)).run();
        assertTrue(replayed.isEmpty());
        assertFalse(stray.exists());
        assertFalse(EventCache.canUpload());
    }
}
