/*
 * Binds the views of the activity_my_bank layout to typed public fields so callers can reach them
 * without findViewById. Each static inflate or bind overload ends in the constructor. The
 * constructor asks mapBindings for a nine-slot array, casts each slot into its field, tags the
 * root and schedules a first rebind. The one piece of shared state is mDirtyFlags, guarded by the
 * instance lock: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.daldetec.taomihua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldetec.taomihua.R;

public class ActivityMyBankBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the ids start at 1; for example R.id.tv_bankName goes to slot 7, which the
     * constructor casts into tvBankName.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.tv_again, 3);
        sViewsWithIds.put(R.id.rl_unbound, 4);
        sViewsWithIds.put(R.id.tv_addBank, 5);
        sViewsWithIds.put(R.id.rl_Bindings, 6);
        sViewsWithIds.put(R.id.tv_bankName, 7);
        sViewsWithIds.put(R.id.tv_bankNo, 8);
    }

    public final RelativeLayout rlBack;
    public final RelativeLayout rlBindings;
    public final RelativeLayout rlTitle;
    public final RelativeLayout rlUnbound;
    public final TextView tvAddBank;
    public final TextView tvAgain;
    public final TextView tvBankName;
    public final TextView tvBankNo;
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so a new binding already counts as pending before invalidateAll
     * runs; after that only the value 0x1 or 0 is ever stored.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyBankBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange can answer false.
        super(bindingComponent, root, 0);
        // Nine slots cover the root plus the eight ids above; the size must stay one more than the
        // highest slot number, or the casts below would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checked, so a second
        // bind on the same root view fails that check.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlBindings = (RelativeLayout) bindings[6];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.rlUnbound = (RelativeLayout) bindings[4];
        this.tvAddBank = (TextView) bindings[5];
        this.tvAgain = (TextView) bindings[3];
        this.tvBankName = (TextView) bindings[7];
        this.tvBankNo = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyBankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyBankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMyBankBinding)DataBindingUtil.<ActivityMyBankBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_my_bank, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyBankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyBankBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_my_bank, null, false), bindingComponent);
    }
    public static ActivityMyBankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyBankBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying exactly this tag is accepted; a view from another layout, an
        // untagged view or an already bound root throws a RuntimeException here.
        if (!"layout/activity_my_bank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyBankBinding(bindingComponent, view);
    }
}
