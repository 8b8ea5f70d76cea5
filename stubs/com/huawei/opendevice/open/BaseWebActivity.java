/*
 * Stand-in for com.huawei.opendevice.open.BaseWebActivity of Huawei's ads kit (PPS), which Maven
 * Central does not serve: the web page activity of Huawei's ads. Called members only.
 */
package com.huawei.opendevice.open;

import android.app.Activity;

public class BaseWebActivity extends Activity {
    /** Shows the page's load progress (0 to 100). */
    public void a(int progress) {
    }
}
