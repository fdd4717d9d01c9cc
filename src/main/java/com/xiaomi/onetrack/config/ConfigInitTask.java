/*
 * Runnable whose only work is calling RemoteConfigManager.refresh when run.
 */
package com.xiaomi.onetrack.config;

public class ConfigInitTask implements Runnable {

    @Override
    public void run() {
        RemoteConfigManager.refresh();
    }
}
