package com.xiaomi.onetrack.util;

/**
 * The signed-in account whose events are recorded; none until one is set.
 */
public class AccountInfo {
    private static final AccountInfo INSTANCE = new AccountInfo();

    private String accountId;

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    public String getAccountId() {
        return accountId;
    }
}
