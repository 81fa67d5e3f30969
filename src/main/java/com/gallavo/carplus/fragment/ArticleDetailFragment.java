package com.gallavo.carplus.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallavo.carplus.R;
import com.gallavo.carplus.contract.ArticleDetailContract;
import com.gallavo.carplus.presenter.CollectPresenterImpl;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.ArticleDetailVO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.weidget.msg.FloatMenuView;

import io.github.yedaxia.richeditor.ArticleDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情(article)
 */
public class ArticleDetailFragment extends BaseFragment implements ArticleDetailContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rich_editor)
    ArticleDetailView mArticleDetailView;

    private static final String ARG_ARTICLE_ID = "articleId";
    private FloatMenuView loadingDialog2;

    private String articleId;

    private ArticleDetailContract.Presenter presenter;

    public ArticleDetailFragment() {
    }

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        this.attachPresenter((ArticleDetailContract.Presenter) presenter);
    }

    public static ArticleDetailFragment newInstance(String articleId) {
        Bundle args = new Bundle();
        args.putString(ARG_ARTICLE_ID, articleId);

        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // articleId stays null when there are no arguments and is passed to shareArticle
        // unchanged.
        if (getArguments() != null) {
            articleId = getArguments().getString(ARG_ARTICLE_ID);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before the request below; onStopLoading and onDestroy() use it without a null check.
        loadingDialog2 = new FloatMenuView(getContext());

        initToolbar(mToolbar);
        initImageLoader();

        presenter = new CollectPresenterImpl(this);
        presenter.shareArticle(articleId);
    }

    private void initImageLoader() {
        mArticleDetailView.setImageLoader(new io.github.yedaxia.richeditor.IImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri uri) {
                RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
                com.bumptech.glide.Glide.with(ArticleDetailFragment.this)
                        .load(uri)
                        .apply(options)
                        .into(imageView);
            }
        });
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        loadingDialog2.hide();
    }

    @Override
    public void onDestroy() {
        loadingDialog2.dismiss();

        super.onDestroy();
    }

    public void attachPresenter(@NonNull ArticleDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showArticleDetail(ArticleDetailVO articleDetailVO) {
        if (articleDetailVO != null) {
            setTitle(articleDetailVO.getTitle());
            showAuthorInfo(articleDetailVO);

            if (!CollectionUtils.isAnyEmpty(articleDetailVO.getContents())) {
                for (String content : articleDetailVO.getContents()) {
                    // Each content string starting with "http" is shown as an image, and
                    // everything else as text, in list order. A string beginning with "https" also
                    // counts as an image.
                    if (content.startsWith("http")) {
                        addImage(content);
                    } else {
                        addText(content);
                    }
                }
            }
        }
    }

    /**
     * Like, follow and comment-count callbacks belong to View2 but have no effect on this page.
     */
    @Override
    public void showLikeState(boolean isLike, int likeCount) {
        //ignore for article detail
    }

    @Override
    public void showFollowState(boolean isFollow) {
        //ignore for article detail
    }

    @Override
    public void showCommentCount(int commentCount) {
        //ignore for article detail
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mArticleDetailView.insertHeading(1, title);
        }
    }

    private void showAuthorInfo(ArticleDetailVO articleDetailVO) {
        if (articleDetailVO != null) {
            String headImgUrl = articleDetailVO.getAvatarUrl();
            String nickName = articleDetailVO.getAuthorName();
            String time = articleDetailVO.getCreateTime();
            // The fourth entry is the comment count as a string, e.g. 12 becomes "12".
            String readNum = "" + articleDetailVO.getCommentCount();

            // The list is passed by position, so keep the order: avatar URL, author name, creation
            // time, count.
            List<String> info = new ArrayList<>();
            info.add(headImgUrl);
            info.add(nickName);
            info.add(time);
            info.add(readNum);

            mArticleDetailView.setAuthorInfo(info);
        }
    }

    private void addImage(String data) {
        // Empty strings are skipped.
        if (!TextUtils.isEmpty(data)) {
            mArticleDetailView.insertImage(Uri.parse(data));
        }
    }

    private void addText(String data) {
        if (!TextUtils.isEmpty(data)) {
            mArticleDetailView.insertText(data);
        }
    }
}
