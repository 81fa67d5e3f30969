/*
 * Drives the send-code button of an SMS verification screen. startCountDown validates the number
 * typed into phoneInput, asks UserApi to send a code, and starts a one-second ticker on a
 * single-thread scheduler that posts each tick to a Handler. Each tick rewrites sendButton with
 * the remaining seconds and disables it. After the last tick, the scheduler is shut down and the
 * button is restored. userApi is filled by the Dagger component in the constructor, so it is set
 * before startCountDown can run.
 */
package com.gallavo.carplus.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.PhoneUtils;
import com.gallavo.common.util.ToastUtils;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 获取验证码管理
 */

public class VerifyCodeManager {

    private static final String TAG = "VerifyCodeManager";

    private static final int PHONE_LENGTH = 11;
    public static final int SCENE_REGISTER = 1;
    public static final int SCENE_RESET_PASSWORD = 2;
    public static final int SCENE_BIND_MOBILE = 3;

    @Inject
    UserApi userApi;

    private Context context;

    private ScheduledExecutorService countDownExecutor;

    /**
     * Seconds shown on the next tick; refreshCountDown displays and then decrements it, and
     * resetSendButton sets it back to 60.
     */
    private int secondsLeft = 60;

    private String phoneNumber;

    private EditText phoneInput;

    private Button sendButton;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the manager; ticks from the scheduler thread are posted through it so the button is updated
     * on that thread.
     */
    private Handler handler = new Handler();

    public VerifyCodeManager(Context context, EditText phoneInput, Button sendButton) {
        this.context = context;
        this.phoneInput = phoneInput;
        this.sendButton = sendButton;
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * 开启定时任务
     */
    public void startCountDown(int scene) {
        phoneNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_please_input_phone));
        } else if (phoneNumber.length() < PHONE_LENGTH) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_phone_regex_not_right));
        } else {
            if (!PhoneUtils.isMobileNumber(phoneNumber)) {
                ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_phone_regex_not_right));
                return;
            }
            // The request is not awaited: the countdown starts at once and runs its full length
            // even if sending fails, which only shows a toast.
            requestVerifyCode();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            refreshCountDown();
                            // Checked after refreshCountDown has decremented. Ticks display 60
                            // down to 1, and the tick that displays 1 leaves 0. The reset
                            // therefore follows the 60th tick, about a minute after the first.
                            if (secondsLeft < 1) {
                                resetSendButton();
                            }
                        }
                    });
                }
            };
            /** 每秒执行一次，倒计时结束后变成重新获取验证码*/
            countDownExecutor = Executors.newScheduledThreadPool(1);
            // The initial delay is zero, so 60 appears immediately; later runs follow every 1000
            // ms on the scheduler's own thread.
            countDownExecutor.scheduleAtFixedRate(task, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        userApi.generateMobileMsgCode(phoneNumber)
                .compose(HttpSchedulers.ioToMainTransformer())
                .subscribe(new ApiObserver<Boolean>(null) {
                    @Override
                    protected void onSuccess(Boolean data) {
                        LogUtils.info(TAG, "obtainCode success");
                    }

                    @Override
                    protected void onError(ApiException error) {
                        LogUtils.info(TAG, "obtainCode failure");
                        ToastUtils.showToast(error.getShowMessage());
                    }
                });
    }

    /**
     * 定时更新时间
     */
    private void refreshCountDown() {
        sendButton.setText(String.format(context.getResources().getString(R.string.count_down), secondsLeft--));
        // Making the button unclickable keeps it from starting a second request and countdown
        // while one is running.
        sendButton.setClickable(false);
        sendButton.setTextColor(context.getResources().getColor(R.color.toolbar_white));
        sendButton.setBackground(context.getDrawable(R.drawable.btn_second_unclickable_bg));
    }

    /**
     * 重置发送按钮显示内容
     */
    private void resetSendButton() {
        // shutdownNow cancels the periodic task so the scheduler issues no further ticks.
        countDownExecutor.shutdownNow();
        sendButton.setText("重新发送");
        sendButton.setTextColor(context.getResources().getColor(R.color.toolbar_gray));
        sendButton.setBackground(context.getDrawable(R.drawable.btn_second_bg));
        secondsLeft = 60;
        sendButton.setClickable(true);
    }

}
