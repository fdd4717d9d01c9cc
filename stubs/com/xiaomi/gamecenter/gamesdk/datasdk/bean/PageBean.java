// Stand-in for the data SDK's page bean: the values that place an event, in the order given.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.Arrays;
import java.util.List;

public class PageBean {

    public final List<String> values;

    public PageBean(String... values) {
        this.values = Arrays.asList(values);
    }
}
