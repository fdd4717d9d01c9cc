/*
 * Keeps a registry of LNSD agents and forwards app calls to them by numeric agent id. init() runs
 * once: loadXmlConfig collects agent class names from XML strings supplied by ConfigReader into
 * configValues, and registerAgent creates each class by reflection. An agent joins the agents list
 * only when its own init callback runs. init then reads an XML asset to choose defaultAgentId. The
 * activity* methods pass lifecycle events to every registered agent, and most other methods look
 * up one agent with getAgent and forward, many of them through ThreadUtils.post. Separately, a
 * wxAppid string is held, and AppIdListener callbacks that are waiting for it are delivered when
 * it is set.
 */
package com.n.wxagent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bi.qn.LNSD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sdk.common.common.util.util.StringDecoder;
import sdk.common.common.util.util.StringDecoder2;
import sdk.core.agent.AgentCallback;
import sdk.core.agent.AgentResult;
import sdk.core.agent.AppIdListener;
import sdk.core.common.common.agent.SdkSettings;
import sdk.core.common.common.util.ContextHolder;
import sdk.core.common.util.tools.ConfigReader;
import sdk.core.common.util.tools.Logger;
import sdk.core.common.util.tools.ThreadUtils;
import com.xiaomi.onetrack.util.IoUtils;

public class WxAgentManager {
    /**
     * Filled only from agent init callbacks, so list order is the order in which those callbacks
     * ran. getAgent returns the first match, so a later agent with a duplicate id is never
     * reached.
     */
    private List<LNSD> agents;
    /**
     * Set to true before loading starts, so later calls, including one from every
     * activityOnCreate, return at once. It stays true even if loading fails, so loading is never
     * retried.
     */
    private boolean inited;
    /**
     * Stays 0 until init runs; init sets it to 1 and may then change it to 2, 3 or 4 from the
     * asset.
     */
    private int defaultAgentId;
    /**
     * Created lazily by getInstance. Many methods below look agents up through getInstance()
     * rather than this, so they act on the singleton's list whichever instance they are called on.
     */
    private static WxAgentManager instance;
    /**
     * Created lazily by registerWxConfigCallback and holds listeners still waiting for the app id.
     * It is copy-on-write, so dispatchWxConfig can remove entries while it iterates.
     */
    private CopyOnWriteArrayList<AppIdListener> wxConfigCallbacks;
    /**
     * volatile so that a value written by setWxAppid is visible to registerWxConfigCallback when
     * that runs on another thread.
     */
    private volatile String wxAppid;
    /**
     * Static, so it is shared across all instances. It is cleared at the start of each
     * loadXmlConfig call, so only the names from the latest load remain.
     */
    private static final List<String> configValues = new ArrayList<String>() {};

    public WxAgentManager() {
        agents = new ArrayList<LNSD>();
        inited = false;
        defaultAgentId = 0;
    }

    /**
     * Static accessor that the anonymous Runnable in registerAgent uses to reach this instance's
     * list.
     */
    public static List<LNSD> getAgents(WxAgentManager manager) {
        return manager.agents;
    }

    /**
     * Each pending listener receives the current wxAppid and is then removed, so this path calls a
     * listener at most once. When nothing is pending, it logs a warning and returns. It locks on
     * the class object rather than the instance.
     */
    private void dispatchWxConfig() {
        synchronized (WxAgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 21),
                        StringDecoder.decode(new byte[]{}, 96));
                return;
            }
            for (AppIdListener wxConfigCallback : wxConfigCallbacks) {
                wxConfigCallback.onEvent(wxAppid);
                // Removing during the for-each loop is allowed here because the
                // CopyOnWriteArrayList iterator walks a snapshot taken before the loop.
                wxConfigCallbacks.remove(wxConfigCallback);
            }
        }
    }

    // Collects the agent class names found in the XML configs
    private void loadXmlConfig(Context context) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 29));
        if (context == null) {
            return;
        }
        // Clearing first means an early return below leaves the list empty, and init then
        // registers no agents.
        configValues.clear();

        try {
            try {
                // The config name is looked up in SdkSettings; ConfigReader turns it into a list
                // of XML documents held as strings.
                String configName = SdkSettings.getInstance().get(StringDecoder2.decode(new byte[]{}, 188));
                Logger.info(StringDecoder2.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 196) + configName);
                List<String> bases = ConfigReader.read(context, configName);
                Logger.info(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 87) + bases);
                // A null or empty list ends loading with no class names collected.
                if (bases == null || bases.size() == 0) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 94));
                    return;
                }
                for (String base : bases) {
                    // Each string is parsed with the platform default charset. A parse failure
                    // throws out of the whole loop into the catches below, so the remaining
                    // strings are skipped, while names already added are kept.
                    Element config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(base.getBytes())).getDocumentElement();
                    if (config == null) {
                        continue;
                    }
                    Logger.info(StringDecoder2.decode(new byte[]{}, 248),
                            StringDecoder.decode(new byte[]{}, 20));
                    // Only the first matching element in each document is used, and its full text
                    // content is taken as a class name.
                    Element agentElement = (Element) config.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 183)).item(0);
                    if (agentElement == null) {
                        continue;
                    }
                    configValues.add(agentElement.getTextContent());
                    Logger.info(StringDecoder.decode(new byte[]{}, 110),
                            StringDecoder2.decode(new byte[]{}, 218) + agentElement.getTextContent());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            Logger.info(StringDecoder.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 170));
            throw t;
        }
        // Reached after normal completion or after a caught parser exception, but not after the
        // early returns above.
        Logger.info(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 219));
    }

    // Loads an agent class by name and adds it once it has initialised
    private void registerAgent(final String className) {
        Logger.info(StringDecoder.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 80) + className);
        // A null name is ignored without logging a failure.
        if (className == null) {
            return;
        }
        final Class<LNSD> clazzBase = LNSD.class;
        ClassLoader loader = getClass().getClassLoader();
        try {
            // The class is loaded through this class's own loader. Any exception while loading,
            // instantiating or initialising is swallowed, so one bad name does not stop the names
            // after it.
            Class<?> clazz = loader.loadClass(className);
            // Classes that are not LNSD subtypes are skipped without any message.
            if (clazzBase.isAssignableFrom(clazz)) {
                // newInstance needs an accessible no-argument constructor; without one, the
                // exception lands in the empty catch.
                final LNSD agent = (LNSD) clazz.newInstance();
                Logger.info(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 13));
                // The agent is added only when it runs this Runnable. If its init never calls
                // back, getAgent never finds it and every lookup for its id returns null.
                agent.init(ContextHolder.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 212) + className);
                        getAgents(WxAgentManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    static public WxAgentManager getInstance() {
        if (instance == null) {
            instance = new WxAgentManager();
        }
        return instance;
    }

    /**
     * This and the lifecycle methods below forward the event to every agent currently in the list,
     * in list order. An agent that is not yet registered misses the event.
     */
    public void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onActivityResult(act, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity act, Configuration newConfig) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onConfigurationChanged(act, newConfig);
        }
    }

    /**
     * init runs first, so an agent whose init callback has already run is in the list and gets
     * this onCreate. Agents added later miss this call.
     */
    public void activityOnCreate(Activity act) {
        init();
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onCreate(act);
        }
    }

    public void activityOnDestroy(Activity act) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onDestroy(act);
        }
    }

    public void activityOnNewIntent(Activity act, Intent intent) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onNewIntent(act, intent);
        }
    }

    public void activityOnPause(Activity act) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onPause(act);
        }
    }

    public void activityOnRestart(Activity act) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onRestart(act);
        }
    }

    public void activityOnResume(Activity act) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onResume(act);
        }
    }

    public void activityOnSaveInstanceState(Activity act, Bundle outState) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onSaveInstanceState(act, outState);
        }
    }

    public void activityOnStop(Activity act) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onStop(act);
        }
    }

    public void activityonStart(Activity act) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            agent.onStart(act);
        }
    }

    /**
     * Does nothing when no agent has this id. The result is written into a new map that is not
     * kept.
     */
    public void askPeopleForSomething(final int requestType, final String[] permissions, final String reason, final String denyText, final int agentId) {
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent;
        agent = mgr.getAgent(agentId);
        if (agent != null) {
            agent.askPeopleForSomething(requestType, permissions, reason, denyText, new AgentCallback() {
                @Override
                public void onResult(AgentResult agentResult) {
                    agentResult.writeTo(new HashMap<>());
                }
            });
        }
    }

    /**
     * Linear scan by getAgentId. It returns null when no match exists, including before init or
     * before an agent's init callback has run.
     */
    public LNSD getAgent(int agentId) {
        Iterator<LNSD> it = agents.iterator();
        while (it.hasNext()) {
            LNSD agent = it.next();
            if (agent.getAgentId() == agentId) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init, this looks up id 0.
     */
    public LNSD getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * Returns null when the agent is missing or has no login result; otherwise it returns a new
     * map filled by writeTo.
     */
    public HashMap<String, String> getLoginResult(final int agentId) {
        LNSD agent = WxAgentManager.getInstance().getAgent(agentId);
        HashMap<String, String> result = null;
        if (agent != null) {
            final AgentResult userResult = agent.getLoginResult();
            if (userResult != null) {
                userResult.writeTo(result = new HashMap<>());
            }
        }
        return result;
    }

    /**
     * Same shape as getLoginResult: null unless both the agent and its user info exist.
     */
    public HashMap<String, String> getUserInfo(final int agentId) {
        HashMap<String, String> result = null;
        LNSD agent = getInstance().getAgent(agentId);
        if (agent != null) {
            final AgentResult userResult = agent.getUserInfo();
            if (userResult != null) {
                userResult.writeTo(result = new HashMap<>());
            }
        }
        return result;
    }

    /**
     * Synchronized on this instance, so concurrent callers cannot run the loading twice. Agent
     * registration happens before the default id is read.
     */
    public void init() {
        InputStream in = null;
        synchronized (this) {
            if (inited) {
                return;
            }
            inited = true;
            loadXmlConfig(ContextHolder.getInstance().getContext());

            // Names are registered in the order loadXmlConfig collected them.
            for (String value : configValues) {
                registerAgent(value);
            }

            // Set before the asset is read, so the default stays 1 if the asset is missing or
            // unparsable, has no root or element, or its text matches none of the four values.
            // Every exception is swallowed.
            defaultAgentId = 1;
            try {
                in = ContextHolder.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 36));
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                Document doc = builder.parse(in);

                Element root = doc.getDocumentElement();
                if (root == null) {
                    return;
                }

                NodeList nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 63));
                Element element = (Element) nodeList.item(0);
                if (element == null) {
                    return;
                }

                String value = element.getTextContent();
                // A case-insensitive comparison maps the four known values to ids 1 to 4. For
                // example, text equal to the second value in any letter case gives defaultAgentId
                // 2.
                if (value.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 139))) {
                    defaultAgentId = 1;
                } else if (value.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 244))) {
                    defaultAgentId = 2;
                } else if (value.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 134))) {
                    defaultAgentId = 3;
                } else if (value.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 71))) {
                    defaultAgentId = 4;
                }

            } catch (Exception e) {
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
    }

    /**
     * Queued through ThreadUtils.post, so the method returns before params are checked. Only one
     * key is tested for presence. The id comes from a separate lookup, and Integer.parseInt throws
     * NumberFormatException inside the Runnable if that value is not a number. The invite result
     * is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder.decode(new byte[]{}, 109)) == null) {
                    return;
                }
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 1))));
                if (agent != null) {
                    agent.invite(params, new AgentCallback() {
                        @Override
                        public void onResult(AgentResult agentResult) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs synchronously, unlike invite. It returns false when params or the tested key is
     * missing, or when no agent matches the parsed id.
     */
    public Boolean inviteEnable(final HashMap<String, String> params) {
        if (params == null || params.get(StringDecoder.decode(new byte[]{}, 80)) == null) {
            return false;
        }
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent = mgr.getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 40))));
        if (agent != null) {
            return agent.inviteEnable();
        }
        return false;
    }

    /**
     * Returns false when no agent has this id, so "not registered" and "not initialised" look the
     * same to the caller.
     */
    public boolean isInited(int agentId) {
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent = mgr.getAgent(agentId);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * Returns false both when the agent is absent and when it reports that it is not logged in.
     */
    public boolean isLogined(int agentId) {
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent = mgr.getAgent(agentId);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Returns false when no agent has this id.
     */
    public boolean isSupportSocialAgent(int agentId) {
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent = mgr.getAgent(agentId);
        if (agent != null) {
            return agent.isSupportSocialAgent();
        }
        return false;
    }

    /**
     * Does nothing when no agent has this id.
     */
    public void launchMiniProgram(int agentId, String userName, String extInfo) {
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent = mgr.getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(userName, extInfo);
        }
    }

    /**
     * Only agentType 3 does anything. getPackageInfo throws when the package is not installed,
     * which jumps to the fallback. Otherwise a URI built from a prefix plus schema is started.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the held context is not an Activity.
     */
    public void launchPage(int agentType, String schema, String pkg) {
        if (agentType == 3) {
            try {
                ContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 202), 0);
                Context context = ContextHolder.getInstance().getContext();
                String action = StringDecoder2.decode(new byte[]{}, 12);
                Uri schemaUri = Uri.parse(StringDecoder.decode(new byte[]{}, 48) + schema);
                context.startActivity(new Intent(action, schemaUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception e) {

            }

            // Fallback when the package is missing or the page could not be opened
            Context context = ContextHolder.getInstance().getContext();
            // This URI is built from a prefix plus pkg. Exceptions here are not caught and reach
            // the caller.
            Uri packageUri = Uri.parse(StringDecoder2.decode(new byte[]{}, 133) + pkg);
            String action = StringDecoder.decode(new byte[]{}, 86);
            context.startActivity(new Intent(action, packageUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Queued through ThreadUtils.post. The result map is built and then dropped, and nothing
     * happens when no agent matches.
     */
    public void login(final int agentId) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    agent.login(new AgentCallback() {
                        @Override
                        public void onResult(AgentResult agentResult) {
                            agentResult.writeTo(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Like login(int), but passes scene through to loginWithScene.
     */
    public void login(final int agentId, final int scene) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    agent.loginWithScene(scene, new AgentCallback() {
                        @Override
                        public void onResult(AgentResult agentResult) {
                            agentResult.writeTo(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * If the agent is missing, the caller's callback gets onResult(null), so callers must handle a
     * null result.
     */
    public void login(final int agentId, final AgentCallback agentCallback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    agent.login(agentCallback);
                } else {
                    agentCallback.onResult(null);
                }
            }
        });
    }

    /**
     * Queued; a missing agent is silently ignored.
     */
    public void logout(final int agentId) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Queued; a missing agent is silently ignored.
     */
    public void openApplication(final int agentId) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always targets agent id 1, whatever defaultAgentId holds. The callback gets null when that
     * agent is missing.
     */
    public void openWxCustomer(final String corpId, final String chatId, final AgentCallback agentCallback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, chatId, agentCallback);
                } else {
                    agentCallback.onResult(null);
                }
            }
        });
    }

    /**
     * The list is created even when cb is null. If a non-empty app id is already known, cb is
     * called at once and not stored; otherwise it waits in the list until setWxAppid dispatches.
     */
    public void registerWxConfigCallback(AppIdListener cb) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (cb == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            cb.onEvent(wxAppid);
            return;
        }
        wxConfigCallbacks.add(cb);
    }

    /**
     * Does nothing when no agent has this id.
     */
    public void setUserInfo(int agentId, HashMap<String, String> params) {
        WxAgentManager mgr = WxAgentManager.getInstance();
        LNSD agent = mgr.getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(params);
        }
    }

    /**
     * Dispatches whatever value is stored, even null or empty. For example, listeners A and B
     * registered with no id are both called with "x" by setWxAppid("x") and removed; a listener C
     * registered afterwards gets "x" immediately.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        dispatchWxConfig();
    }

    /**
     * Queued. It has the same key check and id parsing as invite. A null result is ignored, and a
     * non-null one is converted by toMap but not kept.
     */
    public void share(final HashMap<String, String> params) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder.decode(new byte[]{}, 180)) == null) {
                    return;
                }
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 66))));
                if (agent != null) {
                    agent.share(params, new AgentCallback() {
                        @Override
                        public void onResult(AgentResult agentResult) {
                            if (agentResult == null) {
                                return;
                            }
                            agentResult.toMap();
                        }
                    });
                }
            }
        });
    }

    /**
     * updateType 0 selects updateUserInfo, and any other value goes to updateUserInfoByType. For
     * example, updateType 2 calls updateUserInfoByType(callback, 2).
     */
    public void updateUserInfo(final int agentId, final int updateType) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    if (updateType == 0) {
                        agent.updateUserInfo(new AgentCallback() {
                            @Override
                            public void onResult(AgentResult agentResult) {
                                agentResult.writeTo(new HashMap<>());
                            }
                        });
                    } else {
                        agent.updateUserInfoByType(new AgentCallback() {
                            @Override
                            public void onResult(AgentResult agentResult) {
                                agentResult.writeTo(new HashMap<>());
                            }
                        }, updateType);
                    }
                }
            }
        });
    }

    /**
     * The caller's callback gets the result; it gets onResult(null) when no agent has this id.
     */
    public void updateUserInfo(final int agentId, final AgentCallback agentCallback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                WxAgentManager mgr = WxAgentManager.getInstance();
                LNSD agent = mgr.getAgent(agentId);
                if (agent != null) {
                    agent.updateUserInfo(agentCallback);
                } else {
                    agentCallback.onResult(null);
                }
            }
        });
    }

}
