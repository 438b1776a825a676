/*
 * Exposes fourteen views of the dialog_share_new layout: a root RelativeLayout, a LinearLayout,
 * several RelativeLayouts and ImageViews, and one plain View, so dialog code can use them
 * directly. Instances come from the inflate or bind overloads. bind verifies the root tag, and the
 * constructor fills the fields from a fourteen-slot array built by mapBindings. No data is bound,
 * so the overrides only maintain one dirty-flag word, which invalidateAll sets and executeBindings
 * clears.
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

import com.daldetec.taomihua.R;

public class DialogShareNewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This id-to-slot table lists thirteen views; slot 0 is absent because the root takes it,
     * which gives the 14 slots requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_dialog_share_cotent, 1);
        sViewsWithIds.put(R.id.rl_fengquan, 2);
        sViewsWithIds.put(R.id.img_05, 3);
        sViewsWithIds.put(R.id.view_line, 4);
        sViewsWithIds.put(R.id.rl_weixin, 5);
        sViewsWithIds.put(R.id.img_01, 6);
        sViewsWithIds.put(R.id.rl_pengyou, 7);
        sViewsWithIds.put(R.id.img_02, 8);
        sViewsWithIds.put(R.id.rl_qq, 9);
        sViewsWithIds.put(R.id.img_03, 10);
        sViewsWithIds.put(R.id.rl_qzone, 11);
        sViewsWithIds.put(R.id.img_04, 12);
        sViewsWithIds.put(R.id.rl_dismiss, 13);
    }

    /**
     * -1L sets every bit, so hasPendingBindings stays true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView img01;
    public final ImageView img02;
    public final ImageView img03;
    public final ImageView img04;
    public final ImageView img05;
    public final LinearLayout llDialogShareCotent;
    public final RelativeLayout rlDialogShareRoot;
    public final RelativeLayout rlDismiss;
    public final RelativeLayout rlFengquan;
    public final RelativeLayout rlPengyou;
    public final RelativeLayout rlQq;
    public final RelativeLayout rlQzone;
    public final RelativeLayout rlWeixin;
    public final View viewLine;

    public DialogShareNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.img01 = (ImageView) bindings[6];
        this.img02 = (ImageView) bindings[8];
        this.img03 = (ImageView) bindings[10];
        this.img04 = (ImageView) bindings[12];
        this.img05 = (ImageView) bindings[3];
        this.llDialogShareCotent = (LinearLayout) bindings[1];
        // Slot 0 is the root, kept here as a public field, so callers can reach the dialog's root
        // view as well as its children.
        this.rlDialogShareRoot = (RelativeLayout) bindings[0];
        // With the tag cleared, a later bind on this same root fails its string check and throws.
        this.rlDialogShareRoot.setTag(null);
        this.rlDismiss = (RelativeLayout) bindings[13];
        this.rlFengquan = (RelativeLayout) bindings[2];
        this.rlPengyou = (RelativeLayout) bindings[7];
        this.rlQq = (RelativeLayout) bindings[9];
        this.rlQzone = (RelativeLayout) bindings[11];
        this.rlWeixin = (RelativeLayout) bindings[5];
        this.viewLine = (View) bindings[4];
        setRootTag(root);
        // Calling invalidateAll last means the binding is marked dirty and a rebind is requested
        // only after every field has been assigned.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it, so the check never sees half of a 64-bit update.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every variableId tells the caller that this binding has nothing to
        // set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags together under the lock means an invalidation made
            // during this call is not silently erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogShareNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil receives root and attachToRoot, so the parent supplies layout params and
        // the view is attached only when asked.
        return (DialogShareNewBinding)DataBindingUtil.<DialogShareNewBinding>inflate(inflater, com.daldetec.taomihua.R.layout.dialog_share_new, root, attachToRoot, bindingComponent);
    }
    public static DialogShareNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.dialog_share_new, null, false), bindingComponent);
    }
    public static DialogShareNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogShareNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from dialog_share_new passes this check; any other view, or one
        // already bound here, throws, and the message shows the actual tag.
        if (!"layout/dialog_share_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShareNewBinding(bindingComponent, view);
    }
}
