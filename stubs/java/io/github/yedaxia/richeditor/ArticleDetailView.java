// Replacement for the rich editor's ArticleDetailView (io.github.yedaxia.richeditor, a private fork
// not served by any registry; its private names can't be recovered, so the called members have
// plain names): a scrolling, read-only page that shows an article's headings, author line, text
// paragraphs and images in the order they are added.
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ArticleDetailView extends NestedScrollView {

    private final LinearLayout container;
    private IImageLoader imageLoader;
    private ImageView avatarView;
    private TextView nickView;
    private TextView infoView;

    public ArticleDetailView(Context context) {
        this(context, null);
    }

    public ArticleDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        container.setPadding(padding, padding / 2, padding, padding);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Adds a heading; level 1 is the largest.
     */
    public void insertHeading(int level, String text) {
        TextView heading = createTextView(Math.max(16, 22 - 2 * (Math.max(1, level) - 1)));
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setTextColor(Color.parseColor("#222222"));
        heading.setText(text);
        container.addView(heading);
    }

    /**
     * Shows the author line from {@code info} = [avatar URL, nick name, time, comment count]. The
     * line is added where the first call puts it; later calls refresh it.
     */
    public void setAuthorInfo(List<String> info) {
        if (nickView == null) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(8), 0, dp(8));

            avatarView = new ImageView(getContext());
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            row.addView(avatarView, new LinearLayout.LayoutParams(dp(36), dp(36)));

            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(dp(8), 0, 0, 0);
            nickView = new TextView(getContext());
            nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nickView.setTextColor(Color.parseColor("#333333"));
            infoView = new TextView(getContext());
            infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            infoView.setTextColor(Color.parseColor("#999999"));
            column.addView(nickView);
            column.addView(infoView);
            row.addView(column);
            container.addView(row);
        }
        String avatarUrl = item(info, 0);
        nickView.setText(item(info, 1));
        infoView.setText(item(info, 2) + "  评论 " + item(info, 3));
        if (imageLoader != null && !TextUtils.isEmpty(avatarUrl)) {
            imageLoader.loadIntoImageView(avatarView, Uri.parse(avatarUrl));
        }
    }

    /**
     * Adds an image, drawn through the image loader, as wide as the page.
     */
    public void insertImage(Uri imageUri) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        params.bottomMargin = dp(8);
        container.addView(image, params);
        if (imageLoader != null) {
            imageLoader.loadIntoImageView(image, imageUri);
        }
    }

    /**
     * Adds a text paragraph.
     */
    public void insertText(String text) {
        TextView paragraph = createTextView(16);
        paragraph.setTextColor(Color.parseColor("#333333"));
        paragraph.setLineSpacing(0, 1.3f);
        paragraph.setText(text);
        container.addView(paragraph);
    }

    private TextView createTextView(int textSizeSp) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        text.setPadding(0, dp(6), 0, dp(6));
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static String item(List<String> info, int index) {
        if (info == null || index >= info.size() || info.get(index) == null) {
            return "";
        }
        return info.get(index);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
