// Replacement for the rich editor's RichTextEditor (io.github.yedaxia.richeditor, a private fork not
// served by any registry; its private names can't be recovered, so the called members have plain
// names): a scrolling editor of a title, text paragraphs, headings and images. Each image is
// uploaded through the UploadEngine as soon as it is inserted; the content is given as HTML.
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends NestedScrollView {

    /** Some image is still uploading. */
    public static final int STATUS_UPLOADING = 1;
    /** Some image failed to upload; tryIfSuccessAndReUpload has started it again. */
    public static final int STATUS_UPLOAD_FAILURE = 2;
    /** Every image is uploaded (or there is none): the content can be sent. */
    public static final int STATUS_UPLOAD_SUCCESS = 3;

    private static final int PARAGRAPH = 0;

    private final LinearLayout container;
    private final EditText titleView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IImageLoader imageLoader;
    private UploadEngine uploadEngine;
    /** The text block that last had the focus; inserts go after it. */
    private EditText focusedText;

    private final UploadEngine.UploadCallback uploadCallback = new UploadEngine.UploadCallback() {
        @Override
        public void onUploadProgress(final Uri imageUri, final int progress) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ImageBlock block : findImageBlocks(imageUri)) {
                        if (block.state == STATUS_UPLOADING) {
                            block.showProgress(progress);
                        }
                    }
                }
            });
        }

        @Override
        public void onUploadSuccess(final Uri imageUri, final String imageUrl, final int imageWidth,
                                    final int imageHeight) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ImageBlock block : findImageBlocks(imageUri)) {
                        if (block.state == STATUS_UPLOADING) {
                            block.imageUrl = imageUrl;
                            block.imageWidth = imageWidth;
                            block.imageHeight = imageHeight;
                            block.setState(STATUS_UPLOAD_SUCCESS);
                        }
                    }
                }
            });
        }

        @Override
        public void onUploadFailure(final Uri imageUri, String errorMsg) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ImageBlock block : findImageBlocks(imageUri)) {
                        if (block.state == STATUS_UPLOADING) {
                            block.setState(STATUS_UPLOAD_FAILURE);
                        }
                    }
                }
            });
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        container.setPadding(padding, padding / 2, padding, padding);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = createTextBlock(PARAGRAPH);
        titleView.setHint("请输入标题");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        container.addView(titleView);
        container.addView(createTextBlock(PARAGRAPH));
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUploadEngine(UploadEngine uploadEngine) {
        this.uploadEngine = uploadEngine;
    }

    /**
     * Puts the image after the current text (in place of it when that text is empty), with a
     * text paragraph below it to go on typing, and starts its upload.
     */
    public void insertImage(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        EditText current = currentTextBlock();
        int index = current != null && current.length() == 0 ? container.indexOfChild(current) : insertIndex();
        ImageBlock block = new ImageBlock(getContext(), imageUri);
        container.addView(block, index);
        if (!(container.getChildAt(index + 1) instanceof EditText)) {
            container.addView(createTextBlock(PARAGRAPH), index + 1);
        }
        container.getChildAt(index + 1).requestFocus();
        if (imageLoader != null) {
            imageLoader.loadIntoImageView(block.imageView, imageUri);
        }
        upload(block);
    }

    /**
     * Starts a text paragraph after the current text (or turns the current text into one when it
     * is empty).
     */
    public void insertParagraph() {
        insertTextBlock(PARAGRAPH);
    }

    /**
     * Starts a heading of {@code level} (1 to 6) after the current text (or turns the current text
     * into one when it is empty).
     */
    public void insertHeading(int level) {
        insertTextBlock(Math.max(1, Math.min(6, level)));
    }

    /**
     * Starts again the upload of every image that failed, then tells how the uploads stand:
     * {@link #STATUS_UPLOAD_SUCCESS}, {@link #STATUS_UPLOAD_FAILURE} or {@link #STATUS_UPLOADING}.
     */
    public int tryIfSuccessAndReUpload() {
        boolean uploading = false;
        boolean failed = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ImageBlock) {
                ImageBlock block = (ImageBlock) child;
                if (block.state == STATUS_UPLOAD_FAILURE) {
                    failed = true;
                    upload(block);
                } else if (block.state == STATUS_UPLOADING) {
                    uploading = true;
                }
            }
        }
        if (failed) {
            return STATUS_UPLOAD_FAILURE;
        }
        return uploading ? STATUS_UPLOADING : STATUS_UPLOAD_SUCCESS;
    }

    /**
     * Lays the blocks out again once an image has been drawn and so has its size.
     */
    public void notifyImageLoaded() {
        container.requestLayout();
        container.invalidate();
    }

    /**
     * The title line, trimmed; empty when none was typed.
     */
    public String getHtmlTitle() {
        return titleView.getText().toString().trim();
    }

    /**
     * The body as HTML, in the editor's order: one {@code <p>} per non-blank line of a paragraph,
     * one {@code <hN>} per non-blank line of a heading, and {@code <img src="URL" width="W"
     * height="H"/>} per image (its uploaded URL; the local Uri while it is not uploaded). Empty
     * when there is no text and no image.
     */
    public String getHtmlContent() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == titleView) {
                continue;
            }
            if (child instanceof EditText) {
                EditText text = (EditText) child;
                int level = (Integer) text.getTag();
                String tag = level == PARAGRAPH ? "p" : "h" + level;
                for (String line : text.getText().toString().split("\n")) {
                    if (line.trim().length() > 0) {
                        html.append('<').append(tag).append('>').append(escape(line.trim()))
                                .append("</").append(tag).append('>');
                    }
                }
            } else if (child instanceof ImageBlock) {
                ImageBlock block = (ImageBlock) child;
                String src = block.imageUrl != null ? block.imageUrl : block.imageUri.toString();
                html.append("<img src=\"").append(escape(src)).append('"');
                if (block.imageUrl != null && block.imageWidth > 0 && block.imageHeight > 0) {
                    html.append(" width=\"").append(block.imageWidth).append("\" height=\"")
                            .append(block.imageHeight).append('"');
                }
                html.append("/>");
            }
        }
        return html.toString();
    }

    private void insertTextBlock(int level) {
        EditText current = currentTextBlock();
        if (current != null && current.length() == 0) {
            applyLevel(current, level);
            current.requestFocus();
            return;
        }
        EditText block = createTextBlock(level);
        container.addView(block, insertIndex());
        block.requestFocus();
    }

    private void upload(ImageBlock block) {
        if (uploadEngine == null) {
            block.setState(STATUS_UPLOAD_FAILURE);
            return;
        }
        block.setState(STATUS_UPLOADING);
        uploadEngine.uploadImage(block.imageUri, uploadCallback);
    }

    private void removeImage(ImageBlock block) {
        if (block.state == STATUS_UPLOADING && uploadEngine != null) {
            uploadEngine.cancelUpload(block.imageUri);
        }
        container.removeView(block);
    }

    private List<ImageBlock> findImageBlocks(Uri imageUri) {
        List<ImageBlock> blocks = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ImageBlock && ((ImageBlock) child).imageUri.equals(imageUri)) {
                blocks.add((ImageBlock) child);
            }
        }
        return blocks;
    }

    /** The focused body text, or null when the title or nothing has the focus. */
    private EditText currentTextBlock() {
        if (focusedText != null && focusedText != titleView && focusedText.getParent() == container) {
            return focusedText;
        }
        return null;
    }

    private int insertIndex() {
        if (focusedText != null && focusedText.getParent() == container) {
            return container.indexOfChild(focusedText) + 1;
        }
        return container.getChildCount();
    }

    private EditText createTextBlock(int level) {
        EditText text = new EditText(getContext());
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setGravity(Gravity.TOP | Gravity.START);
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        text.setTextColor(Color.parseColor("#333333"));
        text.setHintTextColor(Color.parseColor("#999999"));
        text.setPadding(0, dp(8), 0, dp(8));
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedText = (EditText) v;
                }
            }
        });
        applyLevel(text, level);
        return text;
    }

    private void applyLevel(EditText text, int level) {
        text.setTag(level);
        if (level == PARAGRAPH) {
            text.setHint("请输入内容");
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setTypeface(Typeface.DEFAULT);
        } else {
            text.setHint("请输入小标题");
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(16, 22 - 2 * (level - 1)));
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /**
     * One image of the editor: the picture, its upload state, and a button that takes it out.
     */
    private class ImageBlock extends FrameLayout {

        final Uri imageUri;
        final ImageView imageView;
        final TextView statusView;
        int state;
        String imageUrl;
        int imageWidth;
        int imageHeight;

        ImageBlock(Context context, Uri imageUri) {
            super(context);
            this.imageUri = imageUri;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(8);
            params.bottomMargin = dp(8);
            setLayoutParams(params);

            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setMinimumHeight(dp(120));
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            statusView = new TextView(context);
            statusView.setTextColor(Color.WHITE);
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            statusView.setBackgroundColor(Color.parseColor("#99000000"));
            statusView.setPadding(dp(8), dp(4), dp(8), dp(4));
            addView(statusView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

            TextView deleteView = new TextView(context);
            deleteView.setText("×");
            deleteView.setGravity(Gravity.CENTER);
            deleteView.setTextColor(Color.WHITE);
            deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            deleteView.setBackgroundColor(Color.parseColor("#99000000"));
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(ImageBlock.this);
                }
            });
            addView(deleteView, new LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.END));
        }

        void setState(int state) {
            this.state = state;
            if (state == STATUS_UPLOADING) {
                showProgress(0);
            } else if (state == STATUS_UPLOAD_FAILURE) {
                statusView.setText("上传失败");
                statusView.setVisibility(VISIBLE);
            } else {
                statusView.setVisibility(GONE);
            }
        }

        void showProgress(int progress) {
            statusView.setText("上传中 " + progress + "%");
            statusView.setVisibility(VISIBLE);
        }
    }
}
