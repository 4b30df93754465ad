/*
 * Settings screen where the user turns phone and email notifications on or off, enters an email
 * address and picks a daily notification time. Each switch change is written to the application's
 * preference store at once and shows or hides the matching input block. The email and the
 * hour/minute are stored only when the Done menu item passes validation. The hourOfDay and minutes
 * fields carry the chosen time between the picker callback, the initial display and that save
 * step. After a successful save the keyboard is hidden, a toast is shown and the drawer moves to
 * the main item.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import br.com.galteren.imprensaoficial.ImprensaOficialApplication;
import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.activities.MainActivity;
import br.com.galteren.imprensaoficial.utils.Constants;
import br.com.galteren.imprensaoficial.utils.DialogUtils;
import br.com.galteren.imprensaoficial.utils.DrawerItem;
import br.com.galteren.imprensaoficial.utils.Helper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.Calendar;

public class ConfigurationFragment extends BaseFragment
{

	@BindView(R.id.config_email_address)
	EditText				textEmail;
	@BindView(R.id.emailContainerView)
	View					emailContainerView;
	@BindView(R.id.notification_switch_config)
	SwitchCompat			notificSwitch;
	@BindView(R.id.email_switch_config)
	SwitchCompat			emailSwitch;
	@BindView(R.id.config_notification_date)
	EditText				notificationDate;
	@BindView(R.id.dateContainerView)
	View					dateContainerView;

	/**
	 * The hour and minutes below hold the time on screen. They are loaded from preferences when
	 * the activity is created, replaced by the stored time or the clock when the picker opens,
	 * then by the picked time, and written back only on Done.
	 */
	private int				hourOfDay;
	private int				minutes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_configuration, null);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		// Read before initValues so the formatted time it shows matches the stored hour and
		// minute.
		hourOfDay = ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR);
		minutes = ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_MINUTE);

		initValues();

	}

	/**
	 * An empty field and a malformed address get different error messages. Either case focuses the
	 * field and returns false, so the caller skips saving.
	 */
	private boolean emailIsValid()
	{
		if (TextUtils.isEmpty(textEmail.getText()))
		{
			textEmail.requestFocus();
			textEmail.setError(getString(R.string.config_validation_email));
			return false;
		} else if (!Helper.isValidEmail(textEmail.getText().toString()))
		{
			textEmail.requestFocus();
			textEmail.setError(getString(R.string.config_validation_email_adress));
			return false;
		}
		return true;
	}

	/**
	 * Checks only that the time text is non-empty. The text is filled by the picker or initValues
	 * and cleared when the phone switch is turned off, so empty text means no time has been chosen
	 * in this session.
	 */
	private boolean timeIsValid()
	{
		if (TextUtils.isEmpty(notificationDate.getText()))
		{
			getBaseActivity().toast(R.string.fragment_configuration_notific_alert);
			return false;
		}
		return true;
	}

	@OnClick(R.id.config_notification_date)
	public void setNotificationDate()
	{

		// With phone push on and a time stored, the picker opens at the stored time; otherwise it
		// opens at the current time.
		if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE) && ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR) >= 0)
		{
			//Preferencia do Usuario
			hourOfDay = ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR);
			minutes = ImprensaOficialApplication.retriveInt(Constants.UserPreferences.CURRENT_USER_PUSH_MINUTE);
		} else
		{
			//Hora atual
			Calendar calendar = Calendar.getInstance();
			hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			minutes = calendar.get(Calendar.MINUTE);
		}
		DialogUtils.showTimePicker(getChildFragmentManager(), hourOfDay, minutes, new DialogUtils.OnTimeSelectedListener()
		{

			@Override
			public void onTimeSet(int h, int m)
			{
				// Only the fields and the text change here; nothing is stored until Done.
				hourOfDay = h;
				minutes = m;
				// Each part is zero-padded to two digits, e.g. hour 9 and minute 5 are passed to
				// the format string as "09" and "05".
				DecimalFormat df = new DecimalFormat("00");
				notificationDate.setText(getString(R.string.hour_format, df.format(hourOfDay), df.format(minutes)));
			}
		});

	}

	/**
	 * The flag is stored right away, not on Done, so onOptionsItemSelected reads the switch state
	 * from preferences rather than from the switch.
	 */
	@OnCheckedChanged(R.id.notification_switch_config)
	public void onSwitchChangeNotification(boolean value)
	{
		ImprensaOficialApplication.putBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE, value);
		dateContainerView.setVisibility(value ? View.VISIBLE : View.GONE);
		if (!value)
		{
			// Clearing the time makes timeIsValid fail if the switch is turned back on before a
			// new time is picked.
			notificationDate.setText("");
		}
	}

	@OnCheckedChanged(R.id.email_switch_config)
	public void onSwitchChangeEmail(boolean value)
	{
		ImprensaOficialApplication.putBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL, value);
		emailContainerView.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	//Prenche os campos com os dados do usuario
	public void initValues()
	{
		// setChecked runs the bound listeners only when the state actually changes, and they
		// rewrite the same flag and set the container visibility.
		emailSwitch.setChecked(ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL));
		notificSwitch.setChecked(ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE));

		textEmail.setText(ImprensaOficialApplication.retriveString(Constants.UserPreferences.CURRENT_USER_EMAIL));

		// The time text is filled only when phone notifications are on; otherwise it stays empty.
		if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE))
		{
			DecimalFormat df = new DecimalFormat("00");
			notificationDate.setText(getString(R.string.hour_format, df.format(hourOfDay), df.format(minutes)));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.done, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		if (item.getItemId() == R.id.done)
		{

			// With both channels on, both inputs must be valid and email and time are saved
			// together. The && short-circuits, so the time check and its toast are skipped while
			// the email is invalid. With email on and phone off, an invalid email only shows the
			// field error and none of the later branches match.
			if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL) && ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE))
			{
				if (emailIsValid() && timeIsValid())
				{
					ImprensaOficialApplication.putString(Constants.UserPreferences.CURRENT_USER_EMAIL, textEmail.getText().toString());
					ImprensaOficialApplication.putInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR, hourOfDay);
					ImprensaOficialApplication.putInt(Constants.UserPreferences.CURRENT_USER_PUSH_MINUTE, minutes);
					backToMain();
				}
			} else if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL) && emailIsValid())
			{
				// Email only: the stored hour and minute are left as they were.
				ImprensaOficialApplication.putString(Constants.UserPreferences.CURRENT_USER_EMAIL, textEmail.getText().toString());
				backToMain();
			} else if (ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE) && timeIsValid())
			{
				// Reached only with phone on and email off, since the case with both on is taken
				// by the first branch.
				ImprensaOficialApplication.putInt(Constants.UserPreferences.CURRENT_USER_PUSH_HOUR, hourOfDay);
				ImprensaOficialApplication.putInt(Constants.UserPreferences.CURRENT_USER_PUSH_MINUTE, minutes);
				backToMain();
			} else if (!ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_EMAIL) && !ImprensaOficialApplication.retriveBoolean(Constants.UserPreferences.CURRENT_USER_PUSH_PHONE))
			{
				// Neither channel is on, so there is nothing to validate and the screen is left
				// directly.
				backToMain();
			}

		}
		// Returned whether or not the Done item was handled above.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Requires the host activity to be a MainActivity; the cast fails otherwise.
	 */
	private void backToMain()
	{
		// The email field's window token is used to hide the soft keyboard for this window.
		InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(textEmail.getWindowToken(), 0);
		getBaseActivity().toast(R.string.fragment_configuration_done);
		((MainActivity) getBaseActivity()).selectItem(DrawerItem.getMain());
	}
}
