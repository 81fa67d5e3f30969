/*
 * Shows one article. A CollectPresenterImpl loads the article and its favourite state by
 * articleId. The title, author line and content blocks are written into the rich article view, and
 * the server's postId is then passed to the poll, related-articles and comment views. The comment
 * bar posts top-level comments or replies, and the collect button toggles the favourite state. A
 * logged-out user is routed through UserActionRouter instead of either request. Tapping a related
 * article opens another instance of this fragment.
 */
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallavo.carplus.R;
import com.gallavo.carplus.contract.ArticleDetailContract;
import com.gallavo.carplus.presenter.CollectPresenterImpl;
import com.gallavo.carplus.useraction.LoggedOutAction;
import com.gallavo.carplus.useraction.UserActionRouter;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.bean.ArticleDetailVO;
import com.gallavo.common.bean.CommentReplayVO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.msg.FloatMenuView;

import io.github.yedaxia.richeditor.ArticleDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情(article)
 */
public class ArticleDetailFragment extends BaseFragment implements ArticleDetailContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rich_editor)
    ArticleDetailView mArticleDetailView;
    @BindView(R.id.vote_view)
    VoteView mVoteView;
    @BindView(R.id.relate_view)
    RelateArticleView mRelateArticleView;
    @BindView(R.id.comment_view)
    CommentView mCommentView;
    @BindView(R.id.et_comment)
    EditText mCommentEdit;
    @BindView(R.id.tv_send)
    TextView mSendView;
    @BindView(R.id.tv_collect)
    TextView mCollectView;

    private static final String ARG_ARTICLE_ID = "articleId";
    private FloatMenuView floatMenuView;

    /**
     * The id from the arguments, used only to load the article and its favourite state. Comments
     * and favourites use postId.
     */
    private String articleId;
    // The post id the server gave the article, and the comment a reply goes to (0 for none).
    private int postId;
    private int replyId;
    /**
     * The last favourite state reported to showCollectState. A tap on the collect button uses it
     * to choose between collecting and uncollecting.
     */
    private boolean collected;

    private ArticleDetailContract.Presenter presenter;

    public ArticleDetailFragment() {
    }

    /**
     * Any presenter that is not an ArticleDetailContract.Presenter throws ClassCastException.
     * initData() later replaces the attached presenter with its own.
     */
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
        // articleId stays null when there are no arguments and is passed to loadArticle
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
        floatMenuView = new FloatMenuView(getContext());

        initToolbar(mToolbar);
        initImageLoader();
        initArticleActions();

        presenter = new CollectPresenterImpl(this);
        // Both requests go out at once. postId stays 0 until showArticleDetail runs, so comments
        // or favourites sent before then carry 0.
        presenter.loadArticle(articleId);
        presenter.checkCollected(articleId);
    }

    private void initArticleActions() {
        mCommentView.setCommentListener(new CommentView.ReplyListener() {
            @Override
            public void onReply(CommentReplayVO replayVO) {
                // The next send becomes a reply to this comment, until a successful post resets
                // replyId to 0.
                replyId = replayVO.getReplayId();
                mCommentEdit.setHint(replayVO.getHitStr());
                mCommentEdit.requestFocus();
            }
        });
        mRelateArticleView.setArticleListener(new RelateArticleView.OnArticleClickListener() {
            @Override
            public void onArticleClick(int id) {
                // Stacks a new detail page, converting the numeric id back to the string form the
                // arguments use.
                startFragment(ArticleDetailFragment.newInstance(String.valueOf(id)));
            }
        });
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserActionRouter.getInstance().getCurrent() instanceof LoggedOutAction) {
                    UserActionRouter.getInstance().openComment(ArticleDetailFragment.this);
                    return;
                }
                // Blank or whitespace-only text is never sent.
                String content = mCommentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    presenter.postComment(postId, content, replyId);
                }
            }
        });
        mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserActionRouter.getInstance().getCurrent() instanceof LoggedOutAction) {
                    UserActionRouter.getInstance().openLove(ArticleDetailFragment.this);
                } else if (collected) {
                    presenter.uncollectArticle(postId);
                } else {
                    presenter.collectArticle(postId);
                }
            }
        });
    }

    private void initImageLoader() {
        mArticleDetailView.setImageLoader(new io.github.yedaxia.richeditor.IImageLoader() {
            @Override
            public void loadIntoImageView(ImageView imageView, Uri uri) {
                // DiskCacheStrategy.ALL caches both the downloaded image and its center-cropped
                // version.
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
        floatMenuView.hide();
    }

    @Override
    public void onDestroy() {
        floatMenuView.dismiss();

        super.onDestroy();
    }

    public void attachPresenter(@NonNull ArticleDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showArticleDetail(ArticleDetailVO articleDetailVO) {
        // A null result is ignored, and the page stays empty.
        if (articleDetailVO != null) {
            setTitle(articleDetailVO.getTitle());
            showAuthorInfo(articleDetailVO);

            if (!CollectionUtils.isAnyEmpty(articleDetailVO.getContents())) {
                for (String content : articleDetailVO.getContents()) {
                    // A block starting with "http", including "https", is inserted as an image,
                    // while a block such as "Hello" is inserted as text.
                    if (content.startsWith("http")) {
                        addImage(content);
                    } else {
                        addText(content);
                    }
                }
            }

            // postId is taken only after the content is rendered, and it feeds the poll,
            // related-articles and comment views.
            postId = articleDetailVO.getPostId();
            mVoteView.setPostId(postId);
            mRelateArticleView.loadRelateArticles(postId);
            mCommentView.refresh(postId);
        }
    }

    /**
     * The result of posting a comment: true with 200 once stored, false with the error code.
     */
    @Override
    public void showCommentResult(boolean success, int code) {
        if (success) {
            // Resets to a top-level comment, empties the box, restores the default hint and
            // reloads the comments.
            replyId = 0;
            mCommentEdit.setText("");
            mCommentEdit.setHint(R.string.write_comment);
            mCommentView.refresh(postId);
        } else {
            ToastUtils.showToast("评论失败");
        }
    }

    /**
     * Whether the user has the article in the favourites.
     */
    @Override
    public void showCollectState(boolean isCollected) {
        collected = isCollected;
        // The answer can arrive after the page was closed and its views unbound.
        if (mCollectView != null)
            mCollectView.setText(isCollected ? R.string.collected : R.string.collect);
    }

    /**
     * The result of favouriting: the collect id, or 0 when it failed.
     */
    @Override
    public void showCollectResult(int collectId) {
        // A positive id marks the article collected; 0 or a negative id marks it not collected.
        showCollectState(collectId > 0);
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Inserted as a level-1 heading at the top of the content. An empty title adds no
            // heading.
            mArticleDetailView.insertHeading(1, title);
        }
    }

    private void showAuthorInfo(ArticleDetailVO articleDetailVO) {
        if (articleDetailVO != null) {
            String headImgUrl = articleDetailVO.getAvatarUrl();
            String nickName = articleDetailVO.getAuthorName();
            String time = articleDetailVO.getCreateTime();
            // The author info list is built in a fixed order: avatar URL, author name, create time
            // and comment count. The count is made a string by concatenation.
            String commentCount = "" + articleDetailVO.getCommentCount();

            List<String> info = new ArrayList<>();
            info.add(headImgUrl);
            info.add(nickName);
            info.add(time);
            info.add(commentCount);

            mArticleDetailView.setAuthorInfo(info);
        }
    }

    private void addImage(String data) {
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
