package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Hands one anti-addiction result (code and message) to the data SDK, off the caller's thread. */
class AntiDataTask implements Runnable {

    private final PageBean page;

    AntiDataTask(long retCode, String cat, String message) {
        this.page = new PageBean(cat, message, String.valueOf(retCode));
    }

    @Override
    public void run() {
        DataSDK.report(new EventBean(EventBean.ANTI, page, null));
    }
}
