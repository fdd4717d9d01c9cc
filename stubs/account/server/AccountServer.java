// Stand-in for the account server: keeps accounts in memory and answers on a background thread.
package account.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lifecycle.core.ui.AccountManager;

public class AccountServer {

    private static final AccountServer INSTANCE = new AccountServer();

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static AccountServer getInstance() {
        return INSTANCE;
    }

    public void register(String account, String password, String code, String nickname,
                         AccountManager.ResultCallback callback) {
        worker.execute(() -> {
            if (passwords.putIfAbsent(account, password) == null) {
                callback.onResult(0, "", 0);
            } else {
                callback.onResult(1, "account taken", 0);
            }
        });
    }

    public void resetPassword(String account, String password, String code,
                              AccountManager.ResultCallback callback) {
        worker.execute(() -> {
            if (passwords.replace(account, password) != null) {
                callback.onResult(0, "", 0);
            } else {
                callback.onResult(1, "no such account", 0);
            }
        });
    }
}
