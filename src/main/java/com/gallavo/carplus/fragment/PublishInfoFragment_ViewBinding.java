/*
 * Connects PublishInfoFragment to its layout. The constructor looks up the publish view and rich
 * editor by id and assigns them to the fragment's fields. It then wires the add-image, heading and
 * paragraph views to the fragment's onClick(). Each lookup is required and type-checked, so a
 * missing id or wrong view type fails at bind time rather than later. unbind() reverses all of
 * this, and it may run only once.
 */
package com.gallavo.carplus.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallavo.carplus.R;
import com.gallavo.common.weidget.XPublishView;

import io.github.yedaxia.richeditor.RichTextEditor;

public class PublishInfoFragment_ViewBinding implements Unbinder {
  private PublishInfoFragment target;

  private View tvAddImgView;
  private View tvHeadingView;
  private View tvParagraphView;

  @UiThread
  public PublishInfoFragment_ViewBinding(final PublishInfoFragment target, View source) {
    this.target = target;

    target.mXPublishView = Utils.findRequiredViewAsType(source, R.id.publish_view, "field 'mXPublishView'", XPublishView.class);
    target.richTextEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richTextEditor'", RichTextEditor.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_img, "method 'onClick'");
    tvAddImgView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heading, "method 'onClick'");
    tvHeadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paragraph, "method 'onClick'");
    tvParagraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishInfoFragment target = this.target;
    // The target is cleared on the first call, so a second unbind() throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXPublishView = null;
    target.richTextEditor = null;

    // Removing the listeners drops the fragment reference they hold through the captured target.
    tvAddImgView.setOnClickListener(null);
    tvAddImgView = null;
    tvHeadingView.setOnClickListener(null);
    tvHeadingView = null;
    tvParagraphView.setOnClickListener(null);
    tvParagraphView = null;
  }
}
