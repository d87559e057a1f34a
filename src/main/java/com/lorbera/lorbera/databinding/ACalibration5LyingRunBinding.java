/*
 * Typed view holder for the a_calibration5_lying_run layout, exposing nine views with the same
 * names and types as the stand-run binding. The static inflate and bind methods give that layout's
 * id to ViewDataBinding, which builds the concrete subclass. The result is cast back here. Forms
 * without a component pass DataBindingUtil's default component to the forms that take one. The
 * protected constructor just stores the views handed to it, in parameter order, so the subclass
 * that finds them must supply them in that order.
 */
package com.lorbera.lorbera.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbera.lorbera.R;

public abstract class ACalibration5LyingRunBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final ImageView imageView0;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView textTime;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView topText;
    @NonNull
    public final View view;

    /**
     * Stores each view argument in its matching field after ViewDataBinding has received the
     * component, the root and the local field count.
     */
    protected ACalibration5LyingRunBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView0
        , ImageView imageView1
        , ImageView imageView2
        , ProgressBar progress
        , TextView textTime
        , TextView textView1
        , TextView textView4
        , TextView topText
        , View view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.progress = progress;
        this.textTime = textTime;
        this.textView1 = textView1;
        this.textView4 = textView4;
        this.topText = topText;
        this.view = view;
    }

    @NonNull
    public static ACalibration5LyingRunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ACalibration5LyingRunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates with root as parent and attaches only if attachToRoot is true. The library
        // returns the base binding type, hence the cast.
        return (ACalibration5LyingRunBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_calibration5_lying_run, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ACalibration5LyingRunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ACalibration5LyingRunBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attach, the view is left unattached and gets no parent layout
        // params. The caller must add it somewhere.
        return (ACalibration5LyingRunBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_calibration5_lying_run, null, false, bindingComponent);
    }
    public static ACalibration5LyingRunBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ACalibration5LyingRunBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Works on a view that is already inflated. The layout id lets the library check the view
        // before the result is cast.
        return (ACalibration5LyingRunBinding)bind(bindingComponent, view, R.layout.a_calibration5_lying_run);
    }
}
