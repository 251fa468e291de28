/*
 * Opens a web page in a titled screen: initEventAndData reads the title and address from the
 * launching intent, turns on JavaScript and loads the page. The back arrow and the system back key
 * both go through onBackPressed, which walks the page's history before closing the screen.
 */
package cn.sellario.fqmfyd.ui.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;

import com.base.module.base.BaseActivity;
import com.base.module.http.presenter.RxPresenter;

/**
 * Shows the page of the "url" extra under the "urlTitle" title; back leaves the page's history
 * first, then the screen.
 */
public class WebViewActivity extends BaseActivity<RxPresenter> {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_layout;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("urlTitle"));
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this view rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
