/*
 * Main screen that loads the press groups and presses, then builds a navigation drawer whose
 * entries swap fragments into the content container and, on wide layouts, fill a second pane
 * beside it. onCreate restores the selected drawer item and a pending notification query, then
 * loadPresses shows a wait dialog. On success, setUpDrawer selects the item, refreshes the press
 * header and starts a second background load; on failure the user can retry or the activity
 * finishes. The public handleOptions methods either replace fragments in place (two-pane) or start
 * other activities (one-pane). currentItem, currentFavoriteItem and the pane layout are state
 * shared by the menu, pane setup and fragment lookup.
 */
package br.com.galteren.imprensaoficial.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.adapters.NavigationDrawerAdapter;
import br.com.galteren.imprensaoficial.adapters.presses.PressChangeListener;
import br.com.galteren.imprensaoficial.domain_handlers.PressLoader;
import br.com.galteren.imprensaoficial.fragments.AboutFragment;
import br.com.galteren.imprensaoficial.fragments.AlertFragment;
import br.com.galteren.imprensaoficial.fragments.ConfigurationFragment;
import br.com.galteren.imprensaoficial.fragments.FavoriteFragment;
import br.com.galteren.imprensaoficial.fragments.LastEditionFragment;
import br.com.galteren.imprensaoficial.fragments.LastEditionsFragment;
import br.com.galteren.imprensaoficial.fragments.PressSelectionFragment;
import br.com.galteren.imprensaoficial.fragments.PublicProcurementsFragment;
import br.com.galteren.imprensaoficial.fragments.ResultDetailsFragment;
import br.com.galteren.imprensaoficial.fragments.SearchResultsFragment;
import br.com.galteren.imprensaoficial.fragments.SearchesFragment;
import br.com.galteren.imprensaoficial.fragments.SuportFragment;
import br.com.galteren.imprensaoficial.fragments.TendersFragment;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.sync.SyncData;
import br.com.galteren.imprensaoficial.utils.DialogUtils;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.Helper;
import br.com.galteren.imprensaoficial.utils.PublicProcurement;
import br.com.galteren.imprensaoficial.utils.SearchOptions;
import br.com.galteren.imprensaoficial.utils.Tender;
import br.com.galteren.imprensaoficial.utils.messaging.MessagingService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Drawer clicks and the change-press button arrive through
 * NavigationDrawerAdapter.NavigationDrawerListener, and press changes through PressChangeListener;
 * both paths end in selectItem or updateCurrentPress.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerAdapter.NavigationDrawerListener, PressChangeListener {

    /**
     * Bundle key for the selected DrawerItem, stored as a Serializable so the enum survives
     * recreation; the query uses the literal key "query" in both onCreate and onSaveInstanceState.
     */
    private static final String STATE_SELECTED_ITEM = "selected_option_item";
    /**
     * Marks results coming back from PressSelectionActivity; only RESULT_OK with this code updates
     * the current press.
     */
    private static final int SELECT_PRESS_REQUEST_CODE = 231;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer)
    ListView listMainMenu;
    @BindView(R.id.image_logo)
    ImageView imageViewLogo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_view)
    FrameLayout fragmentContainer;

    /**
     * Created in setUpDrawer, so it stays null until the first press load succeeds.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Drawer entry whose screen is shown. It starts at DrawerItem.getMain(), is replaced by the
     * saved value on recreation, and drives the menu, the pane layout and the tag lookup in
     * updatePressAwareFragments.
     */
    private DrawerItem currentItem;

    /**
     * Shown only during the first press load; onStop dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept only so onStop can dismiss the exit confirmation; null until the first exit prompt.
     */
    private AlertDialog exitDialog;
    private String query;

    private Fragment currentFragment;
    /**
     * Built in setUpDrawer; while it is null, selectItem skips everything but the pane setup.
     */
    private NavigationDrawerAdapter drawerAdapter;

    /**
     * Favorite shown in the secondary pane in two-pane mode; null makes setUpTwoPanesIfNeeded fall
     * back to the first favorite.
     */
    private SearchResult currentFavoriteItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set when the activity is opened with a "query" extra. It is kept, also across
        // recreation, until the presses have loaded; resolveNotification then opens the matching
        // search results once and clears it.
        query = savedInstanceState == null ? getIntent().getStringExtra("query") : savedInstanceState.getString("query");
        setContentView(R.layout.main_layout);
        ButterKnife.bind(this);
        setupActionBar();
        SyncData.registerAccount(this);
        SyncData.setAutomatic(this);
        currentItem = DrawerItem.getMain();

        this.progressDialog = DialogUtils.buildWaitDialog(this);

        // The saved selection replaces the default main item, so recreation keeps the same screen.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_ITEM)) {
            currentItem = (DrawerItem) savedInstanceState.getSerializable(STATE_SELECTED_ITEM);
        }
        // The drawer is built only after the presses load. Until then drawerToggle and
        // drawerAdapter stay null, which is why onPostCreate, onOptionsItemSelected and selectItem
        // check them.
        loadPresses();
    }

    @Override
    protected void onStop() {
        // Both dialogs are dismissed before stopping, so neither stays attached to a window that
        // is going away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the two-pane layout adds the result actions (favorite, unfavorite, share, download)
        // to this menu; otherwise the superclass menu is used unchanged.
        if (hasTwoPanes()) {
            getMenuInflater().inflate(R.menu.result, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (hasTwoPanes()) {
            // The actions apply only on the favorites screen with a selected favorite and a
            // non-empty list. Favorite and unfavorite are mutually exclusive, chosen by whether
            // the item's remoteId and pageNumber are stored as a favorite.
            if (currentItem.equals(DrawerItem.FAVORITE) && currentFavoriteItem != null && !PressType.getFavorites(this).isEmpty()) {
                menu.findItem(R.id.action_favorite).setVisible(!SearchResult.isFavorite(currentFavoriteItem.remoteId, currentFavoriteItem.pageNumber));
                menu.findItem(R.id.action_unfavorite).setVisible(SearchResult.isFavorite(currentFavoriteItem.remoteId, currentFavoriteItem.pageNumber));
                menu.findItem(R.id.action_share).setVisible(true);
                menu.findItem(R.id.action_download).setVisible(true);
            } else {
                menu.findItem(R.id.action_favorite).setVisible(false);
                menu.findItem(R.id.action_unfavorite).setVisible(false);
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.action_download).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Before the presses load there is no toggle to sync; setUpDrawer syncs it later through a
        // posted runnable.
        if (drawerToggle == null) {
            return;
        }
        drawerToggle.syncState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // query is saved even when null, so a notification already consumed by resolveNotification
        // is not replayed after recreation.
        outState.putSerializable(STATE_SELECTED_ITEM, currentItem);
        outState.putString("query", query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon that open or close the drawer. It exists only
        // once the presses have loaded.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The result actions cast secondaryFragment to ResultDetailsFragment. onPrepareOptionsMenu
        // shows them only on the favorites screen in two-pane mode, where setUpTwoPanesIfNeeded
        // placed a ResultDetailsFragment in that pane.
        switch (item.getItemId()) {
            case R.id.action_download:
                ((ResultDetailsFragment) secondaryFragment).showDownloadPicker();
                break;

            case R.id.action_favorite:
                ((ResultDetailsFragment) secondaryFragment).favoriteSearchResult();
                toast(R.string.activity_result_details_favorite, Toast.LENGTH_SHORT);
                // Rebuilds the menu so the favorite action is swapped for unfavorite.
                invalidateOptionsMenu();
                break;

            case R.id.action_share:
                startActivity(((ResultDetailsFragment) secondaryFragment).getDefaultShareIntent());
                break;

            case R.id.action_unfavorite:
                ((ResultDetailsFragment) secondaryFragment).unfavoriteSearchResult();
                toast(R.string.activity_result_details_unfavorite, Toast.LENGTH_SHORT);
                // Re-selecting the current item rebuilds the favorites list and the secondary pane
                // without the removed item, which is forgotten so that the first one left is shown.
                currentFavoriteItem = null;
                selectItem(currentItem);
                invalidateOptionsMenu();
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle icon in step after a configuration change, once the toggle exists.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled press selection leaves the header and fragments unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PRESS_REQUEST_CODE:
                    updateCurrentPress();
                    break;
            }
        }
    }

    @Override
    public void onNavigationItemClick(DrawerItem item) {
        // EXIT has no fragment, so it asks for confirmation instead of switching content.
        if (item == DrawerItem.EXIT) {
            confirmExit();
        } else {
            selectItem(item);
        }
    }

    @Override
    public void onSelectEditalButtonClick() {
        // The chosen press comes back through onActivityResult with SELECT_PRESS_REQUEST_CODE.
        PressSelectionActivity.startForResult(this, SELECT_PRESS_REQUEST_CODE);
    }

    @Override
    public void onPressChanged() {
        updateCurrentPress();
    }

    private void setupActionBar() {
        // A boolean resource chooses between the logo image in the toolbar and the plain app-name
        // title.
        boolean isLogoEnable = getResources().getBoolean(R.bool.logo_enabled);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            if (isLogoEnable) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            } else {
                imageViewLogo.setVisibility(View.GONE);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle(R.string.app_name);
            }
        }
    }

    private void loadPresses() {
        // First load: shows the wait dialog and builds the drawer only after it succeeds.
        PressLoader.loadGroupsAndPresses(this, new PressLoader.PressLoaderCallback() {
            @Override
            public void onLoadingStarted() {
                showLoading();
            }

            @Override
            public void onComplete() {
                // The drawer and adapter are set up before resolveNotification opens results on
                // top, and the dialog is hidden last.
                setUpDrawer();
                resolveNotification();
                hideLoading();
            }

            @Override
            public void onFailure(RetrofitError error, Runnable cancelCallback) {
                hideLoading();
                // Retry runs loadPresses again, and cancelling finishes the activity, because no
                // drawer is built without presses. Outside touches are disabled, so the user has
                // to pick one of the two.
                showError(getString(R.string.activity_main_could_not_load_preses), new PendingAction() {
                    @Override
                    public void execute() {
                        loadPresses();
                    }

                    @Override
                    public void cancel() {
                        toast(R.string.activity_main_could_not_load_preses);
                        MainActivity.this.finish();
                    }
                }).setCanceledOnTouchOutside(false);
            }
        });
    }

    private void resolveNotification() {
        // Runs at most once per query: after MessagingService.buildSearchSchema turns it into a
        // schema and SearchResultsActivity starts, the field is cleared, so a later reload does
        // not reopen it.
        if (query != null) {
            startActivity(SearchResultsActivity.createIntent(this, MessagingService.buildSearchSchema(query), false, false, null));
            query = null;
        }
    }

    private void confirmExit() {
        // Only the positive button finishes the activity; the negative button just closes the
        // dialog.
        this.exitDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.activity_main_exit)
                .setPositiveButton(R.string.global_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                })
                .setNegativeButton(R.string.global_cancel, null)
                .show();
    }

    private void exitApp() {
        finish();
    }

    private void hideLoading() {
        // The isFinishing check skips the dialog once the activity is going away, for example
        // after the cancel path in loadPresses.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showLoading() {
        if (!isFinishing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Runs only in two-pane mode. It sizes the panes and picks the secondary fragment from
     * currentItem: latest editions for SEARCHES, the selected or first favorite for FAVORITE, and
     * results of the first alert for ALERT. Screens with nothing to show beside them, and empty
     * favorite or alert lists, collapse to a single pane.
     */
    protected void setUpTwoPanesIfNeeded() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hasTwoPanes()) {
            instantiateFragmentViews();
            // Cleared so a fragment built for an earlier screen is not reused in the pane.
            secondaryFragment = null;

            switch (currentItem) {
                case SEARCHES:
                    setUpTwoPaneInLand();
                    secondaryFragment = new LastEditionsFragment();
                    break;

                case FAVORITE: {
                    setUpTwoPaneInLand();
                    List<SearchResult> favorites = PressType.getFavorites(this);
                    if (favorites.isEmpty()) {
                        setUpSinglePaneInLand();
                    } else {
                        // Keeps the favorite the user picked across reselection; index 0 is used
                        // only the first time or after unfavoriting clears it.
                        if (currentFavoriteItem == null) {
                            currentFavoriteItem = favorites.get(0);
                        }
                        secondaryFragment = ResultDetailsFragment.newInstance(currentFavoriteItem);
                        invalidateOptionsMenu();
                    }
                }
                break;

                case ALERT: {
                    setUpTwoPaneInLand();
                    List<SearchSchema> alerts = PressType.getAlerts(this);
                    if (alerts.isEmpty()) {
                        setUpSinglePaneInLand();
                    } else {
                        secondaryFragment = SearchResultsFragment.newInstance(alerts.get(0));
                    }
                }
                break;

                case LAST_EDITION:
                case ABOUT:
                case CONFIGURATION:
                case SUPPORT:
                    setUpSinglePaneInLand();
                    break;

                default:
                    break;
            }

            // The transaction is committed only when the secondary pane stays visible; collapsed
            // screens leave the hidden container as it was.
            if (fragmentSecondary.getVisibility() == View.VISIBLE) {
                transaction.replace(R.id.fragment_secondary, secondaryFragment);
                // Allowing state loss lets this run after onSaveInstanceState, the same as in
                // refreshContentFragment.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private void setUpSinglePaneInLand() {
        fragmentSecondary.setVisibility(View.GONE);
        // The content takes the full width when the second pane is hidden.
        fragmentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setUpTwoPaneInLand() {
        fragmentSecondary.setVisibility(View.VISIBLE);
        // The content pane is fixed at 400 dp, converted to pixels by Helper.getDpValueFromInt.
        fragmentContainer.setLayoutParams(new LinearLayout.LayoutParams(Helper.getDpValueFromInt(this, 400), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void refreshContentFragment(Fragment fragment, DrawerItem option) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the enum name, so updatePressAwareFragments can find this fragment with
        // findFragmentByTag.
        transaction.replace(R.id.content_view, fragment, option.name());
        // The presses can finish loading after the state was saved, when commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Swaps the content fragment for a drawer entry, checks and closes its drawer row, records the
     * item and then updates the panes. Before the drawer exists, only the pane setup runs and
     * currentItem keeps its earlier value. When getFragmentInstance gives null, currentItem still
     * changes but the content stays.
     */
    public void selectItem(DrawerItem item) {
        if (drawerAdapter != null) {
            Fragment fragment = getFragmentInstance(item);

            if (fragment != null) {
                if (drawerLayout != null) {
                    listMainMenu.setItemChecked(drawerAdapter.getPosition(item), true);
                    drawerLayout.closeDrawer(listMainMenu);
                }

                drawerAdapter.setCurrentItem(item);
                currentFragment = fragment;
                refreshContentFragment(currentFragment, item);
            }

            // Must happen before setUpTwoPanesIfNeeded, which reads currentItem.
            setCurrentItem(item);
        }
        setUpTwoPanesIfNeeded();
    }

    /**
     * LAST_EDITION depends on whether a current press is stored; without one, the press selection
     * screen is shown instead. Items not listed, such as EXIT, give null.
     */
    public Fragment getFragmentInstance(DrawerItem option) {
        switch (option) {
            case FAVORITE:
                return new FavoriteFragment();

            case ALERT:
                return new AlertFragment();

            case ABOUT:
                return new AboutFragment();

            case LAST_EDITION:
                if (PressType.getCurrent(this) != null) {
                    return new LastEditionFragment();
                }
                return new PressSelectionFragment();

            case SEARCHES:
                return new SearchesFragment();

            case CONFIGURATION:
                return new ConfigurationFragment();

            case SUPPORT:
                return new SuportFragment();
        }

        return null;
    }

    private void setCurrentItem(DrawerItem item) {
        currentItem = item;
    }

    public void setUpDrawer() {
        // The menu is invalidated whenever the drawer opens or closes, so onPrepareOptionsMenu
        // recomputes which actions are visible.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        // syncState is posted to the drawer's message queue, so it runs after the rest of this
        // setup has finished.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        drawerLayout.addDrawerListener(drawerToggle);

        drawerAdapter = new NavigationDrawerAdapter(this, this);
        // Stays disabled until updatePresses counts the presses; updateHeaderButton enables it
        // only when there are more than one.
        drawerAdapter.setChangePressButtonEnabled(false);

        listMainMenu.setAdapter(drawerAdapter);
        // Shows the restored or default item now that the adapter exists.
        selectItem(currentItem);
        updateCurrentPress();
        // A second load, without the wait dialog, that refreshes the press count and the header
        // once the drawer is built.
        updatePresses();
    }

    public void updateCurrentPress() {
        PressType press = PressType.getCurrent(this);
        // A null title is passed when no press has been chosen.
        drawerAdapter.updateHeaderTitle((press == null) ? null : press.name);

        updatePressAwareFragments();
    }

    /**
     * Reacts to a press change on the visible screen. A press-selection placeholder is replaced by
     * selecting LAST_EDITION, which resolves to LastEditionFragment once a press is set. An
     * existing LastEditionFragment schedules a sync for the new press instead.
     */
    private void updatePressAwareFragments() {
        if (currentItem == null) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentItem.name());
        if (fragment == null) {
            return;
        }

        if (fragment instanceof PressSelectionFragment) {
            selectItem(DrawerItem.LAST_EDITION);

        } else if (fragment instanceof LastEditionFragment) {
            ((LastEditionFragment) fragment).scheduleCurrentPressSync();
        }
    }

    private void updatePresses() {
        PressLoader.loadGroupsAndPresses(this, new PressLoader.PressLoaderCallback() {
            @Override
            public void onLoadingStarted() {
            }

            @Override
            public void onComplete() {
                // The load can finish after the activity has started finishing; in that case the
                // adapter is left alone.
                if (!isFinishing()) {
                    updateHeaderButton();
                    updateCurrentPress();
                }
            }

            @Override
            public void onFailure(RetrofitError error, Runnable cancelCallback) {
                if (!isFinishing()) {
                    // On failure the button still reflects the press count already stored.
                    updateHeaderButton();
                }
            }
        });
    }

    /**
     * With several presses the user may switch between them, and with exactly one it becomes
     * current automatically. With none the button stays off and no press is set. Example: a count
     * of 1 stores getAll().get(0), and updatePresses then calls updateCurrentPress to show its
     * name.
     */
    private void updateHeaderButton() {
        int size = PressType.getCount();
        if (size > 1) {
            drawerAdapter.setChangePressButtonEnabled(true);

        } else {
            drawerAdapter.setChangePressButtonEnabled(false);
            if (size == 1) {
                PressType.setCurrent(this, PressType.getAll().get(0));
            }
        }
    }

    /**
     * The target activity reads the chosen option from its CURRENT_OPTION_KEY.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and removes the activities
     * above it.
     */
    public void handleOptionsWithTwoPane(PublicProcurement item) {
        Intent intent = new Intent(this, PublicProcurementsActivity.class);
        // Each case passes the same value it matched, so the target receives the option unchanged.
        switch (item) {
            case NEW_PROCUREMENTS:
                intent.putExtra(PublicProcurementsActivity.CURRENT_OPTION_KEY, PublicProcurement.NEW_PROCUREMENTS);
                break;
            case PROCUREMENT_RESULTS:
                intent.putExtra(PublicProcurementsActivity.CURRENT_OPTION_KEY, PublicProcurement.PROCUREMENT_RESULTS);
                break;
            case SEARCH_PROCUREMENTS:
                intent.putExtra(PublicProcurementsActivity.CURRENT_OPTION_KEY, PublicProcurement.SEARCH_PROCUREMENTS);
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void handleOptionsWithTwoPane(Tender item) {
        // Same pattern as the PublicProcurement overload, but targeting TendersActivity and its
        // CURRENT_OPTION_KEY.
        Intent intent = new Intent(this, TendersActivity.class);
        switch (item) {
            case NEW_TENDERS:
                intent.putExtra(TendersActivity.CURRENT_OPTION_KEY, Tender.NEW_TENDERS);
                break;
            case RESULTS_TENDER:
                intent.putExtra(TendersActivity.CURRENT_OPTION_KEY, Tender.RESULTS_TENDER);
                break;
            case SEARCH_TENDERS:
                intent.putExtra(TendersActivity.CURRENT_OPTION_KEY, Tender.SEARCH_TENDERS);
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void handleOptionsWithTwoPane(SearchOptions options) {
        // The loading view is shown before the swap. The three list screens get their own
        // fragment, and every other option goes to refreshFragmentSearch.
        setViewVisible(loadingView);

        switch (options) {
            case LATEST_EDITIONS:
                refreshFragment(new LastEditionsFragment());
                break;
            case PROCUREMENTS:
                refreshFragment(new PublicProcurementsFragment());
                break;
            case TENDERS:
                refreshFragment(new TendersFragment());
                break;
            default:
                refreshFragmentSearch(options);
                break;
        }
    }

    public void handleOptionsWithTwoPane(SearchSchema search) {
        // Shows the loading view, then opens the search built from the saved schema in place.
        setViewVisible(loadingView);
        refreshFragmentSearch(search);
    }

    public void handleOptionsWithTwoPaneAlerts(SearchSchema search) {
        setViewVisible(loadingView);
        refreshFragment(SearchResultsFragment.newInstance(search));
    }

    public void handleOptionsWithOnePane(SearchSchema search) {
        SearchActivity.startForSchema(this, search);
    }

    public void handleOptionsWithOnePaneAlerts(SearchSchema search) {
        SearchResultsActivity.start(this, search, null);
    }

    public void handleOptionsWithTwoPaneFavorites(SearchResult item) {
        setViewVisible(loadingView);
        refreshFragment(ResultDetailsFragment.newInstance(item, item.searchSchema));
        // Records the shown favorite and rebuilds the menu so the favorite actions match it.
        currentFavoriteItem = item;
        invalidateOptionsMenu();
    }

    public void handleOptionsWithOnePaneFavorites(SearchResult item) {
        // A favorite without a search schema passes 0 as the schema id.
        ResultDetailsActivity.start(this, item, item.searchSchema == null ? 0 : item.searchSchema.getId());
    }

    public void handleOptionsWithOnePane(SearchOptions options) {
        // Starts as an intent for this activity; options not matched below keep it, so CLEAR_TOP
        // returns to the existing MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        switch (options) {
            case TEXT_SEARCH:
                intent = SearchActivity.getIntentForOption(this, SearchOptions.TEXT_SEARCH);
                break;

            case PJ_PROCESS:
                intent = SearchActivity.getIntentForOption(this, SearchOptions.PJ_PROCESS);
                break;

            case OAB_NUMBER:
                intent = SearchActivity.getIntentForOption(this, SearchOptions.OAB_NUMBER);
                break;

            case CPF_NUMBER:
                intent = SearchActivity.getIntentForOption(this, SearchOptions.CPF_NUMBER);
                break;

            case CNPJ_NUMBER:
                intent = SearchActivity.getIntentForOption(this, SearchOptions.CNPJ_NUMBER);
                break;

            case LICENCE_PLATE:
                intent = SearchActivity.getIntentForOption(this, SearchOptions.LICENCE_PLATE);
                break;

            case LATEST_EDITIONS:
                intent = new Intent(this, LastEditionsActivity.class);
                break;

            case PROCUREMENTS:
                intent = new Intent(this, PublicProcurementsActivity.class);
                break;

            case TENDERS:
                intent = new Intent(this, TendersActivity.class);
                break;
        }
        // CLEAR_TOP removes the activities above an existing instance of the target in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
