/*
 * Gives typed access to the views of the activity_shellcircledet layout. A static table assigns
 * each view id a slot, and the constructor walks the inflated tree once to fill those slots and
 * cast them into the public fields. The layout binds no variables, so the dirty flag only records
 * whether a rebind is pending, and executeBindings writes nothing into any view. Every inflate and
 * bind factory ends at the constructor through the tag-checked bind path or through
 * DataBindingUtil.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.util.RoundedImageView;

public class ActivityShellcircledetBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll call overwrites it with 1, and
     * executeBindings sets it back to 0; reads and writes happen under this object's monitor.
     */
    private long mDirtyFlags = -1L;
    public final RoundedImageView imgHeadImg;
    public final ImageView imgImage;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlBack;
    public final ScrollView scroll;
    public final TextView tvBrowse;
    public final TextView tvComment;
    public final TextView tvContent;
    public final TextView tvLikeCount;
    public final TextView tvName;
    public final TextView tvTou;

    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. Slot 0 is reserved for the root
        // view, so these ten ids need eleven slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.img_image, 2);
        sViewsWithIds.put(R.id.rl_back, 3);
        sViewsWithIds.put(R.id.img_headImg, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_likeCount, 6);
        sViewsWithIds.put(R.id.tv_comment, 7);
        sViewsWithIds.put(R.id.tv_browse, 8);
        sViewsWithIds.put(R.id.tv_tou, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
    }

    public ActivityShellcircledetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Visits the tree under root once and stores each view whose id is in sViewsWithIds at its
        // slot. For example, R.id.tv_name goes to bindings[5] and becomes tvName below. If the XML
        // uses a different view class, the matching cast throws ClassCastException.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imgHeadImg = (RoundedImageView) bindings[4];
        this.imgImage = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        this.rlBack = (RelativeLayout) bindings[3];
        this.scroll = (ScrollView) bindings[1];
        this.tvBrowse = (TextView) bindings[8];
        this.tvComment = (TextView) bindings[7];
        this.tvContent = (TextView) bindings[10];
        this.tvLikeCount = (TextView) bindings[6];
        this.tvName = (TextView) bindings[5];
        this.tvTou = (TextView) bindings[9];
        // Links the root view to this binding so the library can look the binding up from that
        // view.
        setRootTag(root);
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
            // Returns true from construction or any invalidateAll until executeBindings clears the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flags is the only effect, so afterwards hasPendingBindings reports
            // false.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityShellcircledetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellcircledetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityShellcircledetBinding) DataBindingUtil.inflate(inflater, R.layout.activity_shellcircledet, root, attachToRoot, bindingComponent);
    }

    public static ActivityShellcircledetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellcircledetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes take effect only when the
        // caller adds the view to a parent.
        return bind(inflater.inflate(R.layout.activity_shellcircledet, null, false), bindingComponent);
    }

    public static ActivityShellcircledetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShellcircledetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the marker tag that the build writes into this layout is accepted.
        // A null or different tag throws, and the message includes that tag.
        if ("layout/activity_shellcircledet_0".equals(view.getTag())) {
            return new ActivityShellcircledetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
