// Stand-in for the hot-fix proxy's redirect type: no patch is ever loaded.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
