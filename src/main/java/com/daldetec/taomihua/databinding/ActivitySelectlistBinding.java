/*
 * Binding class for the activity_selectlist layout. It declares no variables and only exposes
 * three views found by id. The static map gives each id its slot in the array that mapBindings
 * fills, and slot 0 is the root LinearLayout. invalidateAll sets a dirty bit and requests a
 * rebind. executeBindings clears the flags and has nothing else to apply. Every static inflate and
 * bind helper ends in the constructor, and bind first checks the root's layout tag.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldetec.taomihua.R;

/**
 * Binds the activity_selectlist layout. It declares no variables and exposes the back button, the
 * title and the list.
 */
public class ActivitySelectlistBinding extends ViewDataBinding {

    /**
     * The layout has no included layouts, so there is nothing to map for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the indexes cast in the constructor. Changing one without
        // the other yields the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.rl_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.listview, 3);
    }

    public final ListView listview;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlBack;
    public final TextView tvTitle;

    /**
     * Starting at -1, with every bit set, keeps hasPendingBindings true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelectlistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three views that have ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listview = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bind has already checked the root's layout tag, so it is cleared here and the root keeps
        // no plain tag.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0 is used, because the layout has no variables to track.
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
        // With no variables declared, every id is refused by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change is never treated as needing a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags under the lock keeps an invalidate that runs at the
            // same time from being lost, even though no values are applied afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySelectlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectlistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySelectlistBinding)DataBindingUtil.<ActivitySelectlistBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_selectlist, root, attachToRoot, bindingComponent);
    }
    public static ActivitySelectlistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectlistBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's XML layout params are not applied against
        // any container.
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_selectlist, null, false), bindingComponent);
    }
    public static ActivitySelectlistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectlistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. A view from any other layout
        // fails here with a RuntimeException.
        if (!"layout/activity_selectlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectlistBinding(bindingComponent, view);
    }
}
