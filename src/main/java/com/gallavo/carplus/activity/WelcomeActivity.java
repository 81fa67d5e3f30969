/*
 * Startup screen that picks the first destination. While the stored flag hide_welcome is false, it
 * fades the splash in for three seconds, then opens login and sets the flag. Once the flag is set,
 * it skips the splash and opens the main screen if a stored user has a non-empty token, otherwise
 * login. Either way it finishes itself, so back does not return here.
 */
package com.gallavo.carplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallavo.carplus.R;
import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.bean.UserInfo;
import com.gallavo.common.dao.UserInfoHelper;

/**
 * 启动Activity
 */

public class WelcomeActivity extends Activity {

    private RelativeLayout splashLayout;
    private ImageView welcomeBg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.activity_welcome);
        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
        welcomeBg = (ImageView) findViewById(R.id.img_welcome_bg);

        // Defaults to false, so a fresh install shows the splash.
        boolean hide = AppComponentHolder.getComponent()
                .getSharedPreferences()
                .getBoolean("hide_welcome", false);

        if (hide) {
            // skip splash
            String token = loadStoredToken();
            // A null token, meaning no stored user, counts as empty too.
            if (TextUtils.isEmpty(token)) {
                goToLogin();
            } else {
                goToMain();
            }
        } else {
            playSplashAnimation();
        }
    }

    private void configureWindow() {
        // The layout draws behind the system bars, which are made transparent from Lollipop on.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Also hands any stored user to UserSession, which switches UserActionRouter to logged-in or
     * logged-out before the next screen opens.
     */
    private String loadStoredToken() {
        UserInfo info = UserInfoHelper.obtainUserInfo();
        String token = null;
        if (info != null) {
            UserSession.getInstance().setUserInfo(info);
            token = info.getToken();
        }

        return token;
    }

    private void playSplashAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        // Opacity goes from 0.5 to 1.0 over 3000 ms, and fillAfter keeps it opaque after the end.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is set after login has started, and apply() saves it asynchronously;
                // later launches take the skip branch in onCreate.
                goToLogin();
                // not show welcome page on next startup
                AppComponentHolder.getComponent()
                        .getEditor()
                        .putBoolean("hide_welcome", true)
                        .apply();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        splashLayout.startAnimation(alphaAnimation);
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
