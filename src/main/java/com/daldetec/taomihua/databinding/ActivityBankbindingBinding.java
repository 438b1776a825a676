/*
 * Gives typed access to the views of the activity_bankbinding form: four EditText fields
 * (etRealName, etIdNo, etPhone, etCardNo), the tvBank and tvSubmit text views and the title bar.
 * The constructor locates the views once, by slot number. The layout has no variables, so later
 * binding passes only clear a flag. The static inflate and bind methods lead to the constructor.
 */
package com.daldetec.taomihua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldetec.taomihua.R;

public class ActivityBankbindingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers per view id, read by mapBindings; for example et_cardNo goes to slot 8 and is
     * cast into etCardNo, while slot 0 is the root LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.tv_submit, 3);
        sViewsWithIds.put(R.id.et_realName, 4);
        sViewsWithIds.put(R.id.et_idNo, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.tv_bank, 7);
        sViewsWithIds.put(R.id.et_cardNo, 8);
    }

    public final EditText etCardNo;
    public final EditText etIdNo;
    public final EditText etPhone;
    public final EditText etRealName;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlTitle;
    public final TextView tvBank;
    public final TextView tvSubmit;


    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityBankbindingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the eight listed ids plus the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etCardNo = (EditText) bindings[8];
        this.etIdNo = (EditText) bindings[5];
        this.etPhone = (EditText) bindings[6];
        this.etRealName = (EditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once mapping has used it.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvBank = (TextView) bindings[7];
        this.tvSubmit = (TextView) bindings[3];
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Single flag for a full rebind; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: this layout accepts no variable id.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no observable fields are tracked, so no change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass; no expressions are bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityBankbindingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBankbindingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBankbindingBinding>inflate(inflater, R.layout.activity_bankbinding, root, attachToRoot, bindingComponent);
    }
    public static ActivityBankbindingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBankbindingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent; bind then rejects the view unless its tag matches this
        // layout.
        return bind(inflater.inflate(R.layout.activity_bankbinding, null, false), bindingComponent);
    }
    public static ActivityBankbindingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBankbindingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not this layout's root tag, including
        // a null tag.
        if (!"layout/activity_bankbinding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBankbindingBinding(bindingComponent, view);
    }
}
