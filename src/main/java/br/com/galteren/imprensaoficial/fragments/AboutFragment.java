/*
 * Shows the about page in a WebView, loading the address that URLMapping gives for the current
 * context, with zoom controls, a wide viewport, overview mode and JavaScript turned on. A boolean
 * resource decides whether a credits view is shown. When it is shown, tapping it opens the credits
 * screen.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.CreditsActivty;
import br.com.galteren.imprensaoficial.api.URLMapping;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.web_view_about) WebView aboutWebView;
    @BindView(R.id.credits) View credits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_about, null);
        ButterKnife.bind(this, view);

        setupCredits();

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        aboutWebView.setWebViewClient(new WebViewClient());
        aboutWebView.loadUrl(URLMapping.getAboutUrl(getContext()));
        aboutWebView.getSettings().setBuiltInZoomControls(true);
        aboutWebView.getSettings().setUseWideViewPort(true);
        aboutWebView.getSettings().setLoadWithOverviewMode(true);
        aboutWebView.getSettings().setJavaScriptEnabled(true);

        return view;
    }

    private void setupCredits() {
        boolean showCredits = getResources().getBoolean(R.bool.show_credits);
        if (showCredits) {
            credits.setVisibility(View.VISIBLE);
            credits.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseActivity(), CreditsActivty.class);
                    // CLEAR_TOP clears any activities above an existing credits screen in the task
                    // instead of stacking another copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            credits.setVisibility(View.GONE);
        }
    }
}
