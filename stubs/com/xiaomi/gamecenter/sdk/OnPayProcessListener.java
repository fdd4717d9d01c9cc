// Stand-in for the billing SDK's pay listener: told the payment's result code.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
