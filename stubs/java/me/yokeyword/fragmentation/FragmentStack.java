// Replacement for Fragmentation (not served by any registry): me.yokeyword.fragmentation; the
// stack operations SupportActivity and SupportFragment share, on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class FragmentStack {

    private FragmentStack() {
    }

    /**
     * Commits and runs the transaction at once, so callers (and tests) see the new stack right
     * away. Inside a lifecycle pass of the same manager it runs when that pass ends.
     */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        executePending(fm);
    }

    static void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // the manager is mid-pass; it executes pending transactions when the pass ends
        }
    }

    /** Adds {@code to} on top in {@code containerId}, hiding the fragment shown there. */
    static void start(FragmentManager fm, int containerId, Fragment to) {
        String tag = to.getClass().getName();
        Fragment top = topInContainer(fm, containerId);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setReorderingAllowed(true);
        ft.add(containerId, to, tag);
        if (top != null) {
            ft.hide(top);
        }
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    static boolean pop(FragmentManager fm) {
        if (fm == null || fm.getBackStackEntryCount() == 0) {
            return false;
        }
        fm.popBackStack();
        executePending(fm);
        return true;
    }

    /**
     * Pops everything above the latest fragment of {@code cls}; with {@code inclusive} that
     * fragment goes too. A root fragment (not on the back stack) is kept.
     */
    static void popTo(FragmentManager fm, Class<?> cls, boolean inclusive) {
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (cls.getName().equals(entry.getName())) {
                fm.popBackStack(entry.getId(), inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                executePending(fm);
                return;
            }
        }
        if (count > 0 && find(fm, cls) != null) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            executePending(fm);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T find(FragmentManager fm, Class<T> cls) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.getClass() == cls) {
                return (T) f;
            }
        }
        return null;
    }

    static Fragment topInContainer(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == containerId) {
                return f;
            }
        }
        return null;
    }

    /** The fragment the user sees on top in this manager (shown, current pager page). */
    static Fragment activeTop(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Back goes to the innermost visible fragment first: its children, then the fragment's own
     * onBackPressedSupport, then this manager's back stack.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        Fragment top = activeTop(fm);
        if (top == null) {
            return false;
        }
        if (dispatchBackPressed(top.getChildFragmentManager())) {
            return true;
        }
        if (top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport()) {
            return true;
        }
        return pop(fm);
    }
}
