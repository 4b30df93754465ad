/*
 * Inflates the support layout and loads the support page into its WebView, with followed links
 * kept in place, JavaScript on and the page scaled to the screen width.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.api.URLMapping;

/**
 * Shows the support page in a WebView, the way AboutFragment shows the about page.
 */
public class SuportFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suport, null);
        WebView suportWebView = view.findViewById(R.id.web_view_suport);

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        suportWebView.setWebViewClient(new WebViewClient());
        suportWebView.loadUrl(URLMapping.getSupportUrl(getContext()));
        suportWebView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode opens the page zoomed out to its full width.
        suportWebView.getSettings().setUseWideViewPort(true);
        suportWebView.getSettings().setLoadWithOverviewMode(true);
        suportWebView.getSettings().setJavaScriptEnabled(true);

        return view;
    }
}
