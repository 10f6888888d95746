// Stand-in for AllenVersionChecker's update dialog activity (the library is not served by any registry):
// a plain Activity for the app's CustomVersionDialogActivity to extend.
package com.allenliu.versionchecklib.core;

import android.app.Activity;

public class VersionDialogActivity extends Activity {
}
