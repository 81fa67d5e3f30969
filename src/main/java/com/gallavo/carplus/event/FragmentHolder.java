/*
 * Holds one SupportFragment reference in a public mutable field set by the constructor.
 */
package com.gallavo.carplus.event;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentHolder {

    public SupportFragment fragment;

    public FragmentHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
