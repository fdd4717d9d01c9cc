package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Hands one view event to the data SDK, off the caller's thread. */
class ViewDataTask implements Runnable {

    private final PageBean page;
    private final List<ItemBean> list;

    ViewDataTask(String cat, String module, String model, String id, String subId, String item, String sub, List<ItemBean> list) {
        this.page = new PageBean(cat, module, model, id, subId, item, sub);
        this.list = list;
    }

    @Override
    public void run() {
        DataSDK.report(new EventBean(EventBean.VIEW, page, list));
    }
}
