/* Stand-in for the SDK's multidex application base: a plain Application (the host needs no multidex). */
package com.syvitia.util.backgroundcheck;

import android.app.Application;

public class SDKMultiDexApplication extends Application {
}
