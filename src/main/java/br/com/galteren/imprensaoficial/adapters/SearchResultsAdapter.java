/*
 * Shows search results as rows with the press type name, the formatted press number, the content,
 * and a summary or period line. Content is highlighted with the schema's term when a search schema
 * was given. For a schema with alerts on, a row shows an alert icon unless its identifier is in
 * the viewed-results list, which is read from the schema once at construction.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Helper;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class SearchResultsAdapter extends ArrayAdapter<SearchResult> {
  /**
   * May be null; rows then show plain content and never show the alert icon.
   */
  private SearchSchema searchSchema;
  /**
   * Identifiers of results already viewed, taken from the schema once in the constructor; null
   * when no schema was given.
   */
  private List<String> resultsViewed;

  public SearchResultsAdapter(Context context, List<SearchResult> searchResults, SearchSchema aSearchSchema) {
    super(context, R.layout.adapter_search_result_item, searchResults);

    this.searchSchema = aSearchSchema;
    this.resultsViewed = aSearchSchema == null ? null : aSearchSchema.retrieveResultViewed();
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(getContext(), R.layout.adapter_search_result_item, null);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }

    SearchResult result = getItem(position);
    holder.pressTypeTextView.setText(result.pressType.name);
    // Formatting uses the list's context, taken from parent.
    holder.pressNumberTextView.setText(result.getFormatedPressNumber(parent.getContext()));
    holder.contentTextView.setText(searchSchema == null ? result.getFormatedContent()
        : Helper.getTextWithHighlight(holder.contentTextView, result.getFormatedContent(), searchSchema.term));

    // A press type with a positive remote id shows the formatted summary; any other press type
    // shows the formatted period.
    if (result.pressType.remoteId > 0) {
      holder.summaryTextView.setText(result.getFormatedSummary(parent.getContext()));
    } else {
      holder.summaryTextView.setText(result.getFormatedPeriod(parent.getContext()));
    }

    // The icon shows only for an alert schema and a result not yet viewed; a null viewed list
    // counts every result as unviewed.
    if (searchSchema != null && searchSchema.alert && (resultsViewed == null || !resultsViewed.contains(result.getIdentifier()))) {
      holder.alertActive.setVisibility(View.VISIBLE);
    } else {
      holder.alertActive.setVisibility(View.GONE);
    }

    return convertView;
  }

  static class ItemViewHolder {
    @BindView(R.id.press_type) TextView pressTypeTextView;
    @BindView(R.id.press_number) TextView pressNumberTextView;
    @BindView(R.id.content) TextView contentTextView;
    @BindView(R.id.summary) TextView summaryTextView;
    @BindView(R.id.alert_active) ImageView alertActive;

    public ItemViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
