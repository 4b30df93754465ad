/*
 * Lists the search options as rows with a title and an optional icon, using the search options
 * item layout. getView reuses a recycled row's tag-stored holder when one is passed in, sets the
 * title, and shows the icon only when the option has a positive icon resource.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchOptionsAdapter extends ArrayAdapter<SearchOptions> {
  public SearchOptionsAdapter(Context context) {
    // Rows come from SearchOptions.getSearchOptions, in the order it returns them.
    super(context, R.layout.adapter_search_options_item, SearchOptions.getSearchOptions());
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(getContext(), R.layout.adapter_search_options_item, null);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }

    final SearchOptions item = getItem(position);
    holder.titles.setText(item.titleRes);
    // A resource id of 0 or less means the option has no icon, so the icon view is hidden.
    if (item.iconRes > 0) {
      holder.imageIcon.setImageResource(item.iconRes);
      holder.imageIcon.setVisibility(View.VISIBLE);
    } else {
      holder.imageIcon.setVisibility(View.GONE);
      // Only rows without an icon get this title color.
      holder.titles.setTextColor(
          getContext().getResources().getColor(R.color.single_menu_font_color));
    }

    return convertView;
  }

  static class ItemViewHolder {

    @BindView(R.id.imageIcon) ImageView imageIcon;
    @BindView(R.id.title) TextView titles;

    public ItemViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
