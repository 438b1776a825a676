/*
 * Caches the child views of an adapter row by id, inflating the row layout only when no view is
 * being recycled. getView looks each id up once with findViewById, then returns the stored view
 * cast to the type the caller expects.
 */
package com.daldetec.taomihua.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {


    public View convertView;
    public Map<Integer, View> maps = new HashMap<>();

    public static ViewHolder getVH(View convertView, Context content, int layout) {
        convertView = convertView == null ? View.inflate(content, layout, null) : convertView;
        return new ViewHolder(convertView);
    }

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int id) {
        if (maps.get(id) == null) {
            maps.put(id, convertView.findViewById(id));
        }
        return (T) maps.get(id);
    }

    /**
     * The Class argument only steers type inference; no type check is made against it.
     */
    public <T extends View> T getView(int id, Class<T> clazz) {
        return getView(id);
    }


    public TextView getTv(int id) {
        return getView(id, TextView.class);
    }

    public ImageView getIv(int id) {
        return getView(id, ImageView.class);
    }

}
