/*
 * Holds one shared constant, SPECIAL_PRIORITY, set to 1.
 */
package app.sdk.ads.config;

public class AdConstants {

    public static final int SPECIAL_PRIORITY = 1;
}
