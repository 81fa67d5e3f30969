package com.gallavo.common;

/**
 * Resource ids the common widgets use, grouped by resource type. Each field equals the
 * {@link R} id it names.
 */
public final class R2 {

    private R2() {
    }

    public static final class ResourceLayout {
        public static final int view_load_more = com.gallavo.common.R.layout.view_load_more;
        public static final int layout_loading_dialog = com.gallavo.common.R.layout.layout_loading_dialog;
        public static final int widget_float_view = com.gallavo.common.R.layout.widget_float_view;
        public static final int widget_float_view_item = com.gallavo.common.R.layout.widget_float_view_item;
    }

    public static final class ResourceId {
        public static final int load_more_loading_view = com.gallavo.common.R.id.load_more_loading_view;
        public static final int load_more_load_fail_view = com.gallavo.common.R.id.load_more_load_fail_view;
        public static final int load_more_load_end_view = com.gallavo.common.R.id.load_more_load_end_view;
        public static final int iv_loading_src = com.gallavo.common.R.id.iv_loading_src;
        public static final int tv_loading_title = com.gallavo.common.R.id.tv_loading_title;
        public static final int iv_float_icon = com.gallavo.common.R.id.iv_float_icon;
        public static final int ll_float_menu = com.gallavo.common.R.id.ll_float_menu;
        public static final int iv_float_display = com.gallavo.common.R.id.iv_float_display;
        public static final int tv_float_name = com.gallavo.common.R.id.tv_float_name;
    }

    public static final class ResourceColor {
        public static final int btn_second_color = com.gallavo.common.R.color.btn_second_color;
        public static final int colorPrimary = com.gallavo.common.R.color.colorPrimary;
    }

    public static final class ResourceDrawable {
        public static final int bg_msg_bubble = com.gallavo.common.R.drawable.bg_msg_bubble;
    }

    public static final class ResourceStyle {
        public static final int LoadingDialog = com.gallavo.common.R.style.LoadingDialog;
    }

    /**
     * Theme attributes; selectableItemBackgroundBorderless is appcompat's.
     */
    public static final class ResourceAttr {
        public static final int selectableItemBackgroundBorderless = com.gallavo.common.R.attr.selectableItemBackgroundBorderless;
    }
}
