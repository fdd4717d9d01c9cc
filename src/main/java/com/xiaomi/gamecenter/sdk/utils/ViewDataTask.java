/*
 * View event task: passes the view event kind, the item list and seven page values, in this order,
 * on to PageDataTask.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

class ViewDataTask extends PageDataTask {

    ViewDataTask(String cat, String module, String model, String id, String subId, String item, String sub, List<ItemBean> list) {
        super(EventBean.VIEW, list, cat, module, model, id, subId, item, sub);
    }
}
