package com.minoto.news.util;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * ListView view-holder cache: child views found once are kept in the row view's tag.
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, @IdRes int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
