// Stand-in for the host's ad Activity: a plain screen that shows nothing of its own.
package com.host;

import android.app.Activity;

public class AdActivity extends Activity {
}
