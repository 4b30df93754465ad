/*
 * Shows the details of one search result: a summary, a press type name and a list of highlighted
 * occurrences. It also lets the user favorite, share or download the page or the whole edition.
 * The newInstance overloads put the result and an optional schema id into the arguments bundle.
 * onCreate rebuilds both from that bundle, preferring records loaded by id over the serialized
 * copy. Views are bound in onCreateView and filled by setupView on every resume, from the
 * searchResult and searchSchema fields that the action methods also read.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.activities.SearchResultsActivity;
import br.com.galteren.imprensaoficial.adapters.OccurrencesAdapter;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;
import br.com.galteren.imprensaoficial.utils.Helper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ResultDetailsFragment extends BaseFragment {

    @BindView(R.id.summary) TextView summaryTextView;
    @BindView(R.id.press_type) TextView pressTypeTextView;
    @BindView(R.id.occurrences_list) ListView occurrencesList;

    OccurrencesAdapter adapter;

    private SearchResult searchResult;
    private SearchSchema searchSchema;

    public static ResultDetailsFragment newInstance(SearchResult searchResult) {

        // Passes 0L as the schema id, so the schema key is stored with value zero, which onCreate
        // treats as absent, keeping the result's own schema.
        return newInstance(searchResult, 0L);
    }

    public static ResultDetailsFragment newInstance(SearchResult searchResult, SearchSchema searchSchema) {

        // A null schema becomes a null id, which leaves the schema key out of the bundle entirely.
        return newInstance(searchResult, searchSchema == null ? null : searchSchema.getId());
    }



    public static ResultDetailsFragment newInstance(SearchResult searchResult, Long schemaId) {

        ResultDetailsFragment resultDetailsFragment = new ResultDetailsFragment();

        Bundle bundle = new Bundle();
        // The result is always serialized so it can be restored even when it has no database id.
        bundle.putSerializable(SearchResultsActivity.CURRENT_RESULT, searchResult);

        // searchResult must not be null here, since getId is called on it.
        if(searchResult.getId() != null) {
            bundle.putLong(SearchResultsActivity.CURRENT_RESULT_ID, searchResult.getId());
        }

        if(schemaId != null) {
            bundle.putLong(SearchActivity.SEARCH_SCHEMA_KEY_ID, schemaId);
        }

        resultDetailsFragment.setArguments(bundle);

        return resultDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){

            // Zero stands for "no id", matching the default returned when the key was never
            // written.
            long resultId = getArguments().getLong(SearchResultsActivity.CURRENT_RESULT_ID, 0L);

            if(resultId != 0L) {
               // A stored id takes precedence over the serialized copy, so the fragment shows the
               // persisted record.
               searchResult = SearchResult.load(SearchResult.class, resultId);
            }
            else if(getArguments().containsKey(SearchResultsActivity.CURRENT_RESULT)) {
                searchResult = (SearchResult) getArguments().getSerializable(SearchResultsActivity.CURRENT_RESULT);
            }

            // The result's own schema is the default; a non-zero schema id in the arguments
            // overrides it below.
            searchSchema = searchResult == null ? null : searchResult.searchSchema;

            if(getArguments().containsKey(SearchActivity.SEARCH_SCHEMA_KEY_ID)){

                long schemaId = getArguments().getLong(SearchActivity.SEARCH_SCHEMA_KEY_ID, 0);

                if(schemaId != 0)
                    searchSchema = SearchSchema.load(SearchSchema.class, schemaId);
            }

            // A press type without an id is passed through PressType.refresh, and the returned
            // value replaces it on the result.
            if(searchResult != null && searchResult.pressType != null && searchResult.pressType.getId() == null){
                searchResult.pressType = PressType.refresh(searchResult.pressType);
            }
        }
    }

    public void favoriteSearchResult() {

        SearchResult.favorite(searchResult, searchSchema);
    }

    public void unfavoriteSearchResult() {

        // The favorite record is identified by remote id and page number, not by the result
        // object.
        SearchResult.unfavorite(searchResult.remoteId, searchResult.pageNumber);
    }

    public Intent getDefaultShareIntent(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Imprensa Oficial");
        sendIntent.putExtra(Intent.EXTRA_TEXT, searchResult.getShareContent(getBaseActivity()));
        return sendIntent;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and builds a new adapter each time from the current result and
        // schema.
        setupView();
    }

    private void setupView() {

        // With no result the views keep their layout contents.
        if(searchResult != null){

            adapter = new OccurrencesAdapter(getBaseActivity(), searchResult.getFormatedHighlight(), searchSchema);

            summaryTextView.setText(searchResult.getFormatedSummary(getBaseActivity()));

            // pressType is read without a null check, so it must be set whenever a result exists.
            pressTypeTextView.setText(searchResult.pressType.name);

            occurrencesList.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from container are not applied.
        View view = inflater.inflate(R.layout.fragment_result_details, null);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity's download manager is prepared once the activity has been created.
        getBaseActivity().setUpDownloadManager();
    }

    public void showDownloadPicker(){

        // Without storage permission nothing is shown.
        if(isStoragePermissionGranted()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());

            builder
                    .setTitle(R.string.activity_result_details_download_title)
                    .setItems(R.array.download_options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Option 0 downloads the current page under its page name; any other
                            // option passes -1 as the page number and names the file after the
                            // edition.
                            if (which == 0) {
                                getBaseActivity()
                                        .performDownload(Edition.getDownloadUrl(getBaseActivity(), searchResult.remoteId, searchResult.pageNumber),
                                                searchResult.getNamePage(getBaseActivity()));
                            } else {
                                getBaseActivity()
                                        .performDownload(Edition.getDownloadUrl(getBaseActivity(), searchResult.remoteId, -1),
                                                searchResult.getNameEdtion(getBaseActivity()));
                            }
                        }
                    })
                    .setNeutralButton(R.string.global_cancel, null);

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }

    @OnClick(R.id.download)
    public void performDownload() {

        // Without storage permission the click does nothing.
        if(isStoragePermissionGranted()) {

            getBaseActivity().performDownload(Edition.getDownloadUrl(getBaseActivity(), searchResult.remoteId, searchResult.pageNumber),
                    searchResult.getNamePage(getBaseActivity()));

            // The download is requested before this check; the toast only tells the user to wait
            // when neither mobile data nor WiFi is connected.
            if(!Helper.isConnectedMobile(getActivity()) && !Helper.isConectedWithWiFi(getActivity())) {

                getBaseActivity().toast(R.string.wait_connection);
            }
        }
    }
}
