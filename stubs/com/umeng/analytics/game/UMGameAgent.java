// Stand-in for the analytics service's game agent: keeps what it is handed (in MobclickAgent.calls), sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("init");
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("setPlayerLevel", level);
    }

    public static void startLevel(String level) {
        MobclickAgent.record("startLevel", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("finishLevel", level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("failLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.record("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        MobclickAgent.record("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        MobclickAgent.record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        MobclickAgent.record("use", item, number, price);
    }

    public static void bonus(double coin, int trigger) {
        MobclickAgent.record("bonus", coin, trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        MobclickAgent.record("bonus", item, number, price, trigger);
    }
}
