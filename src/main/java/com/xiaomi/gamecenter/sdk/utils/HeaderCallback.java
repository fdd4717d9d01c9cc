package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Brings the report header's time, network and user up to date before each event goes out. */
public class HeaderCallback implements DataSDK.HeaderListener {

    @Override
    public void refreshHeader() {
        if (ReportData.header != null) {
            ReportData.initHeader();
        }
    }
}
