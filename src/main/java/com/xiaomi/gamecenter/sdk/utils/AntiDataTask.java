package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;

/** An anti-addiction check's result: its code and message. */
class AntiDataTask extends PageDataTask {

    AntiDataTask(long retCode, String cat, String message) {
        super(EventBean.ANTI, null, cat, message, String.valueOf(retCode));
    }
}
