/*
 * Stand-in for the Baidu Frontia SDK's application base class. The real class sets up the
 * Frontia services when the application starts; the push, location and statistics stand-ins
 * beside it need no set-up, so this is a plain android.app.Application that the app's
 * UILApplication extends (its onCreate/onLowMemory and the Context calls are Application's own).
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
