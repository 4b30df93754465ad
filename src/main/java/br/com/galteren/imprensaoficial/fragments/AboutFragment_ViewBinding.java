/*
 * Finds the about fragment's WebView and credits view by id in the inflated layout, failing if
 * either is absent, and clears both fields on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.webkit.WebView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.aboutWebView = Utils.findRequiredViewAsType(source, R.id.web_view_about, "field 'aboutWebView'", WebView.class);
    target.credits = Utils.findRequiredView(source, R.id.credits, "field 'credits'");
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target is what makes a repeated unbind hit the check above.
    this.target = null;

    target.aboutWebView = null;
    target.credits = null;
  }
}
