// Replacement for Fragmentation (not served by any registry): me.yokeyword.fragmentation; the
// callbacks every fragment of the stack offers. SupportFragment implements them.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface ISupportFragment {

    /** Runs once, the first time the fragment becomes visible to the user. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    /** The fragment became visible: resumed, not hidden, in a visible parent, current pager page. */
    void onSupportVisible();

    /** The fragment stopped being visible. */
    void onSupportInvisible();

    boolean isSupportVisible();

    /** Back was pressed while this fragment is the top of its stack; true when it handled it. */
    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
