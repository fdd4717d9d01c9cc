package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Hands one click event to the data SDK, off the caller's thread. */
class ClickDataTask implements Runnable {

    private final PageBean page;
    private final List<ItemBean> list;

    ClickDataTask(String cat, String module, String action, String itemTag, String subId, String item, String sub, List<ItemBean> list) {
        this.page = new PageBean(cat, module, action, itemTag, subId, item, sub);
        this.list = list;
    }

    @Override
    public void run() {
        DataSDK.report(new EventBean(EventBean.CLICK, page, list));
    }
}
