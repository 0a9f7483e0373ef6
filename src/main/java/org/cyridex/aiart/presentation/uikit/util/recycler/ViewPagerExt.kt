package org.cyridex.aiart.presentation.uikit.util.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** The RecyclerView that ViewPager2 holds as its only child. */
fun ViewPager2.getRecyclerView(): RecyclerView = getChildAt(0) as RecyclerView
