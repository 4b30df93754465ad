/*
 * Wires a drawer header holder to its views: the constructor looks up the diary-name text view and
 * the change-diary button in the source view, stores them in the holder's fields, and routes
 * button clicks to the holder's click method. unbind may be called only once; it nulls those
 * fields and detaches the click listener.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NavigationDrawerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.HeaderViewHolder target;

  /**
   * Kept so unbind can still reach the button and clear the listener set in the constructor, after
   * the holder's own field has been nulled.
   */
  private View buttonChangeDiaryView;

  public NavigationDrawerAdapter$HeaderViewHolder_ViewBinding(
      final NavigationDrawerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.diaryNameTextView =
        Utils.findRequiredViewAsType(source, R.id.text_diary_name, "field 'diaryNameTextView'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.button_change_diary,
        "field 'changeDiaryButton' and method 'onChangeDiaryButtonClick'");
    target.changeDiaryButton = Utils.castView(view, R.id.button_change_diary, "field 'changeDiaryButton'",
        Button.class);
    buttonChangeDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeDiaryButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diaryNameTextView = null;
    target.changeDiaryButton = null;

    buttonChangeDiaryView.setOnClickListener(null);
    buttonChangeDiaryView = null;
  }
}
