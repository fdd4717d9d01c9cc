/*
 * Back event task: passes the back event kind, the item list and seven page values, in this order,
 * on to PageDataTask.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

class BackDataTask extends PageDataTask {

    BackDataTask(String cat, String notice, String task, String email, String subId, String item, String sub, List<ItemBean> list) {
        super(EventBean.BACK, list, cat, notice, task, email, subId, item, sub);
    }
}
