// Stand-in for the data SDK's event bean: the kind of event, its page and its items.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {

    public static final int VIEW = 1;
    public static final int CLICK = 2;
    public static final int BACK = 3;
    public static final int ANTI = 4;

    public final int type;
    public final PageBean page;
    public final List<ItemBean> items;

    public EventBean(int type, PageBean page, List<ItemBean> items) {
        this.type = type;
        this.page = page;
        this.items = items;
    }
}
