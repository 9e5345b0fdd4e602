package com.minoto.news.whell;

/**
 * Callback of view.LoopView: the index of the item the wheel settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
