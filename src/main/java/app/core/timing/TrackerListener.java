package app.core.timing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * 分析接口
 */


public abstract class TrackerListener {

    /**
     * 初始化接口。
     */
    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    public abstract void setDebugMode(boolean debugMode);

    public void setFirstLaunchEvent(Context context, List<String> itemNames) {

    }
    public void setAccountId(String accountId) {}

    /**
     * 当activity onCreate()时候调用
     *
     * @param activity
     */
    public abstract void onCreate(Activity activity);

    public void onPageEnd(String name) {
    }
    public void onPageStart(String name) {
    }

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * 当application attachBaseContext()时调用
     *
     * @param application
     */
    public abstract void applicationAttachBaseContext(Application application);

    /**
     * 当Application onCreate()的时候调用
     *
     * @param application
     */
    public abstract void applicationOnCreate(Application application);

    /**
     * 账户登录
     *
     * @param accountId
     */
    public abstract void profileSignIn(String accountId);

    /**
     * 账户登录
     *
     * @param accountId
     * @param source
     */
    public abstract void profileSignIn(String accountId, String source);

    /**
     * 账户注销
     *
     */
    public abstract void profileSignOff();
    public void trackCustomParameter(String val) {
    }

    public void trackCommonParameter(Map<String, Object> val) {

    }
    /**
     * 充值
     *
     * @param cashAmount    现金 人民币 单位元
     * @param virtualAmount 虚拟币（砖石 金币等）
     * @param payType       支付方式
     */
    public abstract void pay(double cashAmount, double virtualAmount, int payType);

    /**
     * 充值
     *
     * @param rmbAmount    现金 人民币 单位元
     * @param currencyType 货币的类型
     * @param payAmount    充值的实际金额
     * @param todayUsedAmount 虚拟币的数量
     * @param payType  支付方式
     */
    public abstract void pay(double rmbAmount, String currencyType,  int payAmount, double todayUsedAmount, int payType);


    /**
     * 用虚拟币购买道具
     *
     * @param item     道具名
     * @param i        数量
     * @param price    道具单价
     */
    public abstract void buy(String item, int i, double price);

    /**
     * 游戏中用虚拟币购买道具
     *
     * @param item     道具名
     * @param i        数量
     * @param price    道具单价
     */
    public abstract void use(String item, int i, double price);

    /**
     * 游戏中赠送虚拟币
     */
    public abstract void bonus(double number, int bonusType);

    /**
     * 游戏中赠送道具 （获得的道具）
     */
    public abstract void bonus(String item, int i, double price, int bonusType);

    /**
     * 设置玩家的等级
     *
     */
    public abstract void setPlayerLevel(int level);

    /**
     * 开始关卡
     */
    public abstract void startLevel(String level);

    /**
     * 完成关卡
     */
    public abstract void finishLevel(String level, String ok);


    /**
     * 失败关卡
     */
    public abstract void failLevel(String level, String fail);

    /**
     * 统计事件，只统计次数
     */
    public abstract void event(Context context, String type);


    /**
     * 统计事件，只统计次数
     */
    public abstract void event(Context context, String type, String data);

    /**
     * 统计事件，取样本 ， 有键值对
     */
    public abstract void event(Context context, String type, HashMap<String, String> data);


    /**
     * 详细事件计数，有事件ID，键值对，次数。
     *
     * @param context
     * @param eventId
     * @param params
     * @param entrySetCount 统计次数
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int entrySetCount);


    public abstract void setOpenGLContext(GL10 gl);

}
