/*
 * Deletes app storage trees. deleteRecursive walks a directory depth-first, deleting files and
 * then each emptied directory, and the clear helpers aim it at the cache, external cache, files
 * and two package-named directories. clearAll runs each helper in a fixed order and then each
 * extra path.
 */
package app.sdk.core.util.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.core.core.util.util.StringCipher;
import app.core.core.util.util.TextCipher;

import java.io.File;

public class DataCleaner {

	/** Deletes everything inside the directory recursively, then the directory itself. */
	public static void deleteRecursive(File fileOrDirectory) {
		// Only an existing directory is processed; a null, missing or plain-file argument is left
		// untouched, so deletePath on a single file deletes nothing.
		if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
			File[] children = fileOrDirectory.listFiles();
			// listFiles returns null on an I/O error; an empty array then skips straight to
			// deleting the directory itself.
			for (File child : children == null ? new File[0] : children) {
				String str = StringCipher.decrypt(new byte[]{}, 54) + child.getPath();
				Log.i(StringCipher.decrypt(new byte[]{}, 98), str);
				try {
					// Subdirectories recurse first so they are already empty when their own delete
					// runs at the end of the call.
					if (child.isDirectory())
						deleteRecursive(child);
					else {
						boolean f = false;
						// The delete result is only logged; a failed delete does not stop the
						// loop.
						f = child.delete();
						Log.i(StringCipher.decrypt(new byte[]{}, 88), StringCipher.decrypt(new byte[]{}, 151) + f);
					}
				} catch (Exception e) {
					str = TextCipher.decrypt(new byte[]{}, 161) + e.toString();
					Log.i(StringCipher.decrypt(new byte[]{}, 145), str);
				}
			}
			// A directory can only be deleted when empty, so this fails quietly if any child
			// survived.
			fileOrDirectory.delete();
		}
	}

	public static void clearDataDir(Context context) {
		deleteRecursive(new File(TextCipher.decrypt(new byte[]{}, 146) + context.getPackageName() + StringCipher.decrypt(new byte[]{}, 3)));
	}
	public static void clearSdDataDir(Context context) {
		deleteRecursive(new File(TextCipher.decrypt(new byte[]{}, 240) + context.getPackageName() + TextCipher.decrypt(new byte[]{}, 28)));
	}

	public static void deletePath(String path) {
		deleteRecursive(new File(path));
	}

	public static void clearExternalCache(Context context) {
		// The external cache is cleared only when the storage state equals the expected state
		// string.
		if (Environment.getExternalStorageState().equals(StringCipher.decrypt(new byte[]{}, 67))) {
			deleteRecursive(context.getExternalCacheDir());
		}

	}
	
	/**
	 * pathList may be empty; each entry goes through deletePath, so only directories are removed.
	 */
	public static void clearAll(Context context, String... pathList) {
		clearCacheDir(context);
		clearExternalCache(context);
		clearSdDataDir(context);
		clearDataDir(context);
		clearFilesDir(context);
		for (String path : pathList) {
			deletePath(path);
		}
	}

	public static void clearFilesDir(Context context) {
		deleteRecursive(context.getFilesDir());
	}

	public static void clearCacheDir(Context context) {
		deleteRecursive(context.getCacheDir());
	}
}
