/*
 * Child row for one press type. It shows the type's name, forwards taps to the selection listener,
 * and hides the bottom divider on a group's last row.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

import android.view.View;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.PressType;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

class PressTypeViewHolder extends ChildViewHolder<PressType> {

    private final TextView title;
    private final View bottomDivider;

    public PressTypeViewHolder(final View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.press_name_text);
        this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
    }

    public void bind(final PressType pressType, final PressSelectionListener listener, boolean lastIndex) {

        this.title.setText(pressType.name);
        // Each bind replaces the previous click listener, so a reused row reports the press type
        // it currently shows.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onPressSelected(pressType);
                }
            }
        });
        this.bottomDivider.setVisibility(lastIndex ? View.GONE : View.VISIBLE);
    }
}
