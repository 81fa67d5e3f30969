package com.gallavo.carplus.event;

import me.yokeyword.fragmentation.h;

/**
 * Wraps one fragment reference so it can be passed around as a single object. The field is public
 * and can be reassigned.
 */
public class FragmentHolder {

    public h fragment;

    public FragmentHolder(h fragment) {
        this.fragment = fragment;
    }
}
