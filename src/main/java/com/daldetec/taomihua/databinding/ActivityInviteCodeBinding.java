/*
 * Binds the activity_invite_code layout, whose root RelativeLayout includes the dialog_share_new
 * layout as a nested binding. The constructor maps the tree into ten slots: slot 0 is the root,
 * slot 1 the included binding, and slots 2 to 9 the views with ids. No variables exist here. Each
 * invalidate, pending check and execute call therefore mostly forwards to the included binding,
 * which keeps both in step.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldetec.taomihua.R;

public class ActivityInviteCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Declares one include on the root (index 0): the dialog_share_new layout lands in slot 1.
        // The IncludedLayouts size of 10 matches the slot count in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] { "dialog_share_new"}, new int[] { 1}, new int[] { R.layout.dialog_share_new});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id slots start at 2 because slots 0 and 1 are taken by the root and the include; for
        // example tv_invate_code goes to slot 5 and becomes tvInvateCode.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.rl_back, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.tv_invate_code, 5);
        sViewsWithIds.put(R.id.tv_countAll, 6);
        sViewsWithIds.put(R.id.ll_invate_record, 7);
        sViewsWithIds.put(R.id.tv_money, 8);
        sViewsWithIds.put(R.id.tv_invate, 9);
    }

    public final LinearLayout llInvateRecord;
    /**
     * Binding of the included share layout, not a plain view; the root view itself is held in
     * mboundView01.
     */
    private final DialogShareNewBinding mboundView0;
    private final RelativeLayout mboundView01;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlTitle;
    public final ScrollView scroll;
    public final TextView tvCountAll;
    public final TextView tvInvate;
    public final TextView tvInvateCode;
    public final TextView tvMoney;


    /**
     * All bits are set initially, so hasPendingBindings reports true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityInviteCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.llInvateRecord = (LinearLayout) bindings[7];
        this.mboundView0 = (DialogShareNewBinding) bindings[1];
        this.mboundView01 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has read it.
        this.mboundView01.setTag(null);
        this.rlBack = (RelativeLayout) bindings[3];
        this.rlTitle = (RelativeLayout) bindings[2];
        this.scroll = (ScrollView) bindings[4];
        this.tvCountAll = (TextView) bindings[6];
        this.tvInvate = (TextView) bindings[9];
        this.tvInvateCode = (TextView) bindings[5];
        this.tvMoney = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Also invalidates the include, so a full rebind reaches its views too.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending work here, even when this binding's own
        // flag is clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id; the method always returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The include's bindings run as part of this pass; this binding has nothing of its own to
        // write.
        mboundView0.executePendingBindings();
    }
    public static ActivityInviteCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInviteCodeBinding>inflate(inflater, R.layout.activity_invite_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityInviteCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_invite_code, null, false), bindingComponent);
    }
    public static ActivityInviteCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not tagged as this layout's root, or with no tag, is rejected with a
        // RuntimeException.
        if (!"layout/activity_invite_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteCodeBinding(bindingComponent, view);
    }
}
