// Stand-in for the host's entry screen that ActivityLauncher opens: a plain Activity.
package com.settings.ui;

import android.app.Activity;

public class EntryActivity extends Activity {
}
