/*
 * Posts a body to a given address through the shared HttpClient and repacks the reply's status
 * code and body into an HttpResult; errors from the post are thrown to the caller, where upload
 * reinserts the batch.
 */
package app.core.timing.internal.service;

import app.core.base.util.http.HttpClient;
import app.core.base.util.http.HttpResponse;
import app.sdk.core.common.network.HttpResult;

/**
 * Posts a batch that the main upload refused to the fallback address.
 */
public class BackupUploader {

    private static final BackupUploader instance = new BackupUploader();

    public static BackupUploader getInstance() {
        return instance;
    }

    public HttpResult post(String url, byte[] data) throws Exception {
        HttpResponse reply = HttpClient.getInstance().post(url, data);
        HttpResult result = new HttpResult();
        result.setStatus(reply.getCode());
        result.setMessage(reply.getBody());
        return result;
    }
}
