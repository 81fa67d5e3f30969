/*
 * Shows one of the app's information pages, chosen by comparing the title argument with string
 * resources. The about-us title hides the toolbar and the web view and shows only an image. The
 * community and rule titles load bundled HTML assets into the web view. Any other title shows the
 * toolbar and the web view but loads nothing. The web view client keeps navigation inside the view
 * and reloads the local page after a main-frame error, and onDestroy() tears the web view down.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Bitmap;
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
import android.widget.ImageView;

import butterknife.BindView;

import com.gallavo.carplus.R;
import com.gallavo.common.base.BaseFragment;

/**
 * 关于APP
 * <p>
 * 社区规范、审核规范、关于我们
 */
public class AppInfoFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wv_standard)
    WebView mWebView;
    @BindView(R.id.iv_display)
    ImageView mImageView;

    /**
     * Title from the arguments, or null when there is no bundle. It picks both the layout mode and
     * the page to load.
     */
    private String title;

    private static final String STANDARD_URL = "file:///android_asset/standard.html";
    private static final String RULE_URL = "file:///android_asset/rule.html";


    public AppInfoFragment() {
    }

    public static AppInfoFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);

        AppInfoFragment fragment = new AppInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_info;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(ARG_TITLE, null);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        initToolbar(mToolbar);
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }
        // TextUtils.equals handles null, so a missing title takes the web-view branch.
        if (TextUtils.equals(title, getString(R.string.me_aboutUs_title))) {
            mToolbar.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            setupWebView();
        }


    }

    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        // Pages are always loaded without using the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        loadContent();
        initWebViewClient();
    }

    /**
     * Titles other than the community and rule titles leave the web view empty.
     */
    private void loadContent() {
        if (TextUtils.equals(title, getString(R.string.me_community_title))) {
            mWebView.loadUrl(STANDARD_URL);
        } else if (TextUtils.equals(title, getString(R.string.me_rule_title))) {
            mWebView.loadUrl(RULE_URL);
        }
    }

    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation stays inside this web view.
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
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                //加载失败的时候重新加载本地html
                if (request.isForMainFrame()) {
                    loadContent();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The web view is blanked, its history cleared, then detached and destroyed, in that
        // order. The field is set to null so that a second call skips this block.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }
}
