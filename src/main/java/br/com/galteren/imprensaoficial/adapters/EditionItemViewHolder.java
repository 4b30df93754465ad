/*
 * Holds one edition row for a RecyclerView. The constructor binds the page image, date, summary,
 * download and share views. format then fills the date and summary text and loads the page image
 * for a given Edition. The view fields are protected, so subclasses can reach the download and
 * share icons.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.Edition;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class EditionItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.page)
    protected ImageView pageImageView;

    @BindView(R.id.press_date)
    protected TextView pressDateTextView;

    @BindView(R.id.press_summary)
    protected TextView pressSummaryTextView;

    @BindView(R.id.download_image)
    protected ImageView downloadImageView;

    @BindView(R.id.share_image)
    protected ImageView shareImageView;

    public EditionItemViewHolder(@NonNull final View itemView) {
        super(itemView);

        // Binding must happen here, before format or any caller touches the view fields.
        ButterKnife.bind(this, itemView);
    }

    public void format(@Nullable final Edition item) {
        // A null item returns early, leaving whatever a previous bind put in the row.
        if (item == null) {
            return;
        }

        pressDateTextView.setText(item.getFormatedDate(itemView.getContext()));
        pressSummaryTextView.setText(item.getFormatedSummary(itemView.getContext()));

        // Glide loads the page image asynchronously: the placeholder shows while loading, the
        // error drawable replaces it on failure, and a crossfade plays on success. Loading into
        // the same ImageView cancels that view's earlier request, so a recycled holder doesn't
        // show a stale page.
        Glide.with(itemView.getContext())
                .load(item.getImageUrl(itemView.getContext()))
                .placeholder(
                        R.drawable.ic_placeholder_image)
                .error(R.drawable.last_edition_ic_img_error)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(pageImageView);
    }
}
