/*
 * A vertical RecyclerView widget that shows a vote as a list of VoteStateItem rows between an
 * inflated header and footer. Construction runs setup, which fixes the layout, disables item
 * animation, builds the multi-type adapter, attaches it and then adds the header and footer to it.
 * setVoteInfoVO stores the vote, resets the header texts and swaps in a new row list. A click on
 * the confirm button logs a "vote" event and then calls the listener given to setConfirmListener.
 */
package com.gallavo.common.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.common.R;
import com.gallavo.common.analytics.EventTracker;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.CommentInfoVO;
import com.gallavo.common.bean.VoteInfoVO;
import com.gallavo.common.bean.VoteStateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    投票布局
 */

public class VoteView extends RecyclerView {

    /**
     * Created once in setupAdapter and kept; setVoteInfoVO replaces its rows, not the adapter
     * itself.
     */
    private VoteStateAdapter voteAdapter;

    private View headerView, footerView;
    /**
     * Looked up once from headerView so that setVoteInfoVO can write header text without searching
     * the view tree again.
     */
    private TextView titleView, subtitleView;

    /**
     * Called without a null check when confirm is clicked, so setConfirmListener must run before
     * the user can press that button.
     */
    private VoteConfirmListener confirmListener;

    private VoteInfoVO voteInfo;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so setup runs once whichever constructor Android or
     * code uses.
     */
    public VoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setHasFixedSize(true);
        // With no item animator, replacing the data redraws rows at once instead of animating each
        // change.
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
        // The adapter must exist before setupHeader and setupFooter run, because both add their
        // views to it.
        setupAdapter();
    }

    private void setupAdapter() {

        voteAdapter = new VoteStateAdapter(null);
        // This is the adapter's own appearance animation, separate from the item animator turned
        // off in setup.
        voteAdapter.openLoadAnimation();
        voteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_vote_confirm) {
                    // The event is logged before the listener is called, so it is recorded even if
                    // the listener throws.
                    EventTracker.onEvent("vote");
                    confirmListener.onConfirm("");
                } else if (view.getId() == R.id.cb_select) {
                    List<CommentInfoVO> data = adapter.getData();
                    CommentInfoVO item = (CommentInfoVO) adapter.getItem(position);
                    for (CommentInfoVO vo : data) {
                        if (item.equals(vo)) {

                        }
                    }
                }
            }
        });

        setAdapter(voteAdapter);

        setupHeader();
        setupFooter();
    }

    private void setupHeader() {
        // Inflated with no parent, so layout params declared on the XML root element are not
        // applied.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.vote_header_view, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_vote_title);
        subtitleView = (TextView) headerView.findViewById(R.id.tv_vote_subtitle);
        // The header is held by the adapter, so it scrolls with the rows rather than staying fixed
        // above them.
        voteAdapter.addHeaderView(headerView);
    }

    private void setupFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.vote_footer_view, null);
        voteAdapter.addFooterView(footerView);
    }

    /**
     * Header and footer stay attached; only the rows between them are replaced by setNewData.
     */
    public void setVoteInfoVO(VoteInfoVO voteInfo) {
        this.voteInfo = voteInfo;
        titleView.setText("");
        subtitleView.setText("");

        List<VoteStateItem> startList = new ArrayList<VoteStateItem>();

        voteAdapter.setNewData(startList);

    }

    public void setConfirmListener(VoteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    interface VoteConfirmListener {
        void onConfirm(String contents);
    }

    /**
     * Maps each row's item type to a layout: type 1 uses vote_start_item and type 2 uses
     * vote_end_item.
     */
    class VoteStateAdapter extends BaseMultiItemQuickAdapter<VoteStateItem, BaseViewHolder> {

        private VoteStateAdapter(List<VoteStateItem> data) {
            super(data);
            addItemType(1, R.layout.vote_start_item);
            addItemType(2, R.layout.vote_end_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteStateItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, VoteStateItem item) {
            // The holder's view type decides which child views exist: only type 1 has iv_display
            // and only type 2 has pb_progress.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_title, item.getTitle());
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ImageView imgView = helper.getView(R.id.iv_display);
                        // Glide is given the application instance, so the load follows the app's
                        // lifetime rather than the hosting screen's.
                        Glide.with(BaseApplication.getInstance()).load(item.getTitle()).into(imgView);
                    }
                    break;

                case 2:
                    helper.setText(R.id.tv_title, item.getTitle());
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ProgressBar progressBar = helper.getView(R.id.pb_progress);
                        // With ProgressBar's default maximum of 100, this fills the bar to 80
                        // percent.
                        progressBar.setProgress(80);
                        progressBar.setBackgroundColor(0xff000000);
                    }
                    break;
            }
        }
    }

}
