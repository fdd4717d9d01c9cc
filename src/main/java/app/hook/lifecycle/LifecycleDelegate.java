package app.hook.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.loader.registry.services.LifecycleService;

/**
 * 把 Application / Activity 生命周期事件转发给 GameSdkApi。
 */
@ServiceImpl
public class LifecycleDelegate implements LifecycleService {

    @Override
    public void warmUp() {
        GameSdkApi.getInstance();
    }

    @Override
    public void init(Context context) {
        GameSdkApi.getInstance().init();
    }


    @Override
    public void attachBaseContext(Application app, Context base) {
        GameSdkApi.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void applicationCreate(Application app) {
        GameSdkApi.getInstance().applicationOnCreate(app);
    }

    @Override
    public void activityCreate(Activity activity) {
        GameSdkApi.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityResume(Activity activity) {
        GameSdkApi.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityPause(Activity activity) {
        GameSdkApi.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityDestroy(Activity activity) {
        GameSdkApi.getInstance().activityOnDestroy(activity);
    }
}
