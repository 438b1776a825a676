/*
 * Holds direct references to the views of the activity_shellsave layout, so callers can reach them
 * without lookups. An instance comes from a static inflate or bind method. bind first checks the
 * root's layout tag; the constructor then lets mapBindings walk the view tree into a nine-slot
 * array and casts each slot into a field. The layout binds no variables, so the remaining methods
 * only track whether a rebind is pending. The flags start set, invalidateAll sets them again and
 * executeBindings clears them, all under the instance lock.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldetec.taomihua.R;

public class ActivityShellsaveBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root
     * view, which is why numbering starts at 1 and the constructor asks for 9 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.tv_close, 3);
        sViewsWithIds.put(R.id.tv_submit, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.rl_img, 6);
        sViewsWithIds.put(R.id.img_jia, 7);
        sViewsWithIds.put(R.id.img_img, 8);
    }

    /**
     * All 64 bits are set, so hasPendingBindings reports true from construction until the first
     * executeBindings clears them.
     */
    private long mDirtyFlags = -1L;
    // views
    public final EditText etContent;
    public final ImageView imgImg;
    public final ImageView imgJia;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlImg;
    public final RelativeLayout rlTitle;
    public final TextView tvClose;
    public final TextView tvSubmit;

    public ActivityShellsaveBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 tells the base class this binding observes no fields, which matches
        // onFieldChange returning false unconditionally.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[5];
        this.imgImg = (ImageView) bindings[8];
        this.imgJia = (ImageView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root tag removes the marker that bind checked, so calling bind again on the
        // same root view fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlImg = (RelativeLayout) bindings[6];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.tvClose = (TextView) bindings[3];
        this.tvSubmit = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the read-and-clear in executeBindings, so an invalidation arriving
        // between that read and that clear is not lost.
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
        // No variables exist in this layout, so every id is rejected with false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityShellsaveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShellsaveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityShellsaveBinding)DataBindingUtil.<ActivityShellsaveBinding>inflate(inflater, com.daldetec.taomihua.R.layout.activity_shellsave, root, attachToRoot, bindingComponent);
    }
    public static ActivityShellsaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShellsaveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.daldetec.taomihua.R.layout.activity_shellsave, null, false), bindingComponent);
    }
    public static ActivityShellsaveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityShellsaveBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_shellsave_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShellsaveBinding(bindingComponent, view);
    }
}
