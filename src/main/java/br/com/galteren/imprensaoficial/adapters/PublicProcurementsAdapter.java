/*
 * Lists every PublicProcurement value as a row with a title and an optional icon, using the menu
 * item layout. getView reuses a recycled row's tag-stored holder when one is passed in, sets the
 * title, and shows the icon only when the item has a positive icon resource.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.PublicProcurement;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PublicProcurementsAdapter extends ArrayAdapter<PublicProcurement> {
  public PublicProcurementsAdapter(Context context) {
    // Rows come from the full set of values, in their declared order.
    super(context, R.layout.adapter_menu_item, PublicProcurement.values());
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(getContext(), R.layout.adapter_menu_item, null);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }

    final PublicProcurement item = getItem(position);
    holder.titles.setText(item.titleRes);
    // A resource id of 0 or less means the item has no icon, so the icon view is hidden.
    if (item.iconRes > 0) {
      holder.imageIcon.setImageResource(item.iconRes);
      holder.imageIcon.setVisibility(View.VISIBLE);
    } else {
      holder.imageIcon.setVisibility(View.GONE);
      // Only rows without an icon get this title color.
      holder.titles.setTextColor(getContext().getResources().getColor(R.color.single_menu_font_color));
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
