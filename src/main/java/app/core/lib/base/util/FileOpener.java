/*
 * Builds a view intent for a local file and starts it. On Android N and later it uses a
 * FileProvider content URI with a read grant; before that it uses a plain file URI.
 */
package app.core.lib.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.lib.lib.base.base.StringCodec;
import app.lib.lib.base.base.TextCodec;

public class FileOpener {

    public static void openFile(final Context context, final File file) {
        // A null file starts nothing.
        if (file != null) {
            final Intent intent;
            final String type;
            final Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The intent action, the FileProvider authority suffix and the MIME type all come
                // from codec calls.
                intent = new Intent(StringCodec.decode(new byte[]{}, 232));
                // setFlags replaces all flags, so it must come before the addFlags call below, or
                // the new-task flag would be lost.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() +
                        StringCodec.decode(new byte[]{}, 14), file);
                type = TextCodec.decode(new byte[]{}, 150);
            } else {
                intent = new Intent(TextCodec.decode(new byte[]{}, 73));
                uri = Uri.fromFile(file);
                type = StringCodec.decode(new byte[]{}, 166);
            }
            intent.setDataAndType(uri, type);
            // A new task is needed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


}
