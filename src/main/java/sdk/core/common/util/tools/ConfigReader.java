package sdk.core.common.util.tools;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ConfigReader {

    /** The text of the XML asset of that name, as a list of one; empty when there is no such asset. */
    public static List<String> read(Context context, String name) {
        List<String> configs = new ArrayList<>();
        try (InputStream in = context.getAssets().open(name)) {
            configs.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // no such asset: no agents
        }
        return configs;
    }
}
