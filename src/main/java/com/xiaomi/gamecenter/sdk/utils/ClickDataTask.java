/*
 * Click event task: passes the click event kind, the item list and seven page values, in
 * constructor order, on to PageDataTask.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

class ClickDataTask extends PageDataTask {

    ClickDataTask(String cat, String module, String action, String itemTag, String subId, String item, String sub, List<ItemBean> list) {
        super(EventBean.CLICK, list, cat, module, action, itemTag, subId, item, sub);
    }
}
