/*
 * Makes Back on a root tab need two presses within two seconds before the activity closes.
 */
package com.gallavo.common.base;

import android.os.SystemClock;
import android.widget.Toast;

import com.gallavo.common.R;

/**
 * A bottom-tab root: the first Back shows a hint, a second Back within {@link #EXIT_INTERVAL} ms leaves.
 */
public abstract class DoubleBackExitFragment extends BaseFragment {

    private static final long EXIT_INTERVAL = 2000L;

    private long lastBackTime;

    @Override
    public boolean onBackPressedSupport() {
        long now = SystemClock.uptimeMillis();
        // Presses at 10000 and 11500 ms finish the activity; a second press at 12500 ms only shows
        // the hint again and restarts the window.
        if (lastBackTime != 0 && now - lastBackTime < EXIT_INTERVAL) {
            _mActivity.finish();
        } else {
            lastBackTime = now;
            Toast.makeText(_mActivity, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        }
        // Returning true always consumes Back, so this fragment is never popped by it.
        return true;
    }
}
