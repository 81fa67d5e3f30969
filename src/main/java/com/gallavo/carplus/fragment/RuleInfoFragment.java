/*
 * Shows a rules page bundled in the app's assets inside a WebView, under a toolbar whose title
 * comes from the arguments. newInstance stores the title and onCreateView reads it. initData
 * styles the toolbar, applies the title if it is non-empty, then configures the WebView and loads
 * the page. The WebViewClient keeps navigation inside the same view and reloads the rules page
 * when the main frame fails. onDestroy takes the WebView down before the base class destroys the
 * fragment.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseFragment;

public class RuleInfoFragment extends BaseFragment {

    private static final String KEY_TITLE = "title";
    private static final String RULE_URL = "file:///android_asset/rule.html";
    private String title;
    @BindView(R.id.wv_rule)
    WebView mWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static RuleInfoFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        RuleInfoFragment fragment = new RuleInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rule;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(KEY_TITLE, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_white)));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // A null or empty title leaves the toolbar title as it was.
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The settings are applied before the page is requested, so they apply from the first
        // load.
        loadRuleUrl();
        setWebViewClient();
    }

    private void loadRuleUrl() {
        mWebView.loadUrl(RULE_URL);
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the link in this same view and returning true stops it from being handed
                // to another app such as a browser.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures reload the rules page; failed subresources such as
                // images are ignored.
                if (request.isForMainFrame()) {
                    loadRuleUrl();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The content is blanked and the history cleared, then the view is detached from its
            // parent and destroyed. Setting the field to null makes the null check skip this block
            // on any later call.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
