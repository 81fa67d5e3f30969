// Replacement for the rich editor's CircleEditImageView (io.github.yedaxia.richeditor, a private fork
// not served by any registry; its private names can't be recovered, so the called members have
// plain names): a round image (an avatar) that draws a Uri through the image loader and can upload
// it through the UploadEngine, showing the progress over the picture and keeping the uploaded URL.
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class CircleEditImageView extends ImageView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_UPLOADING = 1;
    private static final int STATE_FAILURE = 2;
    private static final int STATE_SUCCESS = 3;

    /**
     * Told the URL of an image once its upload has finished.
     */
    public interface OnUploadListener {

        void onUploadSuccess(String url);
    }

    private final Path clipPath = new Path();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IImageLoader imageLoader;
    private UploadEngine uploadEngine;
    private OnUploadListener uploadListener;
    private Uri imageUri;
    private String uploadUrl;
    private int state = STATE_IDLE;
    private int progress;

    private final UploadEngine.UploadCallback uploadCallback = new UploadEngine.UploadCallback() {
        @Override
        public void onUploadProgress(final Uri uri, final int value) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrentUpload(uri)) {
                        progress = value;
                        invalidate();
                    }
                }
            });
        }

        @Override
        public void onUploadSuccess(final Uri uri, final String imageUrl, int imageWidth, int imageHeight) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrentUpload(uri)) {
                        uploadUrl = imageUrl;
                        state = STATE_SUCCESS;
                        invalidate();
                        if (uploadListener != null) {
                            uploadListener.onUploadSuccess(imageUrl);
                        }
                    }
                }
            });
        }

        @Override
        public void onUploadFailure(final Uri uri, String errorMsg) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrentUpload(uri)) {
                        state = STATE_FAILURE;
                        invalidate();
                    }
                }
            });
        }
    };

    public CircleEditImageView(Context context) {
        this(context, null);
    }

    public CircleEditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleEditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUploadEngine(UploadEngine uploadEngine) {
        this.uploadEngine = uploadEngine;
    }

    public void setUploadProgressListener(OnUploadListener listener) {
        this.uploadListener = listener;
    }

    /**
     * Shows {@code uri} through the image loader; with {@code upload} it is also uploaded, and an
     * upload still running for the image shown before is cancelled.
     */
    public void setImage(boolean upload, Uri uri) {
        if (state == STATE_UPLOADING && uploadEngine != null) {
            uploadEngine.cancelUpload(imageUri);
        }
        imageUri = uri;
        uploadUrl = null;
        progress = 0;
        state = STATE_IDLE;
        if (imageLoader != null && uri != null) {
            imageLoader.loadIntoImageView(this, uri);
        }
        if (upload && uri != null) {
            if (uploadEngine != null) {
                state = STATE_UPLOADING;
                uploadEngine.uploadImage(uri, uploadCallback);
            } else {
                state = STATE_FAILURE;
            }
        }
        invalidate();
    }

    /**
     * The URL of the image shown, once its upload has finished; null before that, and for an
     * image shown without upload.
     */
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (state == STATE_UPLOADING || state == STATE_FAILURE) {
            canvas.drawColor(Color.parseColor("#80000000"));
            String text = state == STATE_UPLOADING ? progress + "%" : "上传失败";
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, textPaint);
        }
        canvas.restoreToCount(saved);
    }

    private boolean isCurrentUpload(Uri uri) {
        return state == STATE_UPLOADING && imageUri != null && imageUri.equals(uri);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
