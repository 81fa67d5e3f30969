/*
 * Shows a list of models as ViewPager pages, building each page in code when the pager asks for
 * it. setData stores the models and three parallel text lists, then installs a fresh pager
 * adapter. The Adapter is consulted each time a page is built, and the Delegate each time a page
 * is tapped, so a page built before setAdapter keeps an empty image.
 */
package com.gallavo.common.weidget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel whose slides change by swiping. Each slide is an image with a category label, a title
 * and a subtitle over it; loading the image and handling a tap are left to the Adapter and Delegate.
 */
public class CarBanner extends FrameLayout {

    /**
     * Created in the constructor as the banner's only child, filling it.
     */
    private final ViewPager viewPager;
    private Adapter adapter;
    private Delegate delegate;
    /**
     * These lists start empty so getCount is 0 before setData. models is never null afterwards,
     * while the text lists may be null.
     */
    private List<?> models = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> subTitles = new ArrayList<>();

    public CarBanner(Context context) {
        this(context, null);
    }

    public CarBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Shows one slide per model; index i of each text list belongs to model i (a missing text is
     * left blank).
     */
    public <M> void setData(List<M> models, List<String> categoryNames, List<String> titles, List<String> subTitles) {
        // A null model list shows no pages. The text lists are stored as given, null included,
        // since textAt handles both null and short lists.
        this.models = models != null ? models : new ArrayList<M>();
        this.categoryNames = categoryNames;
        this.titles = titles;
        this.subTitles = subTitles;
        // A new pager adapter on each call makes the pager drop the old pages and rebuild from the
        // new lists. The lists are held by reference, and later changes to them are not reported
        // to the pager unless setData is called again.
        viewPager.setAdapter(new SlideAdapter());
    }

    private static String textAt(List<String> texts, int position) {
        // For example, a titles list of size 2 at position 3 gives null, which the title TextView
        // shows as empty.
        return texts != null && position < texts.size() ? texts.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    private View createSlide(final int position) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        FrameLayout slide = new FrameLayout(context);

        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slide.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout textPanel = new LinearLayout(context);
        textPanel.setOrientation(LinearLayout.VERTICAL);
        textPanel.setBackgroundColor(ContextCompat.getColor(context, R.color.widget_banner_shade));
        textPanel.setPadding(padding, padding / 2, padding, padding / 2);

        String category = textAt(categoryNames, position);
        // The category tag is added only for non-empty text, while the title and subtitle rows are
        // always added.
        if (!TextUtils.isEmpty(category)) {
            TextView categoryView = new TextView(context);
            categoryView.setText(category);
            categoryView.setTextSize(11);
            categoryView.setTextColor(ContextCompat.getColor(context, R.color.white));
            GradientDrawable categoryBackground = new GradientDrawable();
            categoryBackground.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            categoryBackground.setCornerRadius(2 * density);
            categoryView.setBackground(categoryBackground);
            categoryView.setPadding(padding / 3, 0, padding / 3, 0);
            textPanel.addView(categoryView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        textPanel.addView(createText(context, textAt(titles, position), 16));
        textPanel.addView(createText(context, textAt(subTitles, position), 12));
        slide.addView(textPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // model and position are captured as finals so the tap handler reports the page it was
        // built for.
        final Object model = models.get(position);
        if (adapter != null) {
            // The call goes through the raw interface type, hence the suppressed warning. An
            // Adapter typed for another view or model class fails with a ClassCastException when
            // it runs.
            adapter.loadBannerImage(this, imageView, model, position);
        }
        slide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onBannerClick(CarBanner.this, imageView, model, position);
                }
            }
        });
        return slide;
    }

    private TextView createText(Context context, String text, int textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setSingleLine(true);
        // A single line ending in an ellipsis keeps a long title from growing the panel over the
        // image.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads models at call time; models is only replaced together with the pager adapter,
            // in setData.
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, since instantiateItem returns the slide
            // itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View slide = createSlide(position);
            container.addView(slide);
            return slide;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's range are removed, and createSlide builds them again
            // when they return, so the Adapter's image load runs again then.
            container.removeView((View) object);
        }
    }

    /**
     * Loads a slide's image into itemView.
     */
    public interface Adapter<V extends View, M> {
        void loadBannerImage(CarBanner banner, V itemView, M model, int position);
    }

    /**
     * Handles a tap on a slide.
     */
    public interface Delegate<V extends View, M> {
        void onBannerClick(CarBanner banner, V itemView, M model, int position);
    }
}
