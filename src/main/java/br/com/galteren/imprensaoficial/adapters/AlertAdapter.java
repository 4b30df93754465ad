/*
 * Lists saved search alerts, one SearchSchema per row, showing the alert type, search term and
 * formatted period. Row views are recycled: a holder is created once per inflated view and stored
 * in its tag, and reused views get their holder back from there. Tapping a row's trash icon passes
 * that row's item to the listener registered with setListener.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class AlertAdapter extends ArrayAdapter<SearchSchema> {

    /**
     * Callback for the trash icon. It receives the exact SearchSchema shown in the tapped row, so
     * the receiver can remove that alert.
     */
    public static interface TrashClickListener {
        void onTrashClickListener(SearchSchema item);
    }

    /**
     * Null until setListener is called; trash taps are ignored while it is null.
     */
    private TrashClickListener listener;


    public AlertAdapter(final Context context, final List<SearchSchema> objects) {
        super(context, R.layout.adapter_alert_item, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;

        // A new row is inflated and tagged with its holder, so later reuse of this view skips the
        // id lookups.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.adapter_alert_item, null);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        final SearchSchema item = getItem(position);

        holder.alertType.setText(item.searchOption.listRes);
        holder.alertTerm.setText(item.term);
        // The period is formatted with the parent's context, so the text follows that context's
        // resources.
        holder.alertPeriod.setText(item.getFormatedPeriod(parent.getContext()));

        // The click listener is replaced on every bind, so a recycled row reports the item it
        // currently shows, not the one it was first built for.
        holder.alertTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener is read at click time, so setting it after rows are already on
                // screen still takes effect.
                if (listener != null) {
                    listener.onTrashClickListener(item);
                }
            }
        });

        return view;
    }

    static class ItemViewHolder {
        @BindView(R.id.alert_icon)
        ImageView alertIcon;

        @BindView(R.id.alert_type)
        TextView alertType;

        @BindView(R.id.alert_term)
        TextView alertTerm;

        @BindView(R.id.alert_period)
        TextView alertPeriod;

        @BindView(R.id.alert_trash)
        ImageView alertTrash;

        public ItemViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(final TrashClickListener listener) {
        this.listener = listener;
    }
}
