// Replacement for Fragmentation (not served by any registry): me.yokeyword.fragmentation; the
// activity that hosts a fragment stack and routes Back through it.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    /**
     * The transition animations of this activity's stack. Transactions here are committed without
     * animation so that they complete at once, so the animator is not used.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Adds the first fragment of the stack into {@code containerId}. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment f = (Fragment) toFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentStack.commit(fm, fm.beginTransaction().add(containerId, f, f.getClass().getName()));
    }

    /** The latest fragment of this class in the activity's manager, or null. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The top visible fragment (innermost first) may handle Back; otherwise the top of the stack is
     * popped; with nothing to pop the activity finishes.
     */
    public void onBackPressedSupport() {
        // Unlike Fragmentation, which finishes once one back-stack entry is left, this stub pops
        // that last entry too and finishes only with nothing to pop.
        if (!FragmentStack.dispatchBackPressed(getSupportFragmentManager())) {
            finish();
        }
    }
}
