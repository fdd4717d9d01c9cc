/*
 * Drives the ReportData facade end to end: init fills the data SDK header, then a view, click,
 * back and anti event are queued and the loopers are run so the posted work reaches DataSDK. The
 * checks read back the event list in order and the header's fields, including a value set after
 * startEvent.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    @Test
    public void eventsReachTheDataSdkWithTheHeaderBroughtUpToDate() {
        // The first argument after the context becomes the header's devAppId; os is expected to be
        // "Other" under the test runtime.
        ReportData.init(RuntimeEnvironment.getApplication(), "app-1", "jar-2", "service-3", "client-4");
        HBean header = DataSDK.getHeader();
        assertEquals("app-1", header.get("devAppId"));
        assertEquals("Other", header.get("os"));

        ReportData.startEvent();
        ReportData.setFuid(42L);
        List<ItemBean> items = Collections.singletonList(new ItemBean("gift"));
        ReportData.createViewData("home", items);
        ReportData.createClickData("home", "pay");
        ReportData.createBackData("home");
        ReportData.createAntiData("login", "too late", 7L);
        // Event creation is posted to loopers, so every looper is idled before the events are
        // read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }

        List<EventBean> events = DataSDK.getEvents();
        // startEvent and setFuid add no events, so the four create calls give exactly four, in
        // call order.
        assertEquals(4, events.size());
        assertEquals(EventBean.VIEW, events.get(0).type);
        assertEquals(items, events.get(0).items);
        // The click event's page holds seven slots, with the page name first and the clicked
        // target third; the rest stay null.
        assertEquals(Arrays.asList("home", null, "pay", null, null, null, null), events.get(1).page.values);
        assertEquals(EventBean.BACK, events.get(2).type);
        // The anti event's long 7 is stored as the text "7" after its page and reason.
        assertEquals(Arrays.asList("login", "too late", "7"), events.get(3).page.values);
        // The header object read before setFuid now holds "42", so the update lands in that same
        // header.
        assertEquals("42", header.get("fuid"));
    }
}
