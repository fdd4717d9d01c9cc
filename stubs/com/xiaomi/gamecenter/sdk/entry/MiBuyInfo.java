// Stand-in for the billing SDK's purchase description, handed through unread.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
}
