/*
 * Reads the url and Title extras, sets the header and loads the url in a WebView with JavaScript
 * on. Its WebViewClient shows the progress bar when each page starts and hides it when the page
 * finishes. Back steps through the WebView's history before leaving the screen.
 */
package ps.moi.servicescitizens.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ps.moi.servicescitizens.R;

/**
 * Shows the page of an ad: extra "url" is loaded in a WebView and extra "Title" is the header.
 */
public class webview_activity2 extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the font interceptor before the layout is inflated.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_webview2);

        Bundle extras = getIntent().getExtras();
        // Missing extras give an empty url and title rather than null, so loadUrl and setText
        // always receive a string.
        String url = extras != null ? extras.getString("url", "") : "";
        String title = extras != null ? extras.getString("Title", "") : "";

        TextView txt_title = findViewById(R.id.title);
        txt_title.setText(title);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open inside this screen
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and only closes the screen once there is no earlier
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context so the font set in onCreate reaches this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
