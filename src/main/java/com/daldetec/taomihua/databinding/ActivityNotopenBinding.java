/*
 * Collects the fifteen id-carrying views of the activity_notopen layout, whose root is a
 * RelativeLayout, into final public fields. Building a binding runs bind's tag check, then the
 * constructor. The constructor fills a sixteen-slot array through mapBindings, copies each slot
 * into its field and schedules a rebind through invalidateAll. mDirtyFlags is the only mutable
 * state and is touched under the instance lock in invalidateAll, hasPendingBindings and
 * executeBindings. setVariable and onFieldChange reject everything, so the views never change
 * through the binding itself.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.widget.view.AutoVerticalScrollTextView;

public class ActivityNotopenBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each entry pairs a layout id with the array slot the constructor reads; for example
     * R.id.img_open3 maps to 12 and lands in imgOpen3, while slot 0 stays for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.im_header, 4);
        sViewsWithIds.put(R.id.textview_auto_roll, 5);
        sViewsWithIds.put(R.id.tv_vipPrice, 6);
        sViewsWithIds.put(R.id.tv_vipEffective, 7);
        sViewsWithIds.put(R.id.img_open1, 8);
        sViewsWithIds.put(R.id.tv_buyCount, 9);
        sViewsWithIds.put(R.id.img_open2, 10);
        sViewsWithIds.put(R.id.tv_bountyOne, 11);
        sViewsWithIds.put(R.id.img_open3, 12);
        sViewsWithIds.put(R.id.img_open4, 13);
        sViewsWithIds.put(R.id.img_customerService, 14);
        sViewsWithIds.put(R.id.tv_open, 15);
    }

    public final ImageView imHeader;
    public final ImageView imgCustomerService;
    public final ImageView imgOpen1;
    public final ImageView imgOpen2;
    public final ImageView imgOpen3;
    public final ImageView imgOpen4;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlTitle;
    public final ScrollView scroll;
    public final AutoVerticalScrollTextView textviewAutoRoll;
    public final TextView tvBountyOne;
    public final TextView tvBuyCount;
    public final TextView tvOpen;
    public final TextView tvVipEffective;
    public final TextView tvVipPrice;
    /**
     * Unlike the other root fields here, this one is a RelativeLayout; the cast in the constructor
     * must match the layout's root element.
     */
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityNotopenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is one more than the highest slot, 15 for tvOpen, so every slot read below stays in
        // range.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imHeader = (ImageView) bindings[4];
        this.imgCustomerService = (ImageView) bindings[14];
        this.imgOpen1 = (ImageView) bindings[8];
        this.imgOpen2 = (ImageView) bindings[10];
        this.imgOpen3 = (ImageView) bindings[12];
        this.imgOpen4 = (ImageView) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared, so this root cannot pass bind a second time.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.scroll = (ScrollView) bindings[3];
        this.textviewAutoRoll = (AutoVerticalScrollTextView) bindings[5];
        this.tvBountyOne = (TextView) bindings[11];
        this.tvBuyCount = (TextView) bindings[9];
        this.tvOpen = (TextView) bindings[15];
        this.tvVipEffective = (TextView) bindings[7];
        this.tvVipPrice = (TextView) bindings[6];
        setRootTag(root);
        // Run last, after every field is assigned, so the scheduled rebind sees a fully built
        // binding.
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
        // No variable id is handled, so any attempt to set one is reported as not applied.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock ends the pending state started by the constructor's
        // invalidateAll.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityNotopenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNotopenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates into the given parent when attachToRoot is
        // true and returns the binding for the inflated layout.
        return (ActivityNotopenBinding)DataBindingUtil.<ActivityNotopenBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_notopen, root, attachToRoot, bindingComponent);
    }
    public static ActivityNotopenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNotopenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches; the caller must add the returned root to a
        // view hierarchy itself.
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_notopen, null, false), bindingComponent);
    }
    public static ActivityNotopenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNotopenBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly layout/activity_notopen_0 makes this throw, with the
        // actual tag shown in the message.
        if (!"layout/activity_notopen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNotopenBinding(bindingComponent, view);
    }
}
