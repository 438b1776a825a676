/*
 * Gives typed access to seventeen views of the activity_shelltype layout, including an
 * XRecycleview, so an activity can use them without lookups. The attaching inflate overloads hand
 * the work to DataBindingUtil, while the others inflate detached and call bind. bind checks the
 * root's layout tag before the constructor runs mapBindings and casts each array slot into a
 * field. No variables or observed fields are bound, so the other overrides only keep a dirty flag
 * that marks whether a rebind is still pending.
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
import android.widget.TextView;

import com.ixravo.xlistview.view.xlist.XRecycleview;
import com.daldetec.taomihua.R;

public class ActivityShelltypeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the sixteen identified views must stay unique and below 17, the array size
     * passed to mapBindings, with slot 0 kept for the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_top, 4);
        sViewsWithIds.put(R.id.rl_new, 5);
        sViewsWithIds.put(R.id.tv_new, 6);
        sViewsWithIds.put(R.id.view_new, 7);
        sViewsWithIds.put(R.id.rl_hot, 8);
        sViewsWithIds.put(R.id.tv_hot, 9);
        sViewsWithIds.put(R.id.view_hot, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
        sViewsWithIds.put(R.id.rl_empty, 12);
        sViewsWithIds.put(R.id.im_empty, 13);
        sViewsWithIds.put(R.id.rl_net_empty, 14);
        sViewsWithIds.put(R.id.im_net_empty, 15);
        sViewsWithIds.put(R.id.tv_none, 16);
    }

    /**
     * Starts as -1L, with every bit set, so a new binding counts as having pending work even
     * before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView imEmpty;
    public final ImageView imNetEmpty;
    public final LinearLayout llTop;
    private final LinearLayout mboundView0;
    public final XRecycleview recyclerView;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlEmpty;
    public final RelativeLayout rlHot;
    public final RelativeLayout rlNetEmpty;
    public final RelativeLayout rlNew;
    public final RelativeLayout rlTitle;
    public final TextView tvHot;
    public final TextView tvNew;
    public final TextView tvNone;
    public final TextView tvTitle;
    public final View viewHot;
    public final View viewNew;

    public ActivityShelltypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast must match the view type at that slot in the layout; for example, slot 11 must
        // be an XRecycleview or the cast throws ClassCastException.
        this.imEmpty = (ImageView) bindings[13];
        this.imNetEmpty = (ImageView) bindings[15];
        this.llTop = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Nulling the root's tag erases the string that bind looks for, so a second bind on this
        // same root would throw.
        this.mboundView0.setTag(null);
        this.recyclerView = (XRecycleview) bindings[11];
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlEmpty = (RelativeLayout) bindings[12];
        this.rlHot = (RelativeLayout) bindings[8];
        this.rlNetEmpty = (RelativeLayout) bindings[14];
        this.rlNew = (RelativeLayout) bindings[5];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvHot = (TextView) bindings[9];
        this.tvNew = (TextView) bindings[6];
        this.tvNone = (TextView) bindings[16];
        this.tvTitle = (TextView) bindings[3];
        this.viewHot = (View) bindings[10];
        this.viewNew = (View) bindings[7];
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
        // True from construction and after any invalidateAll; false once executeBindings has reset
        // the flags to 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no layout variables, setVariable never accepts an id: callers get false for every
        // variableId and nothing is stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can ever call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions; only the dirty flags are cleared
        long dirtyFlags = 0;
        // Reading and resetting happen inside one synchronized block, so an invalidateAll from
        // another thread cannot slip between them and be wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityShelltypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShelltypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityShelltypeBinding)DataBindingUtil.<ActivityShelltypeBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_shelltype, root, attachToRoot, bindingComponent);
    }
    public static ActivityShelltypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShelltypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false yields a detached root that still carries the
        // layout tag, which bind then verifies.
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_shelltype, null, false), bindingComponent);
    }
    public static ActivityShelltypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShelltypeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_shelltype_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShelltypeBinding(bindingComponent, view);
    }
}
