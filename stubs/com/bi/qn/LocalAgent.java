// Stand-in for a social agent the host app supplies: no social app runs here, so every request is answered "not available".
package com.bi.qn;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import sdk.core.agent.AgentCallback;
import sdk.core.agent.AgentResult;

public class LocalAgent extends LNSD {
    public static final int AGENT_ID = 1;
    public static final int NOT_AVAILABLE = -1;

    private boolean inited;
    private AgentResult loginResult;
    /** The activity in front, as the lifecycle calls tell it. */
    public Activity resumed;
    /** The last share or invite request handed in. */
    public HashMap<String, String> lastRequest;

    private static AgentResult notAvailable() {
        return new AgentResult(NOT_AVAILABLE, "no social app on this device");
    }

    @Override
    public int getAgentId() {
        return AGENT_ID;
    }

    @Override
    public void init(Context context, Runnable ready) {
        inited = true;
        ready.run();
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return false;
    }

    @Override
    public void login(AgentCallback callback) {
        loginResult = notAvailable();
        callback.onResult(loginResult);
    }

    @Override
    public void loginWithScene(int scene, AgentCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        loginResult = null;
    }

    @Override
    public AgentResult getLoginResult() {
        return loginResult;
    }

    @Override
    public AgentResult getUserInfo() {
        return null;
    }

    @Override
    public void setUserInfo(HashMap<String, String> params) {
    }

    @Override
    public void updateUserInfo(AgentCallback callback) {
        callback.onResult(notAvailable());
    }

    @Override
    public void updateUserInfoByType(AgentCallback callback, int type) {
        callback.onResult(notAvailable());
    }

    @Override
    public void share(HashMap<String, String> params, AgentCallback callback) {
        lastRequest = params;
        callback.onResult(notAvailable());
    }

    @Override
    public void invite(HashMap<String, String> params, AgentCallback callback) {
        lastRequest = params;
        callback.onResult(notAvailable());
    }

    @Override
    public boolean inviteEnable() {
        return false;
    }

    @Override
    public void askPeopleForSomething(int requestType, String[] permissions, String reason, String denyText, AgentCallback callback) {
        callback.onResult(notAvailable());
    }

    @Override
    public void launchMiniProgram(String userName, String extInfo) {
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void openWxCustomer(String corpId, String chatId, AgentCallback callback) {
        callback.onResult(notAvailable());
    }

    @Override
    public void onResume(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onPause(Activity activity) {
        resumed = null;
    }
}
