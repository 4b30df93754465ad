/*
 * Shows every Tender constant as a menu row with its title and, when it has one, an icon. Row
 * views are reused through a holder stored in each view's tag.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.utils.Tender;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TendersAdapter extends ArrayAdapter<Tender> {

    public TendersAdapter(Context context, int mode) {
        // The list is fixed to Tender.values(), so a position maps directly to the enum's
        // declaration order.
        super(context, R.layout.adapter_menu_item, Tender.values());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A row is inflated and given a holder in its tag only here. A recycled row reads that
        // holder back, so every convertView must have come from this method.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.adapter_menu_item, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        Tender item = getItem(position);
        viewHolder.titles.setText(item.titleRes);
        // An iconRes of zero or less means the item has no icon. The image is hidden and the title
        // takes the single-item font color.
        if (item.iconRes > 0) {
            viewHolder.imageIcon.setImageResource(item.iconRes);
            viewHolder.imageIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageIcon.setVisibility(View.GONE);
            viewHolder.titles.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.single_menu_font_color));
        }
        return convertView;
    }

    static class ItemViewHolder {
        @BindView(R.id.title)
        TextView titles;
        @BindView(R.id.imageIcon)
        ImageView imageIcon;

        public ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
