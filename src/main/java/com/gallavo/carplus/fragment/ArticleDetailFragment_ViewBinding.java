/*
 * Butter Knife binding for ArticleDetailFragment. The constructor keeps the target and checks that
 * each view found by id has the declared class before storing it. unbind() sets all eight fields
 * and the target back to null, and a second call throws IllegalStateException because the target
 * is already gone. Because of @CallSuper, a subclass that overrides unbind() must call this
 * version.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

import io.github.yedaxia.richeditor.ArticleDetailView;

/**
 * Assigns the toolbar, the article view, the poll, related and comment views and the comment bar.
 * All are required, so a layout missing any id fails at bind time.
 */
public class ArticleDetailFragment_ViewBinding implements Unbinder {
    private ArticleDetailFragment target;

    @UiThread
    public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mArticleDetailView = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mArticleDetailView'", ArticleDetailView.class);
        target.mVoteView = Utils.findRequiredViewAsType(source, R.id.vote_view, "field 'mVoteView'", VoteView.class);
        target.mRelateArticleView = Utils.findRequiredViewAsType(source, R.id.relate_view, "field 'mRelateArticleView'", RelateArticleView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", CommentView.class);
        target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mCommentEdit'", EditText.class);
        target.mSendView = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSendView'", TextView.class);
        target.mCollectView = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollectView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailFragment target = this.target;
        // A null target means unbind() already ran once for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mArticleDetailView = null;
        target.mVoteView = null;
        target.mRelateArticleView = null;
        target.mCommentView = null;
        target.mCommentEdit = null;
        target.mSendView = null;
        target.mCollectView = null;
    }
}
