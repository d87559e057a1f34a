/*
 * Typed view holder for the a_main layout, giving final references to seventeen views, among them
 * the root ConstraintLayout, the phone and SMS prefix fields, and the navigation icons. The static
 * inflate and bind methods hand this layout's resource id to ViewDataBinding, which creates the
 * concrete subclass. Each result is cast back to this type. Overloads that take no component fill
 * in DataBindingUtil's default component. Because the protected constructor only copies its
 * arguments into fields, the subclass that finds the views must pass them in exactly the parameter
 * order listed.
 */
package com.lorbera.lorbera.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbera.lorbera.R;

public abstract class AMainBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final Button aMainButtonStartCalibration;
    @NonNull
    public final RelativeLayout aMainLayoutPhoneContainer;
    @NonNull
    public final ImageView chooseContact;
    @NonNull
    public final EditText editSmsPrefixText;
    @NonNull
    public final EditText editTextPhone;
    @NonNull
    public final ImageView help;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView8;
    /**
     * The root of the layout: AMainBindingImpl passes slot 0, the view tree's root, into this
     * parameter.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView navigationMain;
    @NonNull
    public final ImageView navigationSettings;
    @NonNull
    public final TextView smsText;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final View view;
    @NonNull
    public final View view2;

    /**
     * Hands the component, root and local field count to ViewDataBinding first, then assigns each
     * of the seventeen views to its field of the same name. No argument is checked or changed.
     */
    protected AMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button aMainButtonStartCalibration
        , RelativeLayout aMainLayoutPhoneContainer
        , ImageView chooseContact
        , EditText editSmsPrefixText
        , EditText editTextPhone
        , ImageView help
        , ImageView imageView5
        , ImageView imageView6
        , ImageView imageView8
        , ConstraintLayout layout
        , ImageView navigationMain
        , ImageView navigationSettings
        , TextView smsText
        , TextView textView5
        , TextView textView6
        , View view
        , View view2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aMainButtonStartCalibration = aMainButtonStartCalibration;
        this.aMainLayoutPhoneContainer = aMainLayoutPhoneContainer;
        this.chooseContact = chooseContact;
        this.editSmsPrefixText = editSmsPrefixText;
        this.editTextPhone = editTextPhone;
        this.help = help;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView8 = imageView8;
        this.layout = layout;
        this.navigationMain = navigationMain;
        this.navigationSettings = navigationSettings;
        this.smsText = smsText;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.view = view;
        this.view2 = view2;
    }

    @NonNull
    public static AMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates a_main under root, attaching it only when attachToRoot is true. The cast
        // narrows the library's base return type.
        return (AMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the view comes back detached and without parent layout
        // params.
        return (AMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_main, null, false, bindingComponent);
    }
    public static AMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was inflated elsewhere, using the a_main id to identify its layout
        // before the cast.
        return (AMainBinding)bind(bindingComponent, view, R.layout.a_main);
    }
}
