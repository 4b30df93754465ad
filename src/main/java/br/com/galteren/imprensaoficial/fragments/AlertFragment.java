/*
 * Lists the user's saved search alerts and lets the user delete one, which first asks the server
 * to stop the clipping email for it. The list reloads on every onResume from PressType.getAlerts
 * and shows either the container or the empty view. A delete goes through a confirmation dialog,
 * stores the chosen alert, shows the loading view and calls ApiClient with this fragment as
 * callback. Success removes the local alert; failure offers a retry or cancel. Item taps are
 * forwarded to MainActivity, which picks one-pane or two-pane handling.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.BaseActivity;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.adapters.AlertAdapter;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Constants;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlertFragment extends BaseFragment
        implements AlertAdapter.TrashClickListener, Callback<Response> {


    @BindView(R.id.public_search) ListView listAlert;

    private AlertAdapter adapter;
    /**
     * Alert being deleted. It is set on confirmation and read by the retry and success paths, so a
     * second confirmation before a reply replaces it.
     */
    private SearchSchema searchSchemaToRemove;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_public_search, null);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        listAlertResults();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBaseActivity().requestSyncManual();

        setHasOptionsMenu(true);
        listAlert.setOnItemClickListener(new OnAlertClickListener());

        if (getBaseActivity().hasTwoPanes()) {
            listAlert.setItemChecked(0, true);
        }

        // Looked up after super.onActivityCreated has set the historic-empty message on the same
        // view, so this text replaces that message.
        emptyView = getView().findViewById(R.id.view_empty);
        if (emptyView != null) {
            ((TextView)emptyView.findViewById(R.id.empty_message)).setText(R.string.fragment_alert_empty);
            emptyView.findViewById(R.id.empty_button).setVisibility(View.GONE);
        }
    }

    public void listAlertResults() {

        List<SearchSchema> listAlerts = PressType.getAlerts(getContext());

        // A null list and an empty list both show the empty view. The adapter is rebuilt from
        // scratch on every call.
        if (listAlerts != null && !listAlerts.isEmpty()) {

            setVisibleView(containerView);

            this.adapter = new AlertAdapter(getActivity(), listAlerts);
            adapter.setListener(this);
            listAlert.setAdapter(adapter);
        } else {
            setVisibleView(emptyView);
        }
    }

    private void tryPerformOffClippingEmail(SearchSchema clippingSearch) {
        // The loading view stays until success or failure replaces it.
        setVisibleView(loadingView);
        // The request is keyed by the stored user email plus the alert's term and search type.
        String userEmail = ImprensaOficialApplication.retriveString(Constants.UserPreferences.CURRENT_USER_EMAIL);
        ApiClient.offClippingEmail(getBaseActivity(),
                userEmail,
                clippingSearch.term,
                clippingSearch.searchOption.getSearchType(),
                this);
    }

    @Override
    public void onTrashClickListener(final SearchSchema searchSchema) {
        getBaseActivity().dialog(R.string.global_you_sure, R.string.fragment_alert_trash_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before the request so that success can remove this alert and the retry
                // button can resend it.
                searchSchemaToRemove = searchSchema;
                tryPerformOffClippingEmail(searchSchemaToRemove);
            }
        }, R.string.global_delete, R.string.global_cancel);
    }

    @Override
    public void success(Response response, Response response2) {
        // The local alert is removed only after the server accepts the request. As in failure, the
        // list is reloaded only while the fragment is still attached.
        SearchSchema.removeAlert(this.searchSchemaToRemove.getId());
        if (isAdded()) {
            listAlertResults();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Nothing is shown once the fragment is detached, when getActivity would return null.
        if (isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity())
                    .setMessage(BaseActivity.getErrorMessage(getBaseActivity(), retrofitError))
                    .setTitle(R.string.global_error_title);
            builder.setPositiveButton(R.string.global_try_again, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resends the request for the same stored alert.
                    tryPerformOffClippingEmail(searchSchemaToRemove);
                }
            });
            builder.setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reloading the list also replaces the loading view left by the failed
                    // request.
                    listAlertResults();
                }
            });

            builder.show();
        }
    }

    /**
     * Requires the host to be MainActivity; otherwise the casts below throw ClassCastException.
     */
    public class OnAlertClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AlertAdapter adapter = (AlertAdapter) parent.getAdapter();
            final SearchSchema item = adapter.getItem(position);

            if (getBaseActivity().hasTwoPanes()) {
                ((MainActivity) getBaseActivity()).handleOptionsWithTwoPaneAlerts(item);
            } else {
                ((MainActivity) getBaseActivity()).handleOptionsWithOnePaneAlerts(item);
            }
        }
    }
}
