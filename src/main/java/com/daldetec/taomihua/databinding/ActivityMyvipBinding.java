/*
 * Holds typed references to the nineteen views of the activity_myvip layout, found once when the
 * binding is built. The inflate overloads either go through DataBindingUtil or inflate without a
 * parent and pass the result to bind. bind checks the root's layout tag before calling the
 * constructor. In the constructor, mapBindings fills the view array and each slot is cast into a
 * public field. mDirtyFlags, read and written only under the instance lock, records whether a
 * rebind is pending; no variables are accepted, so a rebind changes no view.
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
import com.daldetec.taomihua.widget.view.AutoVerticalScrollTextView;

public class ActivityMyvipBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids, values are slots in the bindings array; for example
     * R.id.textview_auto_roll maps to 14, and bindings[14] becomes textviewAutoRoll. The order of
     * puts does not matter, but each slot number must be unique and below 19.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.tv_vipDetail, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.im_header, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.tv_vipDay, 7);
        sViewsWithIds.put(R.id.tv_bountyAll, 8);
        sViewsWithIds.put(R.id.tv_renew, 9);
        sViewsWithIds.put(R.id.tv_bountyCom, 10);
        sViewsWithIds.put(R.id.tv_bounty, 11);
        sViewsWithIds.put(R.id.tv_withdrawal, 12);
        sViewsWithIds.put(R.id.tv_record, 13);
        sViewsWithIds.put(R.id.textview_auto_roll, 14);
        sViewsWithIds.put(R.id.tv_indemnity, 15);
        sViewsWithIds.put(R.id.tv_friend, 16);
        sViewsWithIds.put(R.id.tv_customerService, 17);
        sViewsWithIds.put(R.id.view_pop_bg, 18);
    }

    public final ImageView imHeader;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlTitle;
    public final ScrollView scroll;
    /**
     * Cast to the custom AutoVerticalScrollTextView; if the layout's view at this id were a plain
     * TextView, the constructor's cast would throw ClassCastException.
     */
    public final AutoVerticalScrollTextView textviewAutoRoll;
    public final TextView tvBounty;
    public final TextView tvBountyAll;
    public final TextView tvBountyCom;
    public final TextView tvCustomerService;
    public final TextView tvFriend;
    public final TextView tvIndemnity;
    public final TextView tvPhone;
    public final TextView tvRecord;
    public final TextView tvRenew;
    public final TextView tvVipDay;
    public final TextView tvVipDetail;
    public final TextView tvWithdrawal;
    /**
     * Kept as a plain View, so only View methods such as visibility changes are available on it
     * without a cast.
     */
    public final View viewPopBg;
    private final LinearLayout mboundView0;

    /**
     * -1L sets all 64 bits, so hasPendingBindings reports true from the moment the field is
     * initialised until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyvipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 is the root in slot 0 plus the eighteen mapped ids in slots 1 to 18.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.imHeader = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the root's layout tag here means bind will reject this same view if it is
        // passed again.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.scroll = (ScrollView) bindings[4];
        this.textviewAutoRoll = (AutoVerticalScrollTextView) bindings[14];
        this.tvBounty = (TextView) bindings[11];
        this.tvBountyAll = (TextView) bindings[8];
        this.tvBountyCom = (TextView) bindings[10];
        this.tvCustomerService = (TextView) bindings[17];
        this.tvFriend = (TextView) bindings[16];
        this.tvIndemnity = (TextView) bindings[15];
        this.tvPhone = (TextView) bindings[6];
        this.tvRecord = (TextView) bindings[13];
        this.tvRenew = (TextView) bindings[9];
        this.tvVipDay = (TextView) bindings[7];
        this.tvVipDetail = (TextView) bindings[3];
        this.tvWithdrawal = (TextView) bindings[12];
        this.viewPopBg = (View) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the lock is released, so the flag is already set when the
        // scheduled executeBindings takes the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the initial -1L and the 0x1L from invalidateAll.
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
        // The flags are swapped to zero under the lock, so hasPendingBindings turns false once a
        // rebind has run; with no variables there is nothing to push into the views.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyvipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyvipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMyvipBinding)DataBindingUtil.<ActivityMyvipBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_myvip, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyvipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyvipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means no parent layout parameters are applied to the root;
        // the result then goes through bind and its tag check.
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_myvip, null, false), bindingComponent);
    }
    public static ActivityMyvipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyvipBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing the literal against view.getTag() is safe when the tag is null, which then
        // falls through to the exception.
        if (!"layout/activity_myvip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyvipBinding(bindingComponent, view);
    }
}
