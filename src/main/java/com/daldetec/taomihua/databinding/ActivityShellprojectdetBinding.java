/*
 * Maps the views of the activity_shellprojectdet layout to typed fields, including two
 * NoScrollListView lists, a title bar and many text views. Sixteen ids are assigned slots in a
 * static table. The constructor resolves all of them in one tree walk, casts them into fields,
 * tags the root, and requests a rebind. With no variables or observable fields, the binding's
 * update cycle only sets a dirty flag and later clears it.
 */
package com.daldetec.taomihua.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.util.NoScrollListView;
import com.daldetec.taomihua.util.RoundedImageView;

public class ActivityShellprojectdetBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Assigns each view id a slot from 1 to 16. The highest slot, 16, is listview2, so the slot
     * array has seventeen entries, with the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds every bit set until the constructor's invalidateAll stores 1. executeBindings returns
     * it to 0.
     */
    private long mDirtyFlags = -1L;
    public final RoundedImageView imgHeadImg;
    public final NoScrollListView listview;
    public final NoScrollListView listview2;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlTitle;
    public final ScrollView scroll;
    public final TextView tv01;
    public final TextView tv02;
    public final TextView tv03;
    public final TextView tvCity;
    public final TextView tvContent;
    public final TextView tvFollow;
    public final TextView tvIntroduce;
    public final TextView tvIntroduction;
    public final TextView tvName;
    public final TextView tvTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.img_headImg, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_introduce, 7);
        sViewsWithIds.put(R.id.tv_follow, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.tv_city, 10);
        sViewsWithIds.put(R.id.tv_01, 11);
        sViewsWithIds.put(R.id.tv_introduction, 12);
        sViewsWithIds.put(R.id.tv_02, 13);
        sViewsWithIds.put(R.id.listview, 14);
        sViewsWithIds.put(R.id.tv_03, 15);
        sViewsWithIds.put(R.id.listview2, 16);
    }

    public ActivityShellprojectdetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and places each view with a listed id in its slot. For
        // example, R.id.tv_02 goes to slot 13 and becomes tv02, and R.id.listview goes to slot 14
        // and becomes listview. A mismatched XML view class makes its cast throw.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.imgHeadImg = (RoundedImageView) bindings[5];
        this.listview = (NoScrollListView) bindings[14];
        this.listview2 = (NoScrollListView) bindings[16];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the marker tag from the root after mapping.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.scroll = (ScrollView) bindings[4];
        this.tv01 = (TextView) bindings[11];
        this.tv02 = (TextView) bindings[13];
        this.tv03 = (TextView) bindings[15];
        this.tvCity = (TextView) bindings[10];
        this.tvContent = (TextView) bindings[9];
        this.tvFollow = (TextView) bindings[8];
        this.tvIntroduce = (TextView) bindings[7];
        this.tvIntroduction = (TextView) bindings[12];
        this.tvName = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[3];
        // Registers this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The actual rebind happens when the base class later runs executeBindings, not inside
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true after construction or invalidateAll, until executeBindings resets the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports false for any id because the layout has no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the pending state. No view receives a value.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityShellprojectdetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellprojectdetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by resource id and returns the binding it creates for that
        // layout. attachToRoot decides whether the tree is added to root.
        return (ActivityShellprojectdetBinding) DataBindingUtil.inflate(inflater, R.layout.activity_shellprojectdet, root, attachToRoot, bindingComponent);
    }

    public static ActivityShellprojectdetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellprojectdetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes wait until the caller attaches the
        // view.
        return bind(inflater.inflate(R.layout.activity_shellprojectdet, null, false), bindingComponent);
    }

    public static ActivityShellprojectdetBinding bind(View view) {
        // Falls back to the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellprojectdetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding proceeds only when the root's tag equals this layout's marker. A null or foreign
        // tag throws a RuntimeException with the tag in its message.
        if ("layout/activity_shellprojectdet_0".equals(view.getTag())) {
            return new ActivityShellprojectdetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
