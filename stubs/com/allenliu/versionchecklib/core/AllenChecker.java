// Stand-in for AllenVersionChecker's AllenChecker (the library is not served by any registry):
// starting a check starts the app's check service, as the library does.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {
    public static void startVersionCheck(Context context, VersionParams params) {
        context.startService(new Intent(context, params.service));
    }
}
