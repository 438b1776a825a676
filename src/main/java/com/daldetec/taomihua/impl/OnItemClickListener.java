/*
 * Callback interface that receives the clicked item's position as an int.
 */
package com.daldetec.taomihua.impl;

public interface OnItemClickListener {
    void onClick(int position);
}
