// Stand-in for the host's start-up hook, which can't be had here. It does nothing.
package startup.hook.core;

import android.app.Activity;

public class ActivityHook {
    public static void attach(Activity activity) {
    }
}
