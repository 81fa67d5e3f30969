/*
 * A horizontal strip of related articles for a post. Constructing the view inflates its layout,
 * creates and starts its own RelateArticlesPresenter and sets up the adapter. loadRelateArticles()
 * asks the presenter for a post's articles, and the results come back through showRelateArticles()
 * into the adapter. The header is shown only while the list has items. Taps are forwarded as
 * article ids to an optional OnArticleClickListener.
 */
package com.gallavo.carplus.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallavo.carplus.R;
import com.gallavo.carplus.contract.RelateArticleContract;
import com.gallavo.carplus.presenter.RelateArticlesPresenter;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.RelateArticleTO;
import com.gallavo.common.util.CollectionUtils;

import java.util.List;

public class RelateArticleView extends LinearLayout implements RelateArticleContract.View {

    private View headerView;

    private RecyclerView recyclerView;
    private CommentViewAdapter adapter;
    private RelateArticleContract.Presenter presenter;
    private int postId;
    private OnArticleClickListener listener;

    /**
     * All constructors chain to the three-argument one, so creation from XML or from code both run
     * initViews().
     */
    public RelateArticleView(Context context) {
        this(context, null);
    }

    public RelateArticleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelateArticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_relate_view, this);

        headerView = findViewById(R.id.llayout_header);

        recyclerView = (RecyclerView) findViewById(R.id.rv_horizontal);
        recyclerView.setHasFixedSize(true);
        // With no item animator, replacing the whole list does not animate rows.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        presenter = new RelateArticlesPresenter(this);
        presenter.start();
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no data, and the header is hidden below until articles arrive.
        adapter = new CommentViewAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RelateArticleTO article = (RelateArticleTO) adapter.getItem(position);
                if(article!=null){
                    if(listener!=null){
                        // Only the article id is passed out; taps do nothing while no listener is
                        // set.
                        listener.onArticleClick(article.getId());
                    }
                }
            }
        });
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(@NonNull com.gallavo.common.base.Presenter presenter) {
        // Replaces the presenter created in initViews(); later loadRelateArticles() calls go to
        // this one.
        this.presenter = (RelateArticleContract.Presenter) presenter;
    }

    private void setHeaderViewVisible(boolean visible) {
        if (visible) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRelateArticles(List<RelateArticleTO> articles) {
        // An empty result clears the items of the article shown before and hides the header.
        if (articles != null) {
            // A null result is ignored, leaving the previous items and header as they were.
            adapter.setNewData(articles);
            updateHeaderVisibility();
        }
    }

    private void updateHeaderVisibility() {
        // The header is visible only while the adapter holds at least one article.
        boolean isEmpty = CollectionUtils.isAnyEmpty(adapter.getData());
        if (isEmpty) {
            setHeaderViewVisible(false);
        } else {
            setHeaderViewVisible(true);
        }
    }

    /**
     * Declared as an inner class, so each adapter keeps a reference to its RelateArticleView.
     */
    public class CommentViewAdapter extends BaseQuickAdapter<RelateArticleTO, BaseViewHolder> {

        public CommentViewAdapter(List<RelateArticleTO> data) {
            super(R.layout.layout_topic_adapter_info_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RelateArticleTO item) {
            bindArticle(helper, item);
        }

        protected void bindArticle(BaseViewHolder helper, RelateArticleTO item) {
            // An empty image or title puts back the layout's default, so a recycled row shows
            // nothing of its earlier item.
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageView ivDisplay = helper.getView(R.id.iv_display);
                RequestOptions options = new RequestOptions().centerCrop()
                        .error(R.drawable.ic_author_avatar);
                // The image is loaded with the application context, so the request follows the
                // app's lifecycle rather than an Activity's. A failed load shows ic_author_avatar.
                Glide.with(BaseApplication.getInstance())
                        .load(item.getImg())
                        .apply(options)
                        .into(ivDisplay);
            } else {
                ImageView ivDisplay = helper.getView(R.id.iv_display);
                // Clearing first cancels any load still pending for this recycled row, so that
                // load cannot replace the default image set next.
                Glide.with(BaseApplication.getInstance()).clear(ivDisplay);
                ivDisplay.setImageResource(R.drawable.ic_default_car);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_title, item.getTitle());
            } else {
                helper.setText(R.id.tv_title, "");
            }
        }
    }

    public void loadRelateArticles(int postId) {
        // The id is kept on the view before the presenter is asked to load for it.
        this.postId = postId;
        presenter.loadRelateArticles(this.postId);
    }

    public void setArticleListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id from RelateArticleTO.getId() of the tapped item.
     */
    public interface OnArticleClickListener{
        void onArticleClick(int id);
    }
}
