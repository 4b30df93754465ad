/*
 * Implements a ButterKnife Unbinder for ConfigurationFragment. The constructor looks up each
 * annotated view in the inflated layout and assigns it to the fragment's fields. It also wires the
 * two switches and the time field to the fragment's handler methods. The three views that carry
 * listeners are kept here so unbind can detach those listeners and null every reference. A second
 * call to unbind then throws.
 */
package br.com.galteren.imprensaoficial.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import br.com.galteren.imprensaoficial.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfigurationFragment_ViewBinding implements Unbinder {

    private ConfigurationFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View notificationSwitchView;
    private View emailSwitchView;
    private View notificationDateView;

    public ConfigurationFragment_ViewBinding(final ConfigurationFragment target, View source) {
        this.target = target;


        // Fails with the quoted field description in its message when the id is absent from the
        // layout.
        target.textEmail = Utils.findRequiredViewAsType(source, R.id.config_email_address, "field 'textEmail'", EditText.class);
        target.emailContainerView = Utils.findRequiredView(source, R.id.emailContainerView, "field 'emailContainerView'");

        View view = Utils.findRequiredView(source, R.id.notification_switch_config, "field 'notificSwitch' and method 'onSwitchChangeNotification'");

        target.notificSwitch = Utils.castView(view, R.id.notification_switch_config, "field 'notificSwitch'", SwitchCompat.class);
        // Every checked-state change, including those caused by setChecked in initValues, goes
        // straight to onSwitchChangeNotification.
        notificationSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.onSwitchChangeNotification(isChecked);
                    }
                });

        view = Utils.findRequiredView(source, R.id.email_switch_config, "field 'emailSwitch' and method 'onSwitchChangeEmail'");

        target.emailSwitch = Utils.castView(view, R.id.email_switch_config, "field 'emailSwitch'", SwitchCompat.class);
        emailSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.onSwitchChangeEmail(isChecked);
                    }
                });

        view = Utils.findRequiredView(source, R.id.config_notification_date, "field 'notificationDate' and method 'setNotificationDate'");

        target.notificationDate = Utils.castView(view, R.id.config_notification_date, "field 'notificationDate'", EditText.class);
        notificationDateView = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after another one,
        // so a double tap does not open two time pickers.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.setNotificationDate();
                    }
                });

        target.dateContainerView = Utils.findRequiredView(source, R.id.dateContainerView, "field 'dateContainerView'");
    }

    @Override
    public void unbind() {
        ConfigurationFragment target = this.target;
        // Because target is nulled just below, a repeated unbind reaches this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.textEmail = null;
        target.emailContainerView = null;
        target.notificSwitch = null;
        target.emailSwitch = null;
        target.notificationDate = null;
        target.dateContainerView = null;

        ((CompoundButton) notificationSwitchView).setOnCheckedChangeListener(null);
        notificationSwitchView = null;

        ((CompoundButton) emailSwitchView).setOnCheckedChangeListener(null);
        emailSwitchView = null;

        notificationDateView.setOnClickListener(null);
        notificationDateView = null;
    }
}
