/*
 * RecyclerView subclass with only the XML inflation constructor, so it can be declared in layouts
 * but not built in code from a Context alone.
 */
package com.dravozo.dwzrrj.ui.customerview.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按页翻动的 RecyclerView，翻页由 PagerSnapHelper 完成
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
