package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Hands one event (its kind, the values that place it, its items) to the data SDK, off the caller's thread. */
abstract class PageDataTask implements Runnable {

    private final int type;
    private final PageBean page;
    private final List<ItemBean> list;

    PageDataTask(int type, List<ItemBean> list, String... values) {
        this.type = type;
        this.page = new PageBean(values);
        this.list = list;
    }

    @Override
    public void run() {
        DataSDK.report(new EventBean(type, page, list));
    }
}
