/*
 * Flat RecyclerView list of press types. Each row is bound with the shared selection listener and
 * told whether it is the last row.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.PressType;

import java.util.List;

public class PressAdapter extends RecyclerView.Adapter<PressTypeViewHolder> {

    private final List<PressType> pressTypes;

    private PressSelectionListener listener;

    public PressAdapter(List<PressType> pressTypes, PressSelectionListener listener) {
        this.pressTypes = pressTypes;
        this.listener = listener;
    }

    @Override
    public PressTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PressTypeViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_press_type, parent, false));
    }

    @Override
    public void onBindViewHolder(PressTypeViewHolder holder, int position) {
        // The last-row flag lets PressTypeViewHolder hide its bottom divider. With 3 items, only
        // position 2 gets true.
        holder.bind(pressTypes.get(position), listener, position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return pressTypes == null ? 0 : pressTypes.size();
    }
}
