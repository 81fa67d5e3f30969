package com.gallavo.carplus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;

import io.github.yedaxia.richeditor.ArticleDetailView;

/**
 * Assigns the toolbar and the article view. Both are required, so a layout missing either id fails
 * at bind time.
 */
public class ArticleDetailFragment_ViewBinding implements Unbinder {
    private ArticleDetailFragment target;

    @UiThread
    public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mArticleDetailView = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mArticleDetailView'", ArticleDetailView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailFragment target = this.target;
        // A repeated unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mArticleDetailView = null;
    }
}
