package app.hook.lifecycle;

import android.app.Application;

/**
 * 针对 Application 做布尔判断的抽象入口。
 */
public abstract class AppGate {
    /**
     * @param app 当前 Application 实例
     */
    public abstract boolean allowInit(Application app);
}
