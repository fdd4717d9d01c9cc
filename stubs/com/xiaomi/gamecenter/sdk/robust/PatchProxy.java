// Stand-in for the hot-fix proxy: answers "no patch", so each method's own body runs.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static class Result {
        public boolean isSupported;
    }

    public static Result proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                               int methodNumber, Class[] paramTypes, Class returnType) {
        return new Result();
    }
}
