package sdk.core.common.internal.ui.prompt;

/**
 * State of the update prompt: the address of the new package, whether it is loading,
 * and whether the update may be left for later.
 */
public class PromptStore {

    private final String title;
    private final boolean fallback;
    private boolean loading;

    public PromptStore(String title, boolean fallback) {
        this.title = title;
        this.fallback = fallback;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasFallback() {
        return fallback;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
