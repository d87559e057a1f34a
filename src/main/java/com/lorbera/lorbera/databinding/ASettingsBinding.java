/*
 * Typed view holder for the a_settings layout, exposing twenty-seven views. These include two
 * phone entry fields with contact pickers, a protection-time SeekBar with its labels, two
 * SwitchCompat toggles, a reset-calibration button and the navigation icons. The static inflate
 * and bind methods pass this layout's resource id to ViewDataBinding, which builds the concrete
 * subclass and returns it cast to this type. Overloads with no component use DataBindingUtil's
 * default. The protected constructor copies its arguments into fields in parameter order, so a
 * subclass must supply every view in that exact sequence.
 */
package com.lorbera.lorbera.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbera.lorbera.R;

public abstract class ASettingsBinding extends android.databinding.ViewDataBinding  {

    /**
     * Shares its name with a field in AMainBinding, but it is a separate reference into the
     * a_settings view tree.
     */
    @NonNull
    public final RelativeLayout aMainLayoutPhoneContainer;
    @NonNull
    public final Button buttonResetCalibration;
    @NonNull
    public final ImageView chooseContact;
    @NonNull
    public final ImageView chooseContact2;
    @NonNull
    public final EditText editTextPhone;
    @NonNull
    public final EditText editTextPhone2;
    /**
     * Typed as RelativeLayout here, unlike the ConstraintLayout field of the same name in
     * AMainBinding.
     */
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final ImageView navigationCenter;
    @NonNull
    public final ImageView navigationChat;
    @NonNull
    public final ImageView navigationMain;
    @NonNull
    public final ImageView navigationSettings;
    @NonNull
    public final ImageView phoneIcon;
    /**
     * The one SeekBar in the layout. textProtectionTimeValue and its sibling labels are distinct
     * TextView fields.
     */
    @NonNull
    public final SeekBar seekBarProtectionTime;
    /**
     * The two toggles use the SwitchCompat widget type from the support library, not the framework
     * Switch.
     */
    @NonNull
    public final SwitchCompat switchSecondSim;
    @NonNull
    public final SwitchCompat switchTrackLocation;
    @NonNull
    public final TextView textCalibrationReset;
    @NonNull
    public final TextView textPhone;
    @NonNull
    public final TextView textPhone2;
    @NonNull
    public final TextView textProtectionTime;
    @NonNull
    public final TextView textProtectionTimeDescription;
    @NonNull
    public final TextView textProtectionTimeValue;
    @NonNull
    public final TextView textSaveLocation;
    @NonNull
    public final TextView textSmsCard;
    /**
     * Despite its name, this field is typed ImageView. Code that reads it must not treat it as a
     * TextView.
     */
    @NonNull
    public final ImageView textSmsCardImage;
    @NonNull
    public final TextView textSmsTitle;
    @NonNull
    public final View view;
    @NonNull
    public final View view2;

    /**
     * Takes twenty-seven views after the component, root and local field count. Many neighbouring
     * parameters share a type, so a reordered argument would still compile but put the wrong view
     * in a field.
     */
    protected ASettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout aMainLayoutPhoneContainer
        , Button buttonResetCalibration
        , ImageView chooseContact
        , ImageView chooseContact2
        , EditText editTextPhone
        , EditText editTextPhone2
        , RelativeLayout layout
        , ImageView navigationCenter
        , ImageView navigationChat
        , ImageView navigationMain
        , ImageView navigationSettings
        , ImageView phoneIcon
        , SeekBar seekBarProtectionTime
        , SwitchCompat switchSecondSim
        , SwitchCompat switchTrackLocation
        , TextView textCalibrationReset
        , TextView textPhone
        , TextView textPhone2
        , TextView textProtectionTime
        , TextView textProtectionTimeDescription
        , TextView textProtectionTimeValue
        , TextView textSaveLocation
        , TextView textSmsCard
        , ImageView textSmsCardImage
        , TextView textSmsTitle
        , View view
        , View view2
        ) {
        // The superclass receives the component, root and field count before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.aMainLayoutPhoneContainer = aMainLayoutPhoneContainer;
        this.buttonResetCalibration = buttonResetCalibration;
        this.chooseContact = chooseContact;
        this.chooseContact2 = chooseContact2;
        this.editTextPhone = editTextPhone;
        this.editTextPhone2 = editTextPhone2;
        this.layout = layout;
        this.navigationCenter = navigationCenter;
        this.navigationChat = navigationChat;
        this.navigationMain = navigationMain;
        this.navigationSettings = navigationSettings;
        this.phoneIcon = phoneIcon;
        this.seekBarProtectionTime = seekBarProtectionTime;
        this.switchSecondSim = switchSecondSim;
        this.switchTrackLocation = switchTrackLocation;
        this.textCalibrationReset = textCalibrationReset;
        this.textPhone = textPhone;
        this.textPhone2 = textPhone2;
        this.textProtectionTime = textProtectionTime;
        this.textProtectionTimeDescription = textProtectionTimeDescription;
        this.textProtectionTimeValue = textProtectionTimeValue;
        this.textSaveLocation = textSaveLocation;
        this.textSmsCard = textSmsCard;
        this.textSmsCardImage = textSmsCardImage;
        this.textSmsTitle = textSmsTitle;
        this.view = view;
        this.view2 = view2;
    }

    @NonNull
    public static ASettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and forwards to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ASettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates a_settings with root as parent and attaches it only if attachToRoot is true.
        // The result is narrowed from the library's base type.
        return (ASettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ASettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ASettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view is returned detached and without parent
        // layout params.
        return (ASettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_settings, null, false, bindingComponent);
    }
    public static ASettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ASettingsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view inflated elsewhere. The a_settings id identifies the layout before the
        // result is cast.
        return (ASettingsBinding)bind(bindingComponent, view, R.layout.a_settings);
    }
}
