/*
 * Single tag view that inflates a layout with one TextView and drives its text, gravity, enabled
 * and selected state from a TagInfo. bindTagWithMode sets the text, then the enabled and checked
 * state, attaches the click handler, and finally applies mode-specific state, which can override
 * the checked flag it just set. The TextView's selected flag carries the checked look. Clicks in
 * MODE_SINGLE toggle both that flag and TagInfo.checked before the listener is notified.
 */
package com.gallavo.common.weidget.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallavo.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TagItemView extends FrameLayout {
    //UI
    private TextView tagTextView;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private Drawable addDrawable;
    private Drawable removeDrawable;
    /**
     * Indexed by the DrawableState constants 0 to 3; setLeftDrawableByState reads from it.
     */
    private Drawable[] stateDrawables = new Drawable[4];
    //DATA
    private OnTagClickListener tagClickListener;

    //simple tag info,modify your want
    public static class TagInfo {
        private String text;
        private SpannableString spannableText;
        /**
         * Drives the selected look on bind and is flipped on each click in MODE_SINGLE.
         */
        private boolean checked = false;
        private boolean clickable = true;
        private boolean enabled = true;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public SpannableString getSpannableText() {
            return spannableText;
        }

        public void setSpannableText(SpannableString spannableText) {
            this.spannableText = spannableText;
        }
    }

    /**
     * Called after a MODE_SINGLE click has already toggled tagInfo.checked, so the listener sees
     * the new value.
     */
    public interface OnTagClickListener {
        void onTagClick(View view, TagInfo tagInfo);
    }

    public TagItemView(@NonNull Context context) {
        this(context, null);
    }

    public TagItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates straight into this FrameLayout, so tv_tag_text can be found right after.
        LayoutInflater.from(context).inflate(R.layout.widget_tag_item, this);
        tagTextView = (TextView) this.findViewById(R.id.tv_tag_text);
    }

    public void bindTag(@NonNull TagInfo tagInfo) {
        // Mode 0 equals MODE_SINGLE, so plain binding gets the click toggle and skips the
        // mode-specific state.
        bindTagWithMode(0, tagInfo);
    }

    public void bindTagWithMode(final int mode, @NonNull final TagInfo tagInfo) {
        if (tagInfo != null && tagTextView != null) {
            //设置文本
            if (tagInfo.spannableText != null) {
                // If neither spannableText nor a non-empty text is set, the TextView keeps its
                // previous text.
                tagTextView.setText(tagInfo.spannableText);
            } else if (!TextUtils.isEmpty(tagInfo.text)) {
                tagTextView.setText(tagInfo.text);
            }
            // Text of up to three characters is centred; a two-character label is centred, while a
            // five-character one aligns to the top start.
            tagTextView.setGravity(tagTextView.getText().length() <= 3 ? Gravity.CENTER : Gravity.START | Gravity.TOP);

            //设置是否可选
            setEnabled(tagInfo.enabled);
            //设置是否要选择
            setChecked(tagInfo.checked);
            attachClickListener(mode, tagInfo);
            // Runs last because in a non-zero mode it overwrites the checked state and selection
            // just applied from tagInfo.
            updateSelectionState(mode, tagInfo);
        }
    }

    private void updateSelectionState(int mode, @NonNull TagInfo tagInfo) {
        // In a non-zero mode, empty text marks the custom-entry tag, which shows the custom label
        // with the disabled drawable and is unchecked. Any other text gets the add drawable and is
        // forced checked, and the result is written back to tagInfo.
        if (mode == 0) {//if choose mode

        } else {
            //根据内容设定状态
            if (TextUtils.isEmpty(tagInfo.getText())) {
                //设置标签状态
                tagTextView.setText(CUSTOM_LABEL);
                setLeftDrawableByState(STATE_DISABLED);
                tagInfo.setChecked(false);
                setSelected(false);
            } else {
                //设置标签状态
                setLeftDrawableByState(STATE_ADD);
                tagInfo.setChecked(true);
                setSelected(true);
            }
        }
    }

    private static final String CUSTOM_LABEL = "自定义";

    /**
     * Used by TagUtils.joinSelectedTags to join labels.
     */
    public static final String SEPARATOR_FULLWIDTH = "，";

    public static final String SEPARATOR = ",";

    // 选择模式
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {MODE_SINGLE, MODE_MULTI})
    public @interface SelectMode {
    }

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;


    // 带图标标签的状态
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {STATE_UNCHECKED, STATE_DEFAULT, STATE_CHECKED, STATE_DISABLED, STATE_ADD})
    public @interface DrawableState {
    }

    public static final int STATE_UNCHECKED = 0; // 未选中 (和 STATE_DEFAULT 效果一样，我们只关心”去掉“图标)
    public static final int STATE_DEFAULT = 0;   // 默认
    public static final int STATE_CHECKED = 1;   // 已选中
    public static final int STATE_DISABLED = 2;  // 已禁用
    public static final int STATE_ADD = 3;       // 添加自定义标签

    // 数据绑定和监听事件放在一起
    private void attachClickListener(final int mode, @NonNull final TagInfo tagInfo) {
        // Only the TextView takes clicks; outside MODE_SINGLE a click does nothing here and the
        // listener is not called.
        tagTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //内置模式切换逻辑
                if (mode == MODE_SINGLE) {
                    setTagSelect(tagInfo);
                }
            }
        });

    }

    private void setTagSelect(TagInfo tagInfo) {
        //checked
        boolean selected = tagInfo.isChecked();
        // tagInfo is flipped before the TextView, so the model and the look agree before the
        // listener runs.
        tagInfo.setChecked(!selected);
        tagTextView.setSelected(!selected);
        if (tagClickListener != null) {
            tagClickListener.onTagClick(this, tagInfo);
        }
    }


    /**
     * 控制选中状态
     */
    @Override
    public void setSelected(boolean isSelected) {
        // Also selects the inner TextView, which the checked look depends on.
        super.setSelected(isSelected);
        setChecked(isSelected);
    }

    public void setTagTextEnabled(boolean enabled) {
        tagTextView.setEnabled(enabled);
    }

    public void setTagTextGravity(int gravity) {
        tagTextView.setGravity(gravity);
    }

    public CharSequence getTagText() {
        return tagTextView.getText();
    }

    public void setLeftDrawableByState(@DrawableState int drawableState) {
        // drawableState indexes stateDrawables directly, so it must be a DrawableState value in
        // 0..3.
        Drawable drawable = stateDrawables[drawableState];
        // setCompoundDrawables uses each drawable's own bounds, so a drawable in stateDrawables
        // needs its bounds set before it can appear.
        tagTextView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tagTextView.setEnabled(enabled);
    }

    private void setChecked(boolean isChecked) {
        tagTextView.setSelected(isChecked);   //如果想选中状态下取反，可以直接在这里写取反逻辑
    }
}
