package app.core.base.util.support;

/**
 * Keys of the values that the upload server hands out once.
 */
public class KeyPrefixes {
    public static final String PREF_KEY_A = "pref_key_a";
    public static final String PREF_KEY_B = "pref_key_b";
    public static final String PREF_KEY_C = "pref_key_c";
}
