/*
 * Shows the privacy protocol page in a WebView, loaded from a fixed HTTPS address. A cancelable
 * spinner dialog stays up until the page reports full progress. Links open inside the same WebView
 * instead of leaving the screen, and the back button closes the activity.
 */
package com.example.jiayin.myapplication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ProtocalDetailActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocal_detail);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载数据");
        progressDialog.setTitle("隐私协议");

        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        Button btBack = (Button) findViewById(R.id.btBack);
        WebView webView = (WebView) findViewById(R.id.webViewProtocol);
        // The dialog is shown just after loading starts, and onProgressChanged dismisses it once
        // progress reaches 100.
        webView.loadUrl("https://app.example:8088/protocol.html");
        progressDialog.show();

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        /**
         * WebChromeClient 能够给网页设置進度条
         */
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress closes the dialog. The user can also dismiss it by tapping
                // outside or pressing back, because it was made cancelable.
                if(newProgress == 100){
                    progressDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
