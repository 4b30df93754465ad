/*
 * Parent row for a press group. It shows the group label and an arrow whose rotation follows the
 * expanded state, and reports the group's adapter position to the listener when the row collapses.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

class PressGroupViewHolder extends ParentViewHolder<PressGroupAdapter.PressGroupParent, PressType> {

    private final TextView titleTextView;
    private final ImageView collapseArrowImageView;

    private final OnPressGroupSelectedListener pressGroupSelectedListener;

    public PressGroupViewHolder(final View itemView, OnPressGroupSelectedListener pressGroupSelectedListener) {
        super(itemView);
        this.titleTextView = itemView.findViewById(R.id.title);
        this.collapseArrowImageView = itemView.findViewById(R.id.collapse_indicator);
        this.pressGroupSelectedListener = pressGroupSelectedListener;
    }

    public void bind(PressGroup pressGroup) {
        titleTextView.setText(pressGroup.label);
        // Rotation is reset on each bind because a reused holder may still carry the arrow angle
        // of the group it showed before.
        setExpansionRotation();
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        setExpansionRotation();

        // Only a collapse is reported; expanding a group calls no listener.
        if (!expanded && pressGroupSelectedListener != null) {
            pressGroupSelectedListener.onPressGroupSelected(getAdapterPosition());
        }

    }

    public void setExpansionRotation() {
        if (isExpanded()) {
            // Expanded rows show the arrow at 0 degrees, and collapsed ones show it turned by 180.
            collapseArrowImageView.setRotation(0.0F);
        } else {
            collapseArrowImageView.setRotation(180.0F);
        }
    }

}
