/*
 * Lists recent editions, one Edition per row. Each row shows the formatted date and summary, plus
 * the page image loaded through Glide. Row views are recycled through a holder kept in the tag,
 * and setUpView refreshes every bound field and click handler for the row's current item. The
 * download and share icons report their row's Edition to the listener set with setListener.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.Edition;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class LastEditionsAdapter extends ArrayAdapter<Edition> {

    /**
     * Two callbacks share one listener: one for the download icon and one for the share icon. Each
     * receives the Edition of the tapped row.
     */
    public static interface DownloadClickListener {
        void onDownloadClick(Edition edition);

        void onShareClick(Edition edition);
    }

    /**
     * Null until setListener; while it is null, download and share taps are ignored.
     */
    private DownloadClickListener listener;

    public LastEditionsAdapter(final Context context, final List<Edition> objects) {
        super(context, R.layout.adapter_last_edition_item, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = null;
        ItemViewHolder holder = null;

        // Inflating and tagging happen only for new rows. Reused rows skip the view lookups by
        // reading the holder from the tag.
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.adapter_last_edition_item, null);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        // Every bind calls setUpView, so recycled rows always get fresh text, image and listeners
        // for the item at this position.
        setUpView(holder, getItem(position));

        return view;
    }

    /**
     * Uses the adapter's own context, not the parent's, for formatting and for Glide.
     */
    private void setUpView(final ItemViewHolder holder, final Edition item) {

        holder.pressDate.setText(item.getFormatedDate(getContext()));
        holder.pressSummary.setText(item.getFormatedSummary(getContext()));

        // The image loads asynchronously: the placeholder shows first, the error drawable shows on
        // failure, and the image is center-cropped with a crossfade. A new load into the same view
        // cancels any earlier request for it.
        Glide.with(getContext())
                .load(item.getImageUrl(getContext()))
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.last_edition_ic_img_error)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.page);

        // Both listeners are replaced on each bind, so a recycled row acts on the edition it now
        // shows.
        holder.downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener is read when the tap happens, so registering it after rows are
                // drawn still works.
                if (listener != null) {
                    listener.onDownloadClick(item);
                }
            }
        });

        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onShareClick(item);
                }
            }
        });
    }

    static class ItemViewHolder {
        @BindView(R.id.page)
        ImageView page;

        @BindView(R.id.press_date)
        TextView pressDate;

        @BindView(R.id.press_summary)
        TextView pressSummary;

        @BindView(R.id.download_image)
        ImageView downloadImageView;

        @BindView(R.id.share_image)
        ImageView shareImageView;

        public ItemViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(final DownloadClickListener listener) {
        this.listener = listener;
    }
}
