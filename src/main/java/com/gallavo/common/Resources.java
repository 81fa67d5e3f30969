package com.gallavo.common;

/**
 * Resource ids the common VoteView uses. Each field equals the {@link R} id it names.
 */
public final class Resources {

    private Resources() {
    }

    public static final class IdRes {
        public static final int btn_vote_confirm = com.gallavo.common.R.id.btn_vote_confirm;
        public static final int cb_select = com.gallavo.common.R.id.cb_select;
        public static final int iv_display = com.gallavo.common.R.id.iv_display;
        public static final int pb_progress = com.gallavo.common.R.id.pb_progress;
        public static final int tv_title = com.gallavo.common.R.id.tv_title;
        public static final int tv_vote_subtitle = com.gallavo.common.R.id.tv_vote_subtitle;
        public static final int tv_vote_title = com.gallavo.common.R.id.tv_vote_title;
    }

    public static final class LayoutRes {
        public static final int vote_start_item = com.gallavo.common.R.layout.vote_start_item;
        public static final int vote_end_item = com.gallavo.common.R.layout.vote_end_item;
        public static final int vote_header_view = com.gallavo.common.R.layout.vote_header_view;
        public static final int vote_footer_view = com.gallavo.common.R.layout.vote_footer_view;
    }
}
