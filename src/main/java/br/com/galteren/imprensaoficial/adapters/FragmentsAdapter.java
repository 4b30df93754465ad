/*
 * Backs a two-tab pager: position 0 is search options and every other position is history. Tab
 * titles are read from string resources once, at construction.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.fragments.HistoryFragment;
import br.com.galteren.imprensaoficial.fragments.SearchOptionsFragment;

public class FragmentsAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public FragmentsAdapter(final Context context, final FragmentManager fm) {
        super(fm);

        // Title order must match the positions in getItem, which puts search options first and
        // history second.
        titles = new String[] {
                context.getString(R.string.activity_main_tab_search_options),
                context.getString(R.string.activity_main_tab_historic)
        };
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public Fragment getItem(final int position) {
        // A new fragment is built on each call. FragmentPagerAdapter asks for one only when none
        // exists yet for that position.
        if (position == 0) {
            return new SearchOptionsFragment();
        }

        return new HistoryFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
