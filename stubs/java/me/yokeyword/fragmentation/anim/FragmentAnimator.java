// Replacement for Fragmentation (not served by any registry): me.yokeyword.fragmentation; the
// four transition animations (anim resource ids, 0 = none) of a fragment stack. The stack here
// commits without animation, so they are not kept.
package me.yokeyword.fragmentation.anim;

/**
 * Unlike the library's Parcelable class, no getters, setters or parceling.
 */
public class FragmentAnimator {

    public FragmentAnimator() {
        this(0, 0, 0, 0);
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
    }
}
