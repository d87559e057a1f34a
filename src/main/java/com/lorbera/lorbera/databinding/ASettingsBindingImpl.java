/*
 * Binds the settings screen layout to view fields: a static table gives each view with an id a
 * slot, the public constructor collects the views into those slots and hands them to the
 * superclass, and the dirty-flag methods drive rebinding. No variables or observable fields are
 * bound, so executeBindings only resets the flags. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings, and each of them touches it only while holding the
 * instance lock.
 */
package com.lorbera.lorbera.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorbera.lorbera.R;

public class ASettingsBindingImpl extends ASettingsBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; the slots run from 1 to 26, and
        // slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.a_main_layout_phone_container, 1);
        sViewsWithIds.put(R.id.phoneIcon, 2);
        sViewsWithIds.put(R.id.textSmsTitle, 3);
        sViewsWithIds.put(R.id.textPhone, 4);
        sViewsWithIds.put(R.id.editTextPhone, 5);
        sViewsWithIds.put(R.id.chooseContact, 6);
        sViewsWithIds.put(R.id.textPhone2, 7);
        sViewsWithIds.put(R.id.editTextPhone2, 8);
        sViewsWithIds.put(R.id.chooseContact2, 9);
        sViewsWithIds.put(R.id.buttonResetCalibration, 10);
        sViewsWithIds.put(R.id.textCalibrationReset, 11);
        sViewsWithIds.put(R.id.textSaveLocation, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.switchTrackLocation, 14);
        sViewsWithIds.put(R.id.textProtectionTime, 15);
        sViewsWithIds.put(R.id.textProtectionTimeDescription, 16);
        sViewsWithIds.put(R.id.textProtectionTimeValue, 17);
        sViewsWithIds.put(R.id.seekBarProtectionTime, 18);
        sViewsWithIds.put(R.id.textSmsCardImage, 19);
        sViewsWithIds.put(R.id.textSmsCard, 20);
        sViewsWithIds.put(R.id.switchSecondSim, 21);
        sViewsWithIds.put(R.id.view2, 22);
        sViewsWithIds.put(R.id.navigation_main, 23);
        sViewsWithIds.put(R.id.navigation_center, 24);
        sViewsWithIds.put(R.id.navigationChat, 25);
        sViewsWithIds.put(R.id.navigation_settings, 26);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first binding pass; the
     * constructor then narrows it to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ASettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 slots means the 26 views from sViewsWithIds plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ASettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which matches onFieldChange never reporting a
        // change; the casts follow the superclass constructor's parameter order rather than slot
        // order, so slot 10, the Button, comes second.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[18]
            , (android.support.v7.widget.SwitchCompat) bindings[21]
            , (android.support.v7.widget.SwitchCompat) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[22]
            );
        // Clears the tag on layout, then setRootTag attaches this binding to root so the binding
        // can be looked up from its view.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and reports success for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a concurrent invalidateAll is not lost:
            // its bit lands after the reset and triggers the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
