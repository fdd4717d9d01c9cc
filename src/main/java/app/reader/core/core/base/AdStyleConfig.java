package app.reader.core.core.base;

/**
 * How template ads are styled: which close button they show (0 the corner mark, else the
 * header's).
 */
public class AdStyleConfig {

    public static AdStyleConfig instance;
    public int closeStyle;

    public static AdStyleConfig getInstance() {
        if (instance == null) {
            instance = new AdStyleConfig();
        }
        return instance;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
