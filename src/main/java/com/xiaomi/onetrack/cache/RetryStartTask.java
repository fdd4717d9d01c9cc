package com.xiaomi.onetrack.cache;

public class RetryStartTask implements Runnable {
    public final RetryHandler handler;

    public RetryStartTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The first network event starts sending every stored event at once
        if (RetryHandler.getSending(handler).compareAndSet(false, true)) {
            handler.requestSend(2, true);
        }
    }
}
