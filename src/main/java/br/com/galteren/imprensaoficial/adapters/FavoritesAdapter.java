/*
 * Lists favorited search results: one SearchResult per row, showing its press type name, formatted
 * content and summary. Each view keeps its holder in the tag, so recycled rows skip the id
 * lookups. Tapping a row's favorite icon hands that item to the listener set with setListener, for
 * unfavoriting.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FavoritesAdapter extends ArrayAdapter<SearchResult> {

    /**
     * Receives the SearchResult whose favorite icon was tapped. Removing it from the list is left
     * to the receiver.
     */
    public static interface FavoriteClickListener {
        void onUnfavoriteClickListener(SearchResult item);
    }

    /**
     * While this is null, favorite icon taps do nothing.
     */
    private FavoriteClickListener listener;


    public FavoritesAdapter(final Context context, final List<SearchResult> objects) {
        super(context, R.layout.adapter_favorites_item, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;

        // Inflate and tag only when there is no view to recycle. Otherwise the stored holder is
        // reused.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.adapter_favorites_item, null);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        final SearchResult item = getItem(position);

        // item.pressType is dereferenced directly, so a result without a press type throws here.
        holder.pressTypeTextView.setText(item.pressType.name);

        holder.contentTextView.setText(item.getFormatedContent());
        holder.summaryTextView.setText(item.getFormatedSummary(parent.getContext()));

        // The listener is reassigned on each bind so a reused row unfavorites the item it now
        // displays.
        holder.favoriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onUnfavoriteClickListener(item);
                }
            }
        });

        return view;
    }

    static class ItemViewHolder {
        @BindView(R.id.press_type)
        TextView pressTypeTextView;

        @BindView(R.id.content)
        TextView contentTextView;

        @BindView(R.id.summary)
        TextView summaryTextView;

        @BindView(R.id.favorite_icon)
        ImageView favoriteImageView;

        public ItemViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(final FavoriteClickListener listener) {
        this.listener = listener;
    }
}
