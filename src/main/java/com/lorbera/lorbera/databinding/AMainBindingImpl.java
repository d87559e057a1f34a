/*
 * Concrete binding for the main layout. It turns the inflated view tree into seventeen typed
 * fields and binds no data, since it declares no variables and watches no fields. A static table
 * gives each view id a slot, mapBindings fills a seventeen-slot array, and the constructor casts
 * the slots to the superclass parameters. Dirty-flag handling keeps ViewDataBinding's rebind cycle
 * intact, but each pass only clears the flag.
 */
package com.lorbera.lorbera.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorbera.lorbera.R;

public class AMainBindingImpl extends AMainBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Sixteen ids take slots 1 to 16. Slot 0 is the root ConstraintLayout, which is why
        // mapBindings is asked for 17 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.a_main_button_start_calibration, 1);
        sViewsWithIds.put(R.id.imageView6, 2);
        sViewsWithIds.put(R.id.a_main_layout_phone_container, 3);
        sViewsWithIds.put(R.id.textView5, 4);
        sViewsWithIds.put(R.id.editTextPhone, 5);
        sViewsWithIds.put(R.id.editSmsPrefixText, 6);
        sViewsWithIds.put(R.id.chooseContact, 7);
        sViewsWithIds.put(R.id.textView6, 8);
        sViewsWithIds.put(R.id.imageView8, 9);
        sViewsWithIds.put(R.id.imageView5, 10);
        sViewsWithIds.put(R.id.smsText, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(R.id.navigation_main, 13);
        sViewsWithIds.put(R.id.navigation_settings, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.help, 16);
    }
    // dirty flags
    private long mDirtyFlags = -1L;

    public AMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameters follow declaration order, not slot order. For example, chooseContact reads
        // slot 7 while editTextPhone reads slot 5. Any index change here must match the table
        // above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[12]
            );
        // The root is typed as layout here rather than kept in a separate field. Its tag is
        // cleared before setRootTag marks the root as belonging to this binding.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variable fields, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock. With nothing to apply, this only ends the
        // pending state set by invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
