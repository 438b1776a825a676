/*
 * Binds the activity_applycompensate layout to typed view references, so callers use fields such
 * as tvApply instead of looking views up. A static table gives each view id a slot. The
 * constructor has mapBindings walk the view tree once into an array, then casts each slot into its
 * field. The layout declares no variables, so the cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears a flag. The inflate and bind factories all end in the
 * constructor.
 */
package com.daldetec.taomihua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldetec.taomihua.R;

public class ActivityApplycompensateBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 holds the root,
     * which is found by its layout tag rather than by an id entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id rl_title lands in slot 1 and is cast into rlTitle;
        // tv_apply lands in slot 14 and becomes tvApply.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.tv_supplyName, 4);
        sViewsWithIds.put(R.id.rl_index, 5);
        sViewsWithIds.put(R.id.tv_index, 6);
        sViewsWithIds.put(R.id.img_indexImage, 7);
        sViewsWithIds.put(R.id.rl_reject, 8);
        sViewsWithIds.put(R.id.tv_reject, 9);
        sViewsWithIds.put(R.id.img_rejectImage, 10);
        sViewsWithIds.put(R.id.rl_rejectSms, 11);
        sViewsWithIds.put(R.id.tv_rejectSms, 12);
        sViewsWithIds.put(R.id.img_rejectSmsImage, 13);
        sViewsWithIds.put(R.id.tv_apply, 14);
    }

    public final ImageView imgIndexImage;
    public final ImageView imgRejectImage;
    public final ImageView imgRejectSmsImage;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlIndex;
    public final RelativeLayout rlReject;
    public final RelativeLayout rlRejectSms;
    public final RelativeLayout rlTitle;
    public final ScrollView scroll;
    public final TextView tvApply;
    public final TextView tvIndex;
    public final TextView tvReject;
    public final TextView tvRejectSms;
    public final TextView tvSupplyName;


    /**
     * All bits are set at creation, so the binding counts as pending until executeBindings first
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityApplycompensateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 15 is the 14 id slots plus slot 0; a slot whose view is absent from the tree stays
        // null, and so does its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.imgIndexImage = (ImageView) bindings[7];
        this.imgRejectImage = (ImageView) bindings[10];
        this.imgRejectSmsImage = (ImageView) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root after mapping, since mapBindings has already read it.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlIndex = (RelativeLayout) bindings[5];
        this.rlReject = (RelativeLayout) bindings[8];
        this.rlRejectSms = (RelativeLayout) bindings[11];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.scroll = (ScrollView) bindings[3];
        this.tvApply = (TextView) bindings[14];
        this.tvIndex = (TextView) bindings[6];
        this.tvReject = (TextView) bindings[9];
        this.tvRejectSms = (TextView) bindings[12];
        this.tvSupplyName = (TextView) bindings[4];
        // Attaches this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the only flag; it marks a full rebind.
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
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
    public static ActivityApplycompensateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplycompensateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityApplycompensateBinding>inflate(inflater, R.layout.activity_applycompensate, root, attachToRoot, bindingComponent);
    }
    public static ActivityApplycompensateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplycompensateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_applycompensate, null, false), bindingComponent);
    }
    public static ActivityApplycompensateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityApplycompensateBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view inflated from any other layout, or one
        // with no tag, fails here with the tag in the message.
        if (!"layout/activity_applycompensate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApplycompensateBinding(bindingComponent, view);
    }
}
