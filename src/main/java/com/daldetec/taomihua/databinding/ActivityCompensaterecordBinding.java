/*
 * Exposes the views of the activity_compensaterecord screen as typed fields: a back button, the
 * apply and count text views, an XRecycleview list, and two RelativeLayout panels, rl_empty and
 * rl_net_empty, each with its image. The constructor maps the view tree into a ten-slot array once
 * and casts each slot to its field type. With no layout variables, invalidation and execution only
 * set and clear one dirty flag. The inflate and bind methods are the entry points.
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

public class ActivityCompensaterecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Table from view id to slot; rl_back is slot 1 and recyclerview is slot 4, and slot 0 is kept
     * for the root LinearLayout, found by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_back, 1);
        sViewsWithIds.put(R.id.tv_Apply, 2);
        sViewsWithIds.put(R.id.tv_compensateCount, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.rl_empty, 5);
        sViewsWithIds.put(R.id.im_empty, 6);
        sViewsWithIds.put(R.id.rl_net_empty, 7);
        sViewsWithIds.put(R.id.im_net_empty, 8);
        sViewsWithIds.put(R.id.tv_none, 9);
    }

    public final ImageView imEmpty;
    public final ImageView imNetEmpty;
    private final LinearLayout mboundView0;
    public final XRecycleview recyclerview;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlEmpty;
    public final RelativeLayout rlNetEmpty;
    public final TextView tvApply;
    public final TextView tvCompensateCount;
    public final TextView tvNone;


    /**
     * -1L sets every bit, so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityCompensaterecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: nine ids plus the root. The cast at slot 4 to XRecycleview throws
        // ClassCastException if the layout holds another view type there.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imEmpty = (ImageView) bindings[6];
        this.imNetEmpty = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping, since mapping was its only use here.
        this.mboundView0.setTag(null);
        this.recyclerview = (XRecycleview) bindings[4];
        this.rlBack = (RelativeLayout) bindings[1];
        this.rlEmpty = (RelativeLayout) bindings[5];
        this.rlNetEmpty = (RelativeLayout) bindings[7];
        this.tvApply = (TextView) bindings[2];
        this.tvCompensateCount = (TextView) bindings[3];
        this.tvNone = (TextView) bindings[9];
        // Associates the binding with the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that will run executeBindings.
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
        // Rejects every variable id, since the layout declares none.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; nothing is bound from them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityCompensaterecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCompensaterecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates by layout id and returns this binding type.
        return DataBindingUtil.<ActivityCompensaterecordBinding>inflate(inflater, R.layout.activity_compensaterecord, root, attachToRoot, bindingComponent);
    }
    public static ActivityCompensaterecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCompensaterecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no layout params from a parent; the tag
        // check in bind still applies.
        return bind(inflater.inflate(R.layout.activity_compensaterecord, null, false), bindingComponent);
    }
    public static ActivityCompensaterecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCompensaterecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else, including a null tag,
        // throws with the tag in the message.
        if (!"layout/activity_compensaterecord_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompensaterecordBinding(bindingComponent, view);
    }
}
