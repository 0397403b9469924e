// Stand-in for the cocos2d-x engine's activity (not served by any registry here): an Activity that
// keeps the package name the game gives it. The engine's native side is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    private String packageName;

    protected void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
