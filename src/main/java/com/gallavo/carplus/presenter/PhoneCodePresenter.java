/*
 * Validates a phone number and SMS code locally, then confirms the code with UserApi.
 * checkCredentials is a synchronous gate: it shows a toast for the first problem found and returns
 * whether the input passed. verifyCode sends the pair to validateMobileMsgCode and reports the
 * result to the view through showCheckResult. verifyCode itself only requires both values to be
 * non-empty, so the phone format and code length rules apply only when checkCredentials runs
 * first.
 */
package com.gallavo.carplus.presenter;

import android.text.TextUtils;

import com.gallavo.carplus.AppComponentHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.contract.AccountContract;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.http.rx.ApiObserver;
import com.gallavo.common.http.rx.HttpSchedulers;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.PhoneUtils;
import com.gallavo.common.util.ToastUtils;

import javax.inject.Inject;

public class PhoneCodePresenter implements AccountContract.Presenter {
    @Inject
    UserApi accountService;
    private AccountContract.View view;

    /**
     * Required code length. checkCredentials rejects any other length, such as a five- or
     * seven-character code.
     */
    private static final int CODE_LENGTH = 6;

    @Inject
    public PhoneCodePresenter(AccountContract.View view) {
        this.view = view;
        AppComponentHolder.getComponent().inject(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean checkCredentials(String phone, String code) {
        // Checks run in a fixed order and stop at the first failure, so at most one toast appears:
        // empty phone, phone format, empty code, then code length. Example: a valid phone with
        // code "12345" fails only the length check and returns false.
        boolean res = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_phone_can_not_be_empty));
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_phone_regex_not_right));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_please_input_code));
        } else if (code.length() != CODE_LENGTH) {
            ToastUtils.showToast(BaseApplication.getInstance().getResources().getString(R.string.tip_code_error));
        } else {
            res = true;
        }

        return res;
    }

    @Override
    public void verifyCode(String phone, String code) {
        // An empty phone or code sends no request and gives the view no callback.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            accountService.validateMobileMsgCode(phone, code)
                    .compose(HttpSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<Boolean>(view) {
                        @Override
                        protected void onSuccess(Boolean data) {
                            // Only Boolean.FALSE maps to false, so a null response body reports
                            // true; for example, data == null calls showCheckResult(true).
                            if (view != null) {
                                // A false Boolean means the code is wrong; onFailure also reports
                                // false.
                                view.showCheckResult(!Boolean.FALSE.equals(data));
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) {
                            if (view != null) {
                                LogUtils.error(e.getCode() + e.getShowMessage());
                                // Any request failure is reported to a non-null view as a failed
                                // check, after logging.
                                view.showCheckResult(false);
                            }
                        }
                    });

        }
    }


}
