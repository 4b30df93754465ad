/*
 * Fetches one edition through ApiClient.getLastEdition, for the date in currentDate or with no
 * date when it is null, and shows its number, weekday, date and a Glide-loaded thumbnail, or a
 * placeholder when the response is empty or the request fails. requestLastEdition is the single
 * fetch path, reached from the delegate's reload callback in onResume, from the calendar picker
 * and from the placeholder retry button. A successful load stores currentEdition, which the
 * search, share and download handlers need and return early without. The bottom-bar action buttons
 * are enabled when an edition loads and disabled when a placeholder shows. Downloads pass a
 * storage-permission check first, and a denied request leads to a dialog that can open the app's
 * settings page.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.LastEditionsActivity;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.activities.SearchActivity;
import br.com.galteren.imprensaoficial.api.ApiClient;
import br.com.galteren.imprensaoficial.api.ApiPaginatedResponse;
import br.com.galteren.imprensaoficial.delegates.PressTypeUiDelegate;
import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.utils.ApplicationUtils;
import br.com.galteren.imprensaoficial.utils.DialogUtils;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.Helper;
import br.com.galteren.imprensaoficial.utils.SearchOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LastEditionFragment extends BaseFragment {

    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.press_name)
    TextView pressNameTextView;
    @BindView(R.id.edital_number_text)
    TextView editalNumberTextView;
    @BindView(R.id.weekday_text)
    TextView weekdayTextView;
    @BindView(R.id.date_text)
    TextView editalDateTextView;
    @BindView(R.id.last_edition_image)
    ImageView lastEditionThumbnail;
    @BindView(R.id.placeholder_container)
    View placeholderContainer;
    @BindView(R.id.placeholder_text)
    TextView placeholderText;
    @BindView(R.id.placeholder_button)
    Button placeholderButton;
    @BindView(R.id.search_image)
    ImageView bottomBarSearchButton;
    @BindView(R.id.download_image)
    ImageView bottomBarDownloadButton;
    @BindView(R.id.share_image)
    ImageView bottomBarShareButton;
    @BindView(R.id.last_editions_image)
    ImageView last_editions_image;

    /**
     * Set only by loadEditionInfo and never reset, so after a later empty or failed fetch it still
     * holds the previously shown edition; the click handlers test it for null to ignore taps
     * before the first successful load.
     */
    private Edition currentEdition;
    /**
     * Created per view in onCreateView and dismissed by either request callback and by
     * onDestroyView.
     */
    private ProgressDialog progressDialog;
    private PressTypeUiDelegate pressTypeDelegate;
    /**
     * Null makes the request carry no specific date. formatDate also writes the loaded edition's
     * date here, so the picker reopens on the date last shown.
     */
    private Date currentDate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_last_edition, container, false);
        ButterKnife.bind(this, rootView);
        // ViewCompat applies the elevation where the platform supports it and does nothing on
        // older versions.
        ViewCompat.setElevation(bottomSheet, getResources().getDimension(R.dimen.bottom_sheet_elevation));
        progressDialog = new ProgressDialog(rootView.getContext());

        // The delegate gets this fragment and the press-name label; onResume, onActivityResult and
        // scheduleSync here only forward to it.
        pressTypeDelegate = new PressTypeUiDelegate(this,pressNameTextView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A request still loading leaves the dialog shown; it goes with the view it was made for.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Whenever the delegate runs this callback, any picked date is dropped first, so the
        // refetch asks for no specific date.
        pressTypeDelegate.onResume(new Runnable() {
            @Override
            public void run() {
                currentDate = null;
                requestLastEdition();
            }
        });
    }

    public void scheduleCurrentPressSync() {
        // The delegate exists only after onCreateView, so a call made before that is ignored.
        if(pressTypeDelegate != null)
            pressTypeDelegate.scheduleSync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pressTypeDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.search_image)
    public void onBottomBarSearchClick(){
        if(currentEdition==null){
            return;
        }
        // With IOMAT a plain text search opens; otherwise a contextual search opens with the
        // current edition passed as an extra.
        if (ApplicationUtils.isIOMAT()) {
            proceedToSearch();
        } else {
            proceedToContextualSearch();
        }
    }

    @OnClick(R.id.download_image)
    public void onBottomBarDownloadClick(){
        downloadCurrentEdition();
    }

    @OnClick(R.id.last_edition_image)
    public void onEditalImageClick(){
        if(currentEdition==null){
            return;
        }
        // When permission is missing, the download resumes in onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE.
        if(isStoragePermissionGranted()) {
            ApplicationUtils.confirmDownload(getContext(), getBaseActivity(), currentEdition);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the permission request is interrupted, so its length is
        // checked before reading the first entry.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ApplicationUtils.confirmDownload(getContext(), getBaseActivity(), currentEdition);
            } else {
                // On denial the user is offered the app's settings screen, since the system prompt
                // may no longer appear.
                new AlertDialog.Builder(getContext())
                        .setMessage(getContext().getString(R.string.rationale_permission_local_storage))
                        .setPositiveButton(getContext().getString(R.string.label_open_settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The "package:" URI points the settings screen at this app's own
                                // details page.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setNegativeButton(R.string.global_no, null)
                        .show();
            }
        }
    }

    @OnClick(R.id.share_image)
    public void onBottomBarShareClick(){
        if(currentEdition==null){
            return;
        }
        // The shared text is the edition's download URL, built from its remote id.
        ApplicationUtils.share(getBaseActivity(), Edition.getDownloadUrl(getContext(), currentEdition.remoteId, -1));
    }

    @OnClick(R.id.last_editions_image)
    public void onBottomBarLastEditionsClick(){
            FragmentActivity activity = getActivity();
            // In a two-pane MainActivity the list is shown in place by selecting the SEARCHES
            // drawer item; any other host, or a single pane, starts LastEditionsActivity instead.
            if (activity != null && activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.hasTwoPanes()) {
                    mainActivity.selectItem(DrawerItem.SEARCHES);
                    return;
                }
            }
            LastEditionsActivity.start(getContext());
    }

    @OnClick(R.id.calendar_image)
    public void onCalendarClick() {
        // The picker opens on currentDate, which may be null; the chosen date is stored before
        // refetching so requestLastEdition sends it.
        DialogUtils.showDatePicker(getChildFragmentManager(), currentDate, new DialogUtils.OnDateSelectedListener() {
            @Override
            public void onDateSet(Date date) {
                currentDate = date;
                requestLastEdition();
            }
        });
    }

    @OnClick(R.id.placeholder_button)
    public void onPlaceholderButtonClick() {
        requestLastEdition();
    }

    private void proceedToContextualSearch(){
        Intent intentForOption = SearchActivity.getIntentForOption(getContext(), SearchOptions.CONTEXTUAL_SEARCH);
        intentForOption.putExtra(SearchActivity.CURRENT_EDITION_KEY, currentEdition);
        startActivity(intentForOption);
    }

    private void proceedToSearch(){
        startActivity(SearchActivity.getIntentForOption(getContext(), SearchOptions.TEXT_SEARCH));
    }

    private void downloadCurrentEdition(){
        if(currentEdition==null){
            return;
        }
        if(isStoragePermissionGranted()) {
            ApplicationUtils.confirmDownload(getContext(), getBaseActivity(), currentEdition);
        }
    }

    /**
     * Shows the loading dialog, writes a picked date into the labels at once so they change before
     * the response arrives, then requests the edition; Helper.getDateApiFormat turns currentDate,
     * possibly null, into the request's date argument.
     */
    private void requestLastEdition(){
        progressDialog.setMessage(getString(R.string.global_loading));
        progressDialog.show();
        if (currentDate != null) {
            formatDate(currentDate);
        }

        ApiClient.getLastEdition(getBaseActivity(), Helper.getDateApiFormat(getBaseActivity(), currentDate), new Callback<ApiPaginatedResponse<Edition>>() {
            @Override
            public void success(ApiPaginatedResponse<Edition> lastEdition, Response response) {
                // The response can arrive after the fragment left its activity; both callbacks
                // check the activity before touching the dialog or the views.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    // Only the first entry of the returned page is shown; a null or empty response
                    // shows the no-edition placeholder.
                    if (lastEdition != null && !lastEdition.isEmpty()) {
                        loadEditionInfo(lastEdition.data.page.get(0));
                    } else {
                        showEmptyPlaceHolder();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.dismiss();
                    // Unlike the empty case, the error placeholder keeps a retry button that calls
                    // requestLastEdition again.
                    showErrorPlaceHolder();
                }
            }
        });
    }

    private void loadEditionInfo(Edition lastEdition){
        currentEdition = lastEdition;

        setPlaceholderVisible(false);
        editalNumberTextView.setVisibility(View.VISIBLE);
        editalNumberTextView.setText(String.valueOf(currentEdition.number));
        // Replaces any picked date with the edition's own date, both in the labels and in
        // currentDate.
        formatDate(currentEdition.date);
        setBottomSheetContextSensitiveActionsState(true);

        // While loading, Glide shows a placeholder image; a failed load shows an error image, and
        // the thumbnail stays visible in both cases.
        Glide.with(getContext())
                .load(currentEdition.getImageUrl(getContext()))
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.last_edition_ic_img_error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(lastEditionThumbnail);


    }

    /**
     * E gives the locale's short weekday followed by a literal comma; in the date pattern the
     * month is numeric (MM), not a name, and the quoted de is kept as literal text between the
     * numbers.
     */
    private void formatDate(Date date) {
        currentDate = date;
        SimpleDateFormat dateFormatWeekday = new SimpleDateFormat("E,", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd 'de' MM 'de' yyyy", Locale.getDefault());
        weekdayTextView.setText(dateFormatWeekday.format(date));
        editalDateTextView.setText(dateFormat.format(date));
    }

    /**
     * Error state: message plus a visible retry button, edition number hidden, actions disabled.
     */
    private void showErrorPlaceHolder(){
        setPlaceholderVisible(true);
        placeholderButton.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.VISIBLE);
        placeholderText.setText(R.string.fragment_last_edition_error);
        editalNumberTextView.setVisibility(View.GONE);
        setBottomSheetContextSensitiveActionsState(false);
    }

    /**
     * Empty state: same as the error state but with the retry button hidden and the no-edition
     * message.
     */
    private void showEmptyPlaceHolder(){
        setPlaceholderVisible(true);
        placeholderButton.setVisibility(View.GONE);
        placeholderText.setVisibility(View.VISIBLE);
        placeholderText.setText(R.string.fragment_last_edition_no_edition);
        editalNumberTextView.setVisibility(View.GONE);
        setBottomSheetContextSensitiveActionsState(false);
    }

    /**
     * Placeholder and thumbnail are mutually exclusive: exactly one of the two is visible after
     * each call.
     */
    private void setPlaceholderVisible(boolean visible){
        placeholderContainer.setVisibility(visible? View.VISIBLE : View.GONE);
        lastEditionThumbnail.setVisibility(visible? View.GONE : View.VISIBLE);
    }

    private void setBottomSheetContextSensitiveActionsState(boolean enabled){
        bottomBarDownloadButton.setEnabled(enabled);
        bottomBarShareButton.setEnabled(enabled);
        bottomBarSearchButton.setEnabled(enabled);
    }
}
