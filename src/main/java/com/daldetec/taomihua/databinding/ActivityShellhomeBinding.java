/*
 * Holds typed references to the views of the activity_shellhome layout, including the swipe
 * container, the ViewPager, the dots row and the RecyclerView. Construction maps twelve ids into
 * fixed slots, casts each slot into its field, and requests the first rebind. Because the layout
 * has no variables or observable fields, the binding lifecycle reduces to setting a dirty flag and
 * clearing it again.
 */
package com.daldetec.taomihua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.daldetec.taomihua.util.IndexSwipeRefreshLayout;

public class ActivityShellhomeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view id to slot index. With twelve ids plus the root at slot 0, mapBindings is asked
     * for thirteen slots.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final LinearLayout content;
    public final ImageView imPicbanner;
    public final LinearLayout llHome1;
    public final LinearLayout llHome2;
    public final LinearLayout llHome3;
    public final LinearLayout lyDots;
    private final RelativeLayout mboundView0;
    public final RecyclerView recyclerview;
    public final RelativeLayout rlAdroot;
    public final ScrollView swipeTarget;
    public final IndexSwipeRefreshLayout swipeView;
    public final TextView tvRecommend;
    public final ViewPager viewpager;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_view, 1);
        sViewsWithIds.put(R.id.swipe_target, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.rl_adroot, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.ly_dots, 6);
        sViewsWithIds.put(R.id.im_picbanner, 7);
        sViewsWithIds.put(R.id.ll_home1, 8);
        sViewsWithIds.put(R.id.tv_recommend, 9);
        sViewsWithIds.put(R.id.ll_home2, 10);
        sViewsWithIds.put(R.id.ll_home3, 11);
        sViewsWithIds.put(R.id.recyclerview, 12);
    }

    public ActivityShellhomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills slots by id in one pass over the tree. For example, R.id.viewpager goes to slot 5
        // and becomes the viewpager field. A cast throws if the XML view at that id has a
        // different class.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[3];
        this.imPicbanner = (ImageView) bindings[7];
        this.llHome1 = (LinearLayout) bindings[8];
        this.llHome2 = (LinearLayout) bindings[10];
        this.llHome3 = (LinearLayout) bindings[11];
        this.lyDots = (LinearLayout) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag left on the root by the build, which bind checks before calling
        // this constructor.
        this.mboundView0.setTag(null);
        this.recyclerview = (RecyclerView) bindings[12];
        this.rlAdroot = (RelativeLayout) bindings[4];
        this.swipeTarget = (ScrollView) bindings[2];
        this.swipeView = (IndexSwipeRefreshLayout) bindings[1];
        this.tvRecommend = (TextView) bindings[9];
        this.viewpager = (ViewPager) bindings[5];
        // Stores this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 is enough to mark the binding dirty, because the only flag consumer is
            // the nonzero test in hasPendingBindings.
            this.mDirtyFlags = 1;
        }
        // Asks the base class to run executeBindings at a later point rather than within this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets the flags to 0, which ends the pending state. No view is updated.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityShellhomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellhomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by resource id and creates the matching binding.
        // When attachToRoot is true, the inflated tree is added to root.
        return (ActivityShellhomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_shellhome, root, attachToRoot, bindingComponent);
    }

    public static ActivityShellhomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellhomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_shellhome, null, false), bindingComponent);
    }

    public static ActivityShellhomeBinding bind(View view) {
        // Uses the process-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellhomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException when the tag is missing or belongs to another layout.
        if ("layout/activity_shellhome_0".equals(view.getTag())) {
            return new ActivityShellhomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
