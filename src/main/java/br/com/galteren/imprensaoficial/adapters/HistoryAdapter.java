/*
 * Shows the search history, one SearchSchema per row: its title, term and formatted period. Rows
 * are recycled through a holder kept in the view tag. Unlike the alert list, rows have no click
 * handling here.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<SearchSchema> {

    public HistoryAdapter(final Context context, final List<SearchSchema> objects) {
        super(context, R.layout.adapter_historic_item, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;

        // The layout is inflated and the holder created only for a new row. A recycled view
        // returns its existing holder from the tag.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.adapter_historic_item, null);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        final SearchSchema item = getItem(position);

        // Title and period are built from the parent's context, so they use that context's
        // resources and locale.
        holder.searchType.setText(item.getTitle(parent.getContext()));
        holder.searchTerm.setText(item.term);
        holder.searchPeriod.setText(item.getFormatedPeriod(parent.getContext()));

        return view;
    }

    static class ItemViewHolder {
        @BindView(R.id.search_type)
        TextView searchType;

        @BindView(R.id.search_term)
        TextView searchTerm;

        @BindView(R.id.search_period)
        TextView searchPeriod;

        public ItemViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
