/*
 * Hosts the login flow in one activity whose content is a LoginFragmentContainer placed in
 * R.id.login_container, with horizontal slide animations between fragments. The window is painted
 * white with light status bar icons before the layout is set. Activity results are passed on to
 * UMShareAPI so that results of screens started through that SDK reach it.
 */
package com.gallavo.carplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gallavo.carplus.R;
import com.gallavo.carplus.fragment.LoginFragmentContainer;
import com.umeng.socialize.UMShareAPI;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class LoginActivity extends SupportActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_login_container);
        // Loads the root fragment only when none exists, so a recreated activity reuses the
        // fragment restored from saved state instead of stacking a second one.
        if (findFragment(LoginFragmentContainer.class) == null) {
            loadRootFragment(R.id.login_container, LoginFragmentContainer.newInstance());
        }
    }

    private void setupWindow() {
        getWindow().setBackgroundDrawableResource(R.color.white);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.toolbar_white));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.toolbar_white));
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);

    }
}
