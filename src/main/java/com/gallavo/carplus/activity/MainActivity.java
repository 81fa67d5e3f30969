/*
 * Starts the app's single activity. It puts the tab container fragment into main_container once,
 * gives fragment transitions a horizontal slide, and passes every activity result on to the share
 * SDK as well.
 */
package com.gallavo.carplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gallavo.carplus.R;
import com.gallavo.carplus.fragment.MainFragmentContainer;
import com.umeng.socialize.UMShareAPI;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Hosts the main fragment container (the four tabs) and forwards activity results to the share SDK.
 */
public class MainActivity extends SupportActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a configuration change or a process restore, the fragment manager brings the
        // container back itself, so a second one is added only when none is found.
        if (findFragment(MainFragmentContainer.class) == null) {
            loadRootFragment(R.id.main_container, MainFragmentContainer.newInstance());
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
