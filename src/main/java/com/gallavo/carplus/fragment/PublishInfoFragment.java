/*
 * Lets the user compose a titled rich-text post with images and publish it through a feedback
 * presenter. Image picks pass a storage permission check and the Matisse picker, then go into the
 * editor, which loads previews with Glide and uploads through UploadImageTask. A submit is guarded
 * by the submitting flag, shows a progress dialog and polls the editor on the shared handler until
 * it can send title and HTML. A submit ends through resetSubmitState() in one of three ways: a
 * result in showSubmitResult(), a back press on the dialog, or the 60-retry timeout. That method
 * clears the dialog, pollCount and submitting together.
 */
package com.gallavo.carplus.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.gallavo.carplus.R;
import com.gallavo.carplus.api.UploadImageTask;
import com.gallavo.carplus.contract.FeedbackContract;
import com.gallavo.carplus.presenter.CollectPresenter;
import com.gallavo.common.GlideImageEngine;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.http.manager.ApiManager;
import com.gallavo.common.util.LogUtils;
import com.gallavo.common.util.StringUtils;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.XPublishView;

import io.github.yedaxia.richeditor.RichTextEditor;
import io.github.yedaxia.richeditor.UploadEngine;

/**
 * Screen for composing a rich-text post with images. A submit polls the editor once a second and
 * sends title and HTML to the presenter only once tryIfSuccessAndReUpload() returns
 * STATUS_UPLOAD_SUCCESS.
 */
public class PublishInfoFragment extends BaseFragment implements View.OnClickListener, FeedbackContract.View {

    private static final String TAG = "PublishInfoFragment";

    @BindView(R.id.publish_view)
    XPublishView mXPublishView;

    @BindView(R.id.rich_editor)
    RichTextEditor richTextEditor;

    // 内容包含非法内容时返回的错误码
    private static final int ERROR_CODE_ILLEGAL_CONTENT = 3235;

    /**
     * Set to a CollectPresenter in initData() and also assignable through
     * setPresenter()/attachPresenter(). The polling code and onLazyInitView() both call through
     * it, so it must be set before either runs.
     */
    private FeedbackContract.Presenter presenter;

    // 选择相册图片
    private static final int REQUEST_PICK_IMAGE = 17;
    /**
     * Request code for the storage permission prompt, kept apart from the picker's code.
     * onRequestPermissionsResult() reacts only to this value.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 18;

    /**
     * Created on the first submit and reused after that, so it stays null until then.
     */
    private ProgressDialog progressDialog;
    /**
     * True from the start of a submit until resetSubmitState(). While it is true, further submit
     * taps are ignored and the dialog's back key cancels the submit.
     */
    private boolean submitting;

    /**
     * Carries the delayed poll retries. Every pending retry is dropped with
     * removeCallbacksAndMessages(null), both on back-cancel and in onDestroyView().
     */
    private Handler handler = new Handler();

    // 最多轮询次数。1秒 1次，共 60秒
    private static final int MAX_POLL_COUNT = 60;
    /**
     * Number of delayed retries already scheduled for the current submit. Only resetSubmitState()
     * sets it back to 0.
     */
    private int pollCount;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        // A presenter passed here is overwritten if initData() runs afterwards, since that assigns
        // a new CollectPresenter.
        this.attachPresenter((FeedbackContract.Presenter) presenter);
    }

    /**
     * The Bundle is empty; nothing in this fragment reads from it.
     */
    public static PublishInfoFragment newInstance() {
        Bundle args = new Bundle();
        PublishInfoFragment fragment = new PublishInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void initData() {
        super.initData();
        this.presenter = new CollectPresenter(this);
        initPublishView();
        initRichEditor();
    }

    private void initRichEditor() {
        // The editor calls this loader for each image it shows. It schedules a re-layout first,
        // then loads the Uri center-cropped into the given ImageView.
        richTextEditor.setImageLoader(new io.github.yedaxia.richeditor.IImageLoader() {

            @Override
            public void loadIntoImageView(final ImageView imageView, final Uri uri) {
                refreshEditorLayout();
                final RequestOptions options = new RequestOptions().centerCrop();
                com.bumptech.glide.Glide
                        .with(PublishInfoFragment.this)
                        .load(uri)
                        .apply(options)
                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogUtils.debug(TAG, "onLoadFailed: " + uri.getPath());
                                // Returning false lets Glide continue with its normal failure
                                // handling on the target; no retry is made here.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                             com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                LogUtils.debug(TAG, "onResourceReady: " + uri.getPath());
                                // Only successful loads tell the editor an image has loaded; a
                                // failed load never reaches this call.
                                richTextEditor.notifyImageLoaded();
                                // Returning false lets Glide still set the drawable into imageView
                                // after this listener returns.
                                return false;
                            }
                        })
                        .into(imageView);
            }

        });

        // The editor hands each image Uri to this engine along with its own callback. Uploads are
        // started, and cancelled through ApiManager, by that same Uri.
        richTextEditor.setUploadEngine(new UploadEngine() {
            @Override
            public void uploadImage(Uri uri, UploadEngine.UploadCallback callback) {
                // 开始上传图片
                new UploadImageTask(uri, callback).start();
            }

            @Override
            public void cancelUpload(Uri uri) {
                // 取消上传
                ApiManager.getInstance().cancel(uri);
            }
        });

    }

    private void refreshEditorLayout() {
        // requestLayout() only schedules a new measure and layout pass of the editor; it does not
        // lay out synchronously.
        richTextEditor.requestLayout();
    }

    private void initPublishView() {
        mXPublishView.setPublishListener(new XPublishView.PublishListener() {
            @Override
            public void onBack() {
                // getActivity() is null once the fragment is detached, so the back press is
                // skipped then.
                if(getActivity()!=null){
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onSubmit() {
                submit();
            }
        });
    }

    private void submit() {
        // A blank HTML body is rejected with a toast before any state changes. A second tap during
        // a running submit falls through both branches and does nothing.
        if (StringUtils.isBlank(richTextEditor.getHtmlContent())) {
            ToastUtils.showToast("内容不能为空～");
        } else if (!submitting) {
            submitting = true;
            showProgressDialog();
            pollUploadStatus();
        }
    }

    // 每秒检查一次图片上传状态，上传完成后再提交
    private void pollUploadStatus() {
        // Submits on the first check that sees STATUS_UPLOAD_SUCCESS, which can be the very first
        // one with no delay.
        if (RichTextEditor.STATUS_UPLOAD_SUCCESS == richTextEditor.tryIfSuccessAndReUpload()) {
            // Title and content are read at the moment uploads report success, so edits made while
            // polling are included.
            String title = richTextEditor.getHtmlTitle();
            String content = richTextEditor.getHtmlContent();
            // On this path submitting stays true, pollCount keeps its value and the dialog stays
            // up until showSubmitResult() resets them.
            presenter.submitFeedback(title, content);
        } else if (pollCount == MAX_POLL_COUNT) {
            // Timeout trace: the first check runs at once with pollCount 0, and each failed check
            // bumps the count and schedules the next one a second later. The check that sees
            // pollCount 60 is therefore the 61st, about 60 s in, and it gives up here.
            ToastUtils.showToast("上传图片超时，请重新提交。");
            resetSubmitState();
        } else {
            pollCount++;
            // The retry goes through the shared handler so that a back-cancel or onDestroyView()
            // can drop it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollUploadStatus();
                }
            }, 1000);
        }
    }

    @Override
    public void showSubmitResult(boolean success, int errorCode) {
        // The reset runs before either branch, so after any result the dialog is gone and the user
        // may submit again.
        resetSubmitState();
        if (success) {
            ToastUtils.showToast("发布成功");
            if(getActivity()!=null){
                getActivity().onBackPressed();
            }
        } else {
            // Only this error code gets the blocking dialog; any other failure just shows a toast.
            if (errorCode == ERROR_CODE_ILLEGAL_CONTENT) {
                showIllegalContentDialog();
            } else {
                ToastUtils.showToast("发布失败，请重试");
            }
        }
    }

    private void showIllegalContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is not cancelable, so only its button closes it.
        builder.setTitle("评论失败")
                .setMessage("包含非法内容")
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 恢复提交状态
     */
    private void resetSubmitState() {
        dismissProgressDialog();
        pollCount = 0;
        submitting = false;
    }

    private void openImagePicker() {
        // Picks at most one item of any MIME type. The chosen Uri comes back in onActivityResult()
        // under REQUEST_PICK_IMAGE.
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.allOf())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(-1)
                .thumbnailScale(0.6f)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_PICK_IMAGE);
    }

    private void showProgressDialog() {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("提交中");
            progressDialog.setIndeterminate(true);
            // Being cancelable, the dialog is dismissed by a back press once the key listener
            // below has run.
            progressDialog.setCancelable(true);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The listener sees both the down and the up event of a back press. The
                    // submitting check makes the reset and the handler purge run at most once.
                    if(keyCode==KeyEvent.KEYCODE_BACK&&submitting){
                        resetSubmitState();
                        // Dropping the pending callbacks stops the polling loop. A request already
                        // handed to the presenter is not withdrawn here.
                        handler.removeCallbacksAndMessages(null);
                    }
                    // Returning false leaves the key to the dialog's own handling, which dismisses
                    // it.
                    return false;
                }
            });
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The dialog is null until the first submit creates it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    @OnClick({R.id.tv_add_img, R.id.tv_heading, R.id.tv_paragraph})
    public void onClick(View v) {
        // Clicks from all three toolbar views arrive here through the binding class and are told
        // apart by view id.
        switch (v.getId()) {
            case R.id.tv_add_img:
                onAddImageClick(v);
                break;
            case R.id.tv_heading:
                onHeadingClick(v);
                break;
            case R.id.tv_paragraph:
                onParagraphClick(v);
                break;
            default:
                break;
        }
    }

    public void attachPresenter(@NonNull FeedbackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            for (Uri uri : com.zhihu.matisse.Matisse.obtainResult(data)) {
                // Each returned Uri is inserted as its own image; with maxSelectable(1) that is at
                // most one per pick.
                richTextEditor.insertImage(uri);
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts whichever presenter is set when the view is first lazily initialised.
        presenter.start();
    }

    private void onParagraphClick(View v) {
        richTextEditor.insertParagraph();
    }

    private void onHeadingClick(View v) {
        richTextEditor.insertHeading(1);
    }

    private void onAddImageClick(View v) {
        // If the permission is missing, the picker opens later from onRequestPermissionsResult()
        // once it is granted; otherwise it opens at once.
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, and the length check skips that
        // case. A denial simply does nothing.
        if (REQUEST_STORAGE_PERMISSION == requestCode && grantResults.length > 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openImagePicker();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending poll retries so none runs after the view is gone, and cancels every
        // request ApiManager holds.
        handler.removeCallbacksAndMessages(null);
        ApiManager.getInstance().cancelAll();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Sets ADJUST_RESIZE on the window; onSupportInvisible() sets ADJUST_PAN. The mode stays changed between
        // the two calls.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The keyboard is hidden before the mode switches back to ADJUST_PAN.
        hideSoftInput();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
