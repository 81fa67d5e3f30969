/*
 * Modal loading dialog that shows a message beside an icon spinning without end while the dialog
 * is visible. The message is fixed at construction and applied when onCreate builds the views.
 * show starts the rotation, dismiss cancels it, and setLoadingText can swap the text once the
 * views exist.
 */
package com.gallavo.common.weidget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavo.common.R;

public class LoadingDialog extends Dialog {

    // region 基本参数

    /* 等待文字 */
    private final String message;
    /* Loading文字 */
    private TextView titleView;
    /* Loading图标 */
    private ImageView iconView;
    /* 动画 */
    private ObjectAnimator rotateAnimator;

    // endregion

    public LoadingDialog(Context context, String message) {
        super(context, R.style.LoadingDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        initViews();
    }

    private void initViews() {
        // 查找控件
        iconView = findViewById(R.id.iv_loading_src);
        titleView = findViewById(R.id.tv_loading_title);
        // 设置文字
        titleView.setText(message);
        // 初始化动画
        setupAnimator(iconView);
    }

    /**
     * 设置动画
     */
    private void setupAnimator(ImageView iconView) {
        // 创建对象：view 0 到 360 度旋转
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f).setDuration(1000);
        // 无限重复
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 匀速旋转
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * 更换文字
     */
    public void setLoadingText(String text) {
        // Before onCreate runs, titleView is still null, so text set this early is dropped and the
        // constructor message is shown.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void show() {
        super.show();
        // The animator is built in onCreate, which Dialog runs during the first show, so it exists
        // by the time this check runs.
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

}
