/*
 * Wraps the activity_shellcircle layout by storing its twelve id-carrying views in typed public
 * fields. This layout has no title bar. It also holds an XRecycleview and two RelativeLayout
 * panels together with their image views. A caller gets an instance from inflate or bind; both
 * require the root to carry the layout tag, then the constructor maps a thirteen-slot array and
 * schedules a rebind. mDirtyFlags, guarded by the instance lock, tracks only whether that rebind
 * is still pending.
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

public class ActivityShellcircleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 1 to 12 in the bindings array; for example R.id.rl_net_empty maps to 10, so
     * bindings[10] becomes rlNetEmpty.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_find, 1);
        sViewsWithIds.put(R.id.tv_find, 2);
        sViewsWithIds.put(R.id.view_find, 3);
        sViewsWithIds.put(R.id.rl_trends, 4);
        sViewsWithIds.put(R.id.tv_trends, 5);
        sViewsWithIds.put(R.id.view_trends, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.rl_empty, 8);
        sViewsWithIds.put(R.id.im_empty, 9);
        sViewsWithIds.put(R.id.rl_net_empty, 10);
        sViewsWithIds.put(R.id.im_net_empty, 11);
        sViewsWithIds.put(R.id.tv_none, 12);
    }

    public final ImageView imEmpty;
    public final ImageView imNetEmpty;
    /**
     * Typed as XRecycleview from the xlistview library, so the layout element at recycler_view
     * must be that class or a subclass for the cast to succeed.
     */
    public final XRecycleview recyclerView;
    public final RelativeLayout rlEmpty;
    public final RelativeLayout rlFind;
    public final RelativeLayout rlNetEmpty;
    public final RelativeLayout rlTrends;
    public final TextView tvFind;
    public final TextView tvNone;
    public final TextView tvTrends;
    public final View viewFind;
    public final View viewTrends;
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityShellcircleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the LinearLayout root in slot 0 and the twelve mapped views after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imEmpty = (ImageView) bindings[9];
        this.imNetEmpty = (ImageView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With its layout tag gone, the root fails bind's check if it is bound again.
        this.mboundView0.setTag(null);
        this.recyclerView = (XRecycleview) bindings[7];
        this.rlEmpty = (RelativeLayout) bindings[8];
        this.rlFind = (RelativeLayout) bindings[1];
        this.rlNetEmpty = (RelativeLayout) bindings[10];
        this.rlTrends = (RelativeLayout) bindings[4];
        this.tvFind = (TextView) bindings[2];
        this.tvNone = (TextView) bindings[12];
        this.tvTrends = (TextView) bindings[5];
        this.viewFind = (View) bindings[3];
        this.viewTrends = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Collapses any earlier state to the single bit 0x1, which is enough because this
                // binding tracks nothing finer.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has run at least once after the latest invalidateAll.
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
        // Always false because the constructor registers zero observable fields, so there are no
        // change events to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step, so a concurrent invalidateAll either
        // happens before and is cleared, or after and stays pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityShellcircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShellcircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityShellcircleBinding)DataBindingUtil.<ActivityShellcircleBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_shellcircle, root, attachToRoot, bindingComponent);
    }
    public static ActivityShellcircleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShellcircleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing null as the parent with attachToRoot false leaves the root detached, and bind
        // then verifies its tag.
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_shellcircle, null, false), bindingComponent);
    }
    public static ActivityShellcircleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShellcircleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view without exactly this tag, including one whose tag was already cleared
        // by an earlier binding.
        if (!"layout/activity_shellcircle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShellcircleBinding(bindingComponent, view);
    }
}
