/*
 * A RecyclerView that lists the comments of one source id in pages and acts as the view side of a
 * comment presenter. refresh or reload stores the id and asks the presenter for page 1 with action
 * 1. A footer click asks for the next page with action 2. The presenter answers through
 * showCommentItems, which replaces or appends rows and then sets header and footer visibility. The
 * adapter's row count is the only paging state, read against a page size of 10. Each row's reply
 * button builds a CommentReplayVO and hands it to the registered ReplyListener.
 */
package com.gallavo.carplus.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.contract.CommentItemContract;
import com.gallavo.carplus.presenter.CommentItemPresenterImpl;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.CommentItemTO;
import com.gallavo.common.bean.CommentReplayVO;
import com.gallavo.common.util.CollectionUtils;

import java.util.List;

public class CommentView extends RecyclerView implements CommentItemContract.View {
    /**
     * Bound to this view in init(); setPresenter can later replace it with another instance.
     */
    private CommentItemContract.Presenter presenter;
    private CommentViewAdapter commentAdapter;
    private View headerView;
    private View footerView;
    /**
     * Holds the id last passed to refresh, so footer clicks page through that same source. It
     * stays 0 until refresh is called.
     */
    private int sourceId;
    /**
     * Stays null until setCommentListener is called, and reply clicks do nothing while it is null.
     */
    private ReplyListener replyListener;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The RecyclerView's own size is declared not to depend on how many rows the adapter
        // holds.
        setHasFixedSize(true);
        // With no item animator, setNewData and addData redraw rows without change animations.
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(getContext()));
        presenter = new CommentItemPresenterImpl(this);
        presenter.start();
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter starts with no rows; the first showCommentItems fills it.
        commentAdapter = new CommentViewAdapter(null);
        this.setAdapter(commentAdapter);
        // Binding lets the adapter look up child views in this list, which the item-child click
        // listener below relies on.
        commentAdapter.bindToRecyclerView(this);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item ends the handler, so nothing is sent to the listener.
                CommentItemTO commentItemTO = (CommentItemTO) adapter.getItem(position);
                if (commentItemTO == null)  return;
                if (replyListener != null) {
                    CommentReplayVO replayVO = new CommentReplayVO();
                    replayVO.setReplayId(commentItemTO.getId());
                    // The hint is "回复@" followed by the nickname, so a nickname "Tom" gives
                    // "回复@Tom". The reply id is the id of the tapped comment.
                    StringBuilder sb = new StringBuilder("回复@");
                    sb.append(commentItemTO.getNickName());
                    replayVO.setHitStr(sb.toString());
                    replyListener.onReply(replayVO);
                }

            }
        });

        // The header is inflated with this list as parent for its layout params but not attached
        // to it. It stays hidden until the list has rows.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.lay_comment_view_header, this, false);
        commentAdapter.setHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.lay_comment_view_footer, this, false);
        // getPage() derives the page from the row count, so with 20 rows a click asks for page 3.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2: load the next page
                presenter.loadCommentItems(sourceId, getPage(), 2);
            }
        });
        footerView.setVisibility(View.GONE);
        commentAdapter.setFooterView(footerView);
    }

    /**
     * A presenter that is not a CommentItemContract.Presenter makes this cast throw
     * ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull com.gallavo.common.base.Presenter presenter) {
        this.presenter = (CommentItemContract.Presenter) presenter;
    }

    private void setFooterViewVisible(boolean visible) {
        if (visible) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    private void setHeaderViewVisible(boolean visible) {
        if (visible) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCommentItems(List<CommentItemTO> resultList, int action) {
        // An empty next page returns early, so the current rows and the header/footer visibility
        // stay as they are. An empty refresh clears the rows of the source shown before.
        if (1 != action && CollectionUtils.isAnyEmpty(resultList)) {
            return;
        }

        // 1: refresh, 2: load more
        if (1 == action) {
            commentAdapter.setNewData(resultList);
        } else if (2 == action) {
            commentAdapter.addData(resultList);
        }

        // An action other than 1 or 2 changes no rows but still reaches this update.
        updateHeaderFooterVisibility();
    }

    private void updateHeaderFooterVisibility() {
        // With no rows both are hidden. With 10 or 20 rows the footer shows; with 13 rows 13 % 10
        // is 3, so it hides.
        if (CollectionUtils.isAnyEmpty(commentAdapter.getData())) {
            setFooterViewVisible(false);
            setHeaderViewVisible(false);
        } else {
            setHeaderViewVisible(true);
            // only a full last page of 10 can have more comments behind it
            setFooterViewVisible((commentAdapter.getData().size() % 10 == 0) ? true : false);
        }
    }

    /**
     * The id is stored before loading so that later footer clicks use it.
     */
    public void refresh(int sourceId) {
        this.sourceId = sourceId;
        presenter.loadCommentItems(sourceId, 1, 1);
    }

    /**
     * With 10 rows 10 / 10 + 1 gives page 2, and with 25 rows it gives 3. Integer division drops a
     * partial page.
     */
    private int getPage() {
        if (CollectionUtils.isAnyEmpty(commentAdapter.getData())) {
            return 1;
        }
        return commentAdapter.getData().size() / 10 + 1;
    }

    /**
     * Does the same as refresh, so the list is reloaded from page 1 and its old rows are replaced.
     */
    public void reload(int sourceId) {
        refresh(sourceId);
    }

    public void setCommentListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Binds each CommentItemTO to lay_comment_view_item; convert only forwards to fillItem.
     */
    public class CommentViewAdapter extends BaseQuickAdapter<CommentItemTO, BaseViewHolder> {
        private static final String SEPARATOR = ": ";
        private static final String REPLY_PREFIX = " //@";

        public CommentViewAdapter(List<CommentItemTO> data) {
            super(R.layout.lay_comment_view_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentItemTO item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, CommentItemTO item) {
            // With a URL, a failed load falls back to the default avatar. Without one, null is
            // loaded with that drawable as placeholder, so the ImageView gets a new request either
            // way. Requests use the application context, not this view's.
            if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                ImageView imageView = helper.getView(R.id.avatar);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.ic_author_avatar);
                Glide.with(BaseApplication.getInstance())
                        .load(item.getAvatarUrl())
                        .apply(options)
                        .into(imageView);
            } else {
                ImageView imageView = helper.getView(R.id.avatar);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_author_avatar)
                        .error(R.drawable.ic_author_avatar);
                Glide.with(BaseApplication.getInstance())
                        .load((Object) null)
                        .apply(options)
                        .into(imageView);
            }

            // The comment text is shown with its replies appended inline, built by buildContent.
            if (!TextUtils.isEmpty(item.getContent())) {
                SpannableStringBuilder contentBuilder = buildContent(item.getContent(), item.getReplyList());
                if (contentBuilder != null) {
                    helper.setText(R.id.content, contentBuilder);
                }
            }

            if (!TextUtils.isEmpty(item.getNickName())) {
                helper.setText(R.id.author, item.getNickName());
            }

            if (!TextUtils.isEmpty(item.getCreateTime())) {
                helper.setText(R.id.time, item.getCreateTime());
            }
            // Registers the reply button with the adapter so its clicks reach onItemChildClick in
            // setupAdapter.
            helper.addOnClickListener(R.id.replay);
        }

        private SpannableStringBuilder buildContent(String content, List<CommentItemTO> replayList) {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            SpannableStringBuilder contentBuilder;
            SpanUtils spanUtils = new SpanUtils();
            if (CollectionUtils.isAnyEmpty(replayList)) {
                contentBuilder = spanUtils.append(content)
                        .setFontSize(16, true)
                        .setForegroundColor(Color.parseColor("#575458"))
                        .create();
            } else {

                spanUtils.append(content)
                        .setFontSize(16, true)
                        .setForegroundColor(Color.parseColor("#575458"));

                // Prefix, nickname and separator take the reply color, the reply text goes back to
                // the body color, and a trailing space parts it from the next reply.
                for (CommentItemTO commentItemTO : replayList) {
                    spanUtils.append(REPLY_PREFIX)
                            .setFontSize(14, true)
                            .setForegroundColor(Color.parseColor("#50E3C2"))
                            .append(commentItemTO.getNickName())
                            .setFontSize(14, true)
                            .setForegroundColor(Color.parseColor("#50E3C2"))
                            .append(SEPARATOR)
                            .setFontSize(14, true)
                            .setForegroundColor(Color.parseColor("#50E3C2"))
                            .append(commentItemTO.getContent())
                            .setFontSize(14, true)
                            .setForegroundColor(Color.parseColor("#575458"))
                            .append(" ");
                }
                contentBuilder = spanUtils.create();
            }
            return contentBuilder;
        }
    }

    /**
     * Callback that setCommentListener installs and the reply button fires with a filled
     * CommentReplayVO.
     */
    public interface ReplyListener {
        void onReply(CommentReplayVO replayVO);
    }
}
