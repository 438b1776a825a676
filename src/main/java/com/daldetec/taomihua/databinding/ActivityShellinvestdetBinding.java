/*
 * Exposes the views of the activity_shellinvestdet layout as typed fields: two rounded images, a
 * list view, several text fields and three RelativeLayout containers. The constructor fills these
 * fields from one pass over the inflated tree, using the static id-to-slot table, then marks the
 * binding dirty. No variables are bound, so the rebind cycle only sets and clears a flag. The
 * static inflate and bind overloads either pass the default DataBindingComponent or take one from
 * the caller.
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

public class ActivityShellinvestdetBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Indexes slots 1 to 15 by view id. Slot 0 belongs to the root, so the array has sixteen
     * entries.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Begins as all ones, then invalidateAll in the constructor sets it to 1. Reads and writes are
     * done while holding this object's lock.
     */
    private long mDirtyFlags = -1L;
    public final RoundedImageView imgHeadImg;
    public final RoundedImageView imgImg;
    public final NoScrollListView listview;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlBack;
    public final RelativeLayout rlBottom;
    public final RelativeLayout rlTitle;
    public final ScrollView scroll;
    public final TextView tvContent;
    public final TextView tvFollow;
    public final TextView tvIntroduce;
    public final TextView tvIntroduction;
    public final TextView tvJgIntroduction;
    public final TextView tvJgName;
    public final TextView tvName;
    public final TextView tvNum;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.scroll, 3);
        sViewsWithIds.put(R.id.img_headImg, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_introduce, 6);
        sViewsWithIds.put(R.id.tv_num, 7);
        sViewsWithIds.put(R.id.tv_follow, 8);
        sViewsWithIds.put(R.id.tv_content, 9);
        sViewsWithIds.put(R.id.tv_introduction, 10);
        sViewsWithIds.put(R.id.listview, 11);
        sViewsWithIds.put(R.id.rl_bottom, 12);
        sViewsWithIds.put(R.id.img_img, 13);
        sViewsWithIds.put(R.id.tv_jgName, 14);
        sViewsWithIds.put(R.id.tv_jgIntroduction, 15);
    }

    public ActivityShellinvestdetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Places each view with a listed id into its slot. For example, R.id.img_img goes to slot
        // 13 and becomes imgImg, and R.id.img_headImg goes to slot 4 and becomes imgHeadImg. Both
        // are cast to RoundedImageView, so both XML views must be that type.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.imgHeadImg = (RoundedImageView) bindings[4];
        this.imgImg = (RoundedImageView) bindings[13];
        this.listview = (NoScrollListView) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's marker tag has served its purpose for bind, so it is cleared here.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[2];
        this.rlBottom = (RelativeLayout) bindings[12];
        this.rlTitle = (RelativeLayout) bindings[1];
        this.scroll = (ScrollView) bindings[3];
        this.tvContent = (TextView) bindings[9];
        this.tvFollow = (TextView) bindings[8];
        this.tvIntroduce = (TextView) bindings[6];
        this.tvIntroduction = (TextView) bindings[10];
        this.tvJgIntroduction = (TextView) bindings[15];
        this.tvJgName = (TextView) bindings[14];
        this.tvName = (TextView) bindings[5];
        this.tvNum = (TextView) bindings[7];
        // Ties the root view to this binding for later lookup from that view.
        setRootTag(root);
        // Dirties the binding and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value means a rebind has been requested and not yet run.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flag reset under the lock is this method's only effect.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityShellinvestdetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellinvestdetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds when DataBindingUtil builds the binding for this layout id.
        return (ActivityShellinvestdetBinding) DataBindingUtil.inflate(inflater, R.layout.activity_shellinvestdet, root, attachToRoot, bindingComponent);
    }

    public static ActivityShellinvestdetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellinvestdetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passing no parent means the root's layout_ attributes are applied only once a parent is
        // assigned.
        return bind(inflater.inflate(R.layout.activity_shellinvestdet, null, false), bindingComponent);
    }

    public static ActivityShellinvestdetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellinvestdetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts the view only if its tag matches this layout's marker string. Any other tag,
        // including null, throws a RuntimeException that names the tag.
        if ("layout/activity_shellinvestdet_0".equals(view.getTag())) {
            return new ActivityShellinvestdetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
