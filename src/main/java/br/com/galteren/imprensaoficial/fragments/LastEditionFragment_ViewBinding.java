/*
 * Binds the fragment's views and click handlers for ButterKnife: the constructor looks up each
 * required view in the inflated layout, assigns it to the fragment's field and attaches a
 * debouncing click listener that calls the matching fragment method. Each view that gets a
 * listener is also kept in a field here so unbind can detach it later. unbind clears every field
 * it set on the fragment and every listener it attached, and may run only once; a second call
 * throws IllegalStateException.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LastEditionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject repeated calls.
   */
  private LastEditionFragment target;

  /**
   * These hold the clickable views only so unbind can remove their listeners; the calendar view
   * has no fragment field at all.
   */
  private View lastEditionImageView;
  private View placeholderButtonView;
  private View searchImageView;
  private View downloadImageView;
  private View shareImageView;
  private View lastEditionsImageView;
  private View calendarImageView;

  public LastEditionFragment_ViewBinding(final LastEditionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the quoted description when the id is
    // missing from the layout, so a layout change that drops an id is caught at bind time.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.pressNameTextView = Utils.findRequiredViewAsType(source, R.id.press_name, "field 'pressNameTextView'", TextView.class);
    target.editalNumberTextView = Utils.findRequiredViewAsType(source, R.id.edital_number_text, "field 'editalNumberTextView'", TextView.class);
    target.weekdayTextView = Utils.findRequiredViewAsType(source, R.id.weekday_text, "field 'weekdayTextView'", TextView.class);
    target.editalDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'editalDateTextView'", TextView.class);
    // One lookup serves both the field and the click binding, hence the description naming both;
    // castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.last_edition_image, "field 'lastEditionThumbnail' and method 'onEditalImageClick'");
    target.lastEditionThumbnail = Utils.castView(view, R.id.last_edition_image, "field 'lastEditionThumbnail'", ImageView.class);
    lastEditionImageView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditalImageClick();
      }
    });
    target.placeholderContainer = Utils.findRequiredView(source, R.id.placeholder_container, "field 'placeholderContainer'");
    target.placeholderText = Utils.findRequiredViewAsType(source, R.id.placeholder_text, "field 'placeholderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.placeholder_button, "field 'placeholderButton' and method 'onPlaceholderButtonClick'");
    target.placeholderButton = Utils.castView(view, R.id.placeholder_button, "field 'placeholderButton'", Button.class);
    placeholderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceholderButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_image, "field 'bottomBarSearchButton' and method 'onBottomBarSearchClick'");
    target.bottomBarSearchButton = Utils.castView(view, R.id.search_image, "field 'bottomBarSearchButton'", ImageView.class);
    searchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_image, "field 'bottomBarDownloadButton' and method 'onBottomBarDownloadClick'");
    target.bottomBarDownloadButton = Utils.castView(view, R.id.download_image, "field 'bottomBarDownloadButton'", ImageView.class);
    downloadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "field 'bottomBarShareButton' and method 'onBottomBarShareClick'");
    target.bottomBarShareButton = Utils.castView(view, R.id.share_image, "field 'bottomBarShareButton'", ImageView.class);
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.last_editions_image, "field 'last_editions_image' and method 'onBottomBarLastEditionsClick'");
    target.last_editions_image = Utils.castView(view, R.id.last_editions_image, "field 'last_editions_image'", ImageView.class);
    lastEditionsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarLastEditionsClick();
      }
    });
    // calendar_image has no field on the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.calendar_image, "method 'onCalendarClick'");
    calendarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarClick();
      }
    });
  }

  @Override
  public void unbind() {
    LastEditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind hits the guard above instead of running again.
    this.target = null;

    target.bottomSheet = null;
    target.pressNameTextView = null;
    target.editalNumberTextView = null;
    target.weekdayTextView = null;
    target.editalDateTextView = null;
    target.lastEditionThumbnail = null;
    target.placeholderContainer = null;
    target.placeholderText = null;
    target.placeholderButton = null;
    target.bottomBarSearchButton = null;
    target.bottomBarDownloadButton = null;
    target.bottomBarShareButton = null;
    target.last_editions_image = null;

    // Removing each listener drops the anonymous listener's reference to the fragment held by the
    // view.
    lastEditionImageView.setOnClickListener(null);
    lastEditionImageView = null;
    placeholderButtonView.setOnClickListener(null);
    placeholderButtonView = null;
    searchImageView.setOnClickListener(null);
    searchImageView = null;
    downloadImageView.setOnClickListener(null);
    downloadImageView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
    lastEditionsImageView.setOnClickListener(null);
    lastEditionsImageView = null;
    calendarImageView.setOnClickListener(null);
    calendarImageView = null;
  }
}
