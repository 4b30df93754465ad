/*
 * Expandable list of press groups, with each group a parent row whose children are press types.
 * Parent rows get the group-selected listener and show the group label. Child rows get the press
 * selection listener and hide their divider when they are last in their group. PressGroupParent
 * wraps a group with its children and its index, and the index decides whether the group starts
 * expanded.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class PressGroupAdapter extends
        ExpandableRecyclerAdapter<PressGroupAdapter.PressGroupParent, PressType, PressGroupViewHolder, PressTypeViewHolder> {

    private PressSelectionListener pressSelectionListener;
    private OnPressGroupSelectedListener pressGroupSelectedListener;

    public PressGroupAdapter(List<PressGroupParent> parentList, final PressSelectionListener pressSelectionListener,
                             final OnPressGroupSelectedListener pressGroupSelectedListener) {
        super(parentList);
        this.pressSelectionListener = pressSelectionListener;
        this.pressGroupSelectedListener = pressGroupSelectedListener;
    }


    @Override public PressGroupViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View parentView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.list_item_press_group, parentViewGroup, false);
        // The group listener is handed to each parent holder at creation and stays with it for
        // every group that holder later shows.
        return new PressGroupViewHolder(parentView, pressGroupSelectedListener);
    }

    @Override public PressTypeViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(childViewGroup.getContext())
                .inflate(R.layout.list_item_press_type, childViewGroup, false);
        return new PressTypeViewHolder(view);
    }

    @Override public void onBindParentViewHolder(PressGroupViewHolder parentViewHolder, int parentPosition,
                                                 PressGroupParent parentListItem) {
        parentViewHolder.bind(parentListItem.self);
    }

    @Override public void onBindChildViewHolder(PressTypeViewHolder viewHolder, int parentIndex, int childIndex,
                                                PressType pressType) {
        // The divider flag compares against the last index of this child's own group. In a group
        // of 4, only childIndex 3 hides it, not just the final row of the whole list.
        viewHolder.bind(pressType, pressSelectionListener,
                getParentList().get(parentIndex).lastChildIndex() == childIndex);
    }

    public static class PressGroupParent implements Parent<PressType> {


        private final List<PressType> presses;
        private final PressGroup self;
        /**
         * Position of the group in the list it was built from. Only index 0 starts expanded.
         */
        private final int index;


        public PressGroupParent(PressGroup self, List<PressType> presses, int index) {
            this.presses = presses;
            this.self = self;
            this.index = index;
        }


        @Override public List<PressType> getChildList() {
            return presses;
        }

        @Override public boolean isInitiallyExpanded() {
            return index == 0;
        }

        public int lastChildIndex() {
            // Returns -1 for a null child list, so no childIndex, which is never negative, can
            // match.
            return presses == null ? -1 : presses.size() - 1;
        }
    }
}
