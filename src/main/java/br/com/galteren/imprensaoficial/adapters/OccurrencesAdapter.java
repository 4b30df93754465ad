/*
 * Shows a list of text snippets, one per row, in the occurrence item layout. getView reuses a
 * recycled row and its tag-stored holder when one is passed in, then sets the row text. The text
 * is highlighted through Helper with the search schema's term when a schema was supplied.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Helper;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class OccurrencesAdapter extends ArrayAdapter<String> {
  /**
   * May be null, in which case getView shows snippets without highlighting.
   */
  private SearchSchema searchSchema;

  public OccurrencesAdapter(Context context, List<String> contents, SearchSchema aSearchSchema) {
    super(context, R.layout.adapter_occurrence_item, contents);
    searchSchema = aSearchSchema;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      // Inflated with no parent, so the layout root's layout params are not applied.
      convertView = View.inflate(getContext(), R.layout.adapter_occurrence_item, null);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }

    String content = getItem(position);
    // The schema's term drives the highlight. Without a schema the row shows the plain text.
    holder.resumeContent.setText(searchSchema == null ? content
        : Helper.getTextWithHighlight(holder.resumeContent, content, searchSchema.term));

    return convertView;
  }

  static class ItemViewHolder {
    @BindView(R.id.resume_content) TextView resumeContent;

    public ItemViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
