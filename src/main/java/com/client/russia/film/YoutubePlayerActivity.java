/*
 * Builds a full-screen WebView in code, shows the loading dialog, and loads YouTube's embed page
 * for the VIDEO_ID extra. The WebViewClient dismisses the dialog when the page finishes loading.
 */
package com.client.russia.film;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.LoadingDialogFragment;

/** Plays the VIDEO_ID extra on YouTube's embed page, with the loading dialog up until it has loaded. */
public class YoutubePlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        LoadingDialogFragment loading = LoadingDialogFragment.newInstance();
        loading.show(getFragmentManager(), LoadingDialogFragment.TAG);
        // The embed player needs JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Allowing state loss lets the dismissal go through even if the activity's state
                // was already saved by the time the page finished.
                loading.dismissAllowingStateLoss();
            }
        });
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEO_ID"));
    }
}
