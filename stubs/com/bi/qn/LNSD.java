// Stand-in for the base of the social agents that the host app supplies by class name.
package com.bi.qn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.core.agent.AgentCallback;
import sdk.core.agent.AgentResult;

public abstract class LNSD {

    public abstract int getAgentId();

    /** Sets the agent up, then runs ready. */
    public abstract void init(Context context, Runnable ready);

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupportSocialAgent();

    public abstract void login(AgentCallback callback);

    public abstract void loginWithScene(int scene, AgentCallback callback);

    public abstract void logout();

    public abstract AgentResult getLoginResult();

    public abstract AgentResult getUserInfo();

    public abstract void setUserInfo(HashMap<String, String> params);

    public abstract void updateUserInfo(AgentCallback callback);

    public abstract void updateUserInfoByType(AgentCallback callback, int type);

    public abstract void share(HashMap<String, String> params, AgentCallback callback);

    public abstract void invite(HashMap<String, String> params, AgentCallback callback);

    public abstract boolean inviteEnable();

    public abstract void askPeopleForSomething(int requestType, String[] permissions, String reason, String denyText, AgentCallback callback);

    public abstract void launchMiniProgram(String userName, String extInfo);

    public abstract void openApplication();

    public abstract void openWxCustomer(String corpId, String chatId, AgentCallback callback);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
