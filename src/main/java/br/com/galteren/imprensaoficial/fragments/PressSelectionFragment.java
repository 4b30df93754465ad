/*
 * Lists the available presses so the user can choose the current one. It shows either a grouped
 * list, with presses nested under their groups, or a flat list of every press, depending on the
 * group and press counts. Picking a press stores it as current and then tells the host activity,
 * if it listens for press changes. Picking a group scrolls the list to that group's position.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.adapters.presses.OnPressGroupSelectedListener;
import br.com.galteren.imprensaoficial.adapters.presses.PressAdapter;
import br.com.galteren.imprensaoficial.adapters.presses.PressChangeListener;
import br.com.galteren.imprensaoficial.adapters.presses.PressGroupAdapter;
import br.com.galteren.imprensaoficial.adapters.presses.PressSelectionListener;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PressSelectionFragment extends BaseFragment implements PressSelectionListener, OnPressGroupSelectedListener
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The layout manager is kept as a field so that onPressGroupSelected can scroll it.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_press_selection, container, false);
        ButterKnife.bind(this, view);

        linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        int count = PressType.getCount();

        // Groups are shown only when there is more than one group and the press count is not
        // exactly one. For example, 3 groups with 1 press gives the flat list, while 3 groups with
        // 5 presses gives the grouped list.
        if (PressGroup.getCount() > 1 && count != 1)
        {
            recyclerView.setAdapter(new PressGroupAdapter(wrapGroups(), this, this));
        }
        else
        {
            recyclerView.setAdapter(new PressAdapter(PressType.getAll(), this));
        }

        return view;
    }

    private List<PressGroupAdapter.PressGroupParent> wrapGroups()
    {
        ArrayList<PressGroupAdapter.PressGroupParent> wrappedGroups = new ArrayList<>();

        List<PressGroup> groups = PressGroup.getAll();

        PressGroupAdapter.PressGroupParent pressGroupParent;

        for (int i = 0; i < groups.size(); i++)
        {
            // The loop index i is passed in as the parent's position.
            pressGroupParent = new PressGroupAdapter.PressGroupParent(groups.get(i), groups.get(i).getPresses(), i);

            // Groups with a null or empty press list are left out, so no header appears without
            // presses under it.
            if (pressGroupParent.getChildList() != null && !pressGroupParent.getChildList().isEmpty()) wrappedGroups.add(pressGroupParent);
        }

        return wrappedGroups;
    }

    @Override
    public void onPressSelected(PressType press)
    {
        // The selection is saved first, so the activity reads the new press when it is notified.
        PressType.setCurrent(getContext(), press);

        // The notification is skipped when the host activity does not implement
        // PressChangeListener.
        if (getActivity() instanceof PressChangeListener)
        {
            ((PressChangeListener) getActivity()).onPressChanged();
        }
    }

    @Override
    public void onPressGroupSelected(int parentPosition)
    {
        // An offset of 0 puts the group's header at the top edge of the list.
        linearLayoutManager.scrollToPositionWithOffset(parentPosition, 0);
    }
}
