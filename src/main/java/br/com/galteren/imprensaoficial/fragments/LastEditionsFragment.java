/*
 * Shows a paged grid of recent editions for the current press, optionally limited to a date
 * period. Every page request goes through paginateCallback, whose performRequest calls
 * tryPerformRequest with the current periodBeginDate and periodEndDate. Results come back through
 * onPaginateSucess, which builds the adapter on the first page and appends to it on later ones.
 * Loading starts when the activity is created, restarts from page one when the press delegate runs
 * its onResume runnable, and continues when the grid is scrolled to its last item. The edition
 * field carries the tapped edition across the storage permission request, so the download can
 * still be confirmed after the user answers.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.BaseActivity;
import br.com.galteren.imprensaoficial.activities.LastEditionsActivity;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.adapters.LastEditionsAdapter;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.ApiPaginatedResponse;
import br.com.galteren.imprensaoficial.api.PaginateCallback;
import br.com.galteren.imprensaoficial.delegates.PressTypeUiDelegate;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.utils.ApplicationUtils;
import br.com.galteren.imprensaoficial.utils.DialogUtils;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.Helper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LastEditionsFragment extends BaseFragment
                                  implements PaginateCallback.PaginateListener<ApiPaginatedResponse<Edition>>,
                                             AdapterView.OnItemClickListener,
                                             LastEditionsAdapter.DownloadClickListener,
                                             AbsListView.OnScrollListener
{
    @BindView(R.id.icon_filter)
    ImageView iconFilterImageView;

    @BindView(R.id.press_name)
    TextView pressNameTextView;

    @BindView(R.id.gridview)
    GridView gridview;

    @BindView(R.id.filter_container)
    View filterContainerView;

    @BindView(R.id.filter_summary)
    TextView filterSummaryLabel;

    @BindView(R.id.period_begin)
    EditText periodBegin;

    @BindView(R.id.period_end)
    EditText periodEnd;

    private LastEditionsAdapter adapter;

    private PressTypeUiDelegate pressTypeDelegate;

    private Date periodBeginDate = null, periodEndDate = null;

    private Edition edition;
    /**
     * Page requests funnel through this subclass, so the loading state and the date filter are
     * applied the same way on every path: first load, reset, scroll and retry.
     */
    PaginateCallback<ApiPaginatedResponse<Edition>> paginateCallback = new PaginateCallback<ApiPaginatedResponse<Edition>>(this)
    {
        @Override
        protected void performRequest(int page)
        {
            // Only the first page swaps the whole screen for the loading view. Later pages load
            // while the grid stays visible, so the user does not lose their scroll position.
            if (page == 1) setVisibleView(loadingView);
            tryPerformRequest(page);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.last_editions_layout, null);
        ButterKnife.bind(this, view);
        filterContainerView.setVisibility(View.GONE);
        iconFilterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterContainerView.setVisibility(filterContainerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });

        pressTypeDelegate = new PressTypeUiDelegate(this, pressNameTextView);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The delegate decides when the runnable runs. When it does, it drops the filter and nulls
        // the adapter, so the next successful response builds a fresh adapter instead of appending
        // to the old press's editions, and then it restarts pagination from the first page.
        pressTypeDelegate.onResume(new Runnable()
        {
            @Override
            public void run()
            {
                clearDates();
                adapter = null;
                paginateCallback.init();
                paginateCallback.paginate();
            }
        });
    }

    /**
     * Both the Date fields and the EditText contents are cleared. With either date null,
     * setUpFilterHeader hides the summary and the next request is unfiltered.
     */
    private void clearDates()
    {
        periodBeginDate = null;
        periodEndDate = null;
        periodBegin.setText("");
        periodEnd.setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        gridview.setOnItemClickListener(this);
        gridview.setOnScrollListener(this);
        // The empty view starts with the generic no-results message and a visible button.
        // onPaginateSucess replaces these only when no filter is set.
        emptyView = getView().findViewById(R.id.view_empty);
        if (emptyView != null)
        {
            ((TextView)emptyView.findViewById(R.id.empty_message)).setText(getString(R.string.activity_results_empty));
            emptyView.findViewById(R.id.empty_button).setVisibility(View.VISIBLE);
        }
        // The download manager is set up here, before the grid has items, so it is ready by the
        // time any download is confirmed.
        getBaseActivity().setUpDownloadManager();
        loadLastEditions();
    }

    private void loadLastEditions()
    {
        setVisibleView(loadingView);
        paginateCallback.paginate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        pressTypeDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Kept before the permission check, so onRequestPermissionsResult confirms this edition.
        edition = adapter.getItem(position);
        if (isStoragePermissionGranted())
        {
            ApplicationUtils.confirmDownload(getContext(), getBaseActivity(), edition);
        }
    }

    @Override
    public void onDownloadClick(Edition edition)
    {
        // This stores the edition in the field, as onItemClick does, so that a permission grant
        // later still confirms this edition.
        this.edition = edition;
        if (isStoragePermissionGranted())
        {
            ApplicationUtils.confirmDownload(getContext(), getBaseActivity(), this.edition);
        }
    }

    @Override
    public void onShareClick(Edition edition)
    {
        // The share target is the edition's download URL built from its remoteId, not the Edition
        // object itself.
        ApplicationUtils.share(getBaseActivity(), Edition.getDownloadUrl(getContext(), edition.remoteId, -1));
    }

    @Override
    public void onPaginateSucess(ApiPaginatedResponse<Edition> response)
    {
        // The response can arrive after the fragment has been detached. Touching views or calling
        // getString at that point would fail, so the result is dropped.
        if (!isAdded()) return;

        // Only an empty first page shows the empty view. An empty later page falls into the else
        // branch and simply appends nothing, so the items already loaded stay on screen.
        if (paginateCallback.getCurrentPage() == 1 && (response == null || response.data.page.isEmpty()))
        {
            // With no filter, the message switches to the no-editions text and the button is
            // hidden. With a filter, the message and visible button set in onActivityCreated are
            // kept.
            if (periodBeginDate == null && periodEndDate == null)
            {
                ((TextView)emptyView.findViewById(R.id.empty_message)).setText(R.string.fragment_last_editions_empty);
                emptyView.findViewById(R.id.empty_button).setVisibility(View.GONE);
            }
            setVisibleView(emptyView);
        }
        else
        {
            setVisibleView(containerView);
            // The adapter is null on the first result and after the press-change reset in
            // onResume. In both cases a new adapter is attached to the grid.
            if (adapter == null)
            {
                adapter = new LastEditionsAdapter(getBaseActivity(), response.data.page);
                adapter.setListener(this);
                gridview.setAdapter(adapter);
            }
            else
            {
                adapter.addAll(response.data.page);
            }
        }
        // The filter header is refreshed after every successful page, so the summary matches the
        // dates used by the request that just returned.
        setUpFilterHeader();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only PERMISSION_REQUEST_CODE is handled; any other code is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // grantResults is empty when the permission request is interrupted, and that case is
            // treated as a denial. A denial shows a rationale dialog whose positive button opens
            // this app's settings screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                ApplicationUtils.confirmDownload(getContext(), getBaseActivity(), edition);
            }
            else
            {
                new AlertDialog.Builder(getContext())
                        .setMessage(getContext().getString(R.string.rationale_permission_local_storage))
                        .setPositiveButton(getContext().getString(R.string.label_open_settings), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                // The package: URI points the system details screen at this app,
                                // using the package name from the context.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // The settings screen is started in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.global_no, null)
                        .show();
            }
        }
    }

    @Override
    public void onPaginateFailure(Exception exception)
    {
        if (!isAdded()) return;
        // Retry re-requests the failed page, the one after the last loaded, with the same dates.
        // Cancel closes the whole host activity.
        getBaseActivity().showError(getString(PaginateCallback.getErrorMessage(exception)), new BaseActivity.PendingAction()
        {
            @Override
            public void execute()
            {
                tryPerformRequest(paginateCallback.getCurrentPage() + 1);
            }

            @Override
            public void cancel()
            {
                super.cancel();
                getActivity().finish();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Loading continues only once scrolling has stopped and the last item is visible. For
        // example, with 20 items the count is 20, and a last visible position of 19 satisfies 19
        // >= 19, so the next page is requested.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            if (gridview.getLastVisiblePosition() >= gridview.getCount() - 1)
            {
                if (paginateCallback != null) paginateCallback.paginate();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

    @OnClick(R.id.period_begin)
    public void pickPeriodBegin()
    {
        // The picker opens on the previously chosen date, or on today if no date has been chosen
        // yet.
        DialogUtils.showDatePicker(getChildFragmentManager(), periodBeginDate == null ? new Date() : periodBeginDate, new DialogUtils.OnDateSelectedListener() {
            @Override
            public void onDateSet(Date date) {
                periodBeginDate = date;
                // The field shows the date in the app's R.string.date_format pattern. The Date
                // object itself is kept in periodBeginDate for requests and validation.
                periodBegin.setText(new SimpleDateFormat(getString(R.string.date_format)).format(periodBeginDate));
            }
        });
    }

    @OnClick(R.id.period_end)
    public void pickPeriodEnd()
    {
        DialogUtils.showDatePicker(getChildFragmentManager(), periodEndDate == null ? new Date() : periodEndDate, new DialogUtils.OnDateSelectedListener() {
            @Override
            public void onDateSet(Date date) {
                periodEndDate = date;
                // As with the begin date, the Date is stored for requests and only its formatted
                // text goes into the field.
                periodEnd.setText(new SimpleDateFormat(getString(R.string.date_format)).format(periodEndDate));
            }
        });
    }

    @OnClick(R.id.search)
    public void performFilter()
    {
        // Each missing date gets its own error marker, so when both are unset both fields are
        // flagged.
        if (periodBeginDate == null || periodEndDate == null)
        {
            if (periodBeginDate == null)
            {
                periodBegin.setError(getString(R.string.fragment_last_editions_invalid_filter));
            }

            if (periodEndDate == null)
            {
                periodEnd.setError(getString(R.string.fragment_last_editions_invalid_filter));
            }
        }
        else
        {
            // A begin date equal to the end date is accepted, and setUpFilterHeader then shows a
            // single date. Only a begin date strictly after the end date is rejected.
            if (periodBeginDate.after(periodEndDate))
            {
                getBaseActivity().toast(R.string.search_validation_period_after, Toast.LENGTH_LONG);
            }
            else
            {
                // This resets the page counter, toggles the filter panel and empties the grid's
                // adapter. It does not request a page itself. The new dates are read by
                // tryPerformRequest on the next request.
                paginateCallback.init();
                filterContainerView.setVisibility(filterContainerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (adapter != null) adapter.clear();
            }
        }
    }

    @OnClick(R.id.empty_button)
    public void goToLastEditions()
    {
        // A two-pane MainActivity switches to the searches item and stays. Any other host opens
        // LastEditionsActivity, and the current activity is finished.
        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof MainActivity)
        {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.hasTwoPanes())
            {
                mainActivity.selectItem(DrawerItem.SEARCHES);
                return;
            }
            else
            {
                LastEditionsActivity.start(getContext());
            }
        }
        else
        {
            LastEditionsActivity.start(getContext());
        }

        // Any host other than a two-pane MainActivity reaches this line and is closed after
        // LastEditionsActivity is started.
        getActivity().finish();
    }

    private void setUpFilterHeader()
    {
        // The header shows a summary only when both dates are set. Identical instants show one
        // formatted date; any other pair is shown through R.string.date_format_period with begin
        // and end.
        SimpleDateFormat sdf = new SimpleDateFormat(getBaseActivity().getString(R.string.date_format));
        if (periodBeginDate != null && periodEndDate != null)
        {
            filterSummaryLabel.setVisibility(View.VISIBLE);
            if (periodBeginDate.getTime() == periodEndDate.getTime())
                filterSummaryLabel.setText(sdf.format(periodEndDate));
            else
                filterSummaryLabel.setText(getBaseActivity().getString(R.string.date_format_period, sdf.format(periodBeginDate), sdf.format(periodEndDate)));
        }
        else
        {
            filterSummaryLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Every page request reads the current date fields at call time, so a retry or a scroll after
     * the dates change uses the new dates. Null dates are handed to Helper.getDateApiFormat as
     * they are.
     */
    private void tryPerformRequest(int page)
    {
        ApiClient.getLastEditionsWithFilter(
                getBaseActivity(),
                page,
                Helper.getDateApiFormat(getBaseActivity(), periodBeginDate),
                Helper.getDateApiFormat(getBaseActivity(), periodEndDate),
                paginateCallback);
    }
}
