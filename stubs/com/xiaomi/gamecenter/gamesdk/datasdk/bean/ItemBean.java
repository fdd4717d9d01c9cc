// Stand-in for the data SDK's item bean: one item shown or clicked on a page.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {

    public final String id;

    public ItemBean(String id) {
        this.id = id;
    }
}
