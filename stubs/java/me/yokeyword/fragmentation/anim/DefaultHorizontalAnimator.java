// Replacement for Fragmentation (not served by any registry): me.yokeyword.fragmentation;
// sideways transitions, from the platform's slide animations.
package me.yokeyword.fragmentation.anim;

/**
 * The library's class uses its own bundled animations instead.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
