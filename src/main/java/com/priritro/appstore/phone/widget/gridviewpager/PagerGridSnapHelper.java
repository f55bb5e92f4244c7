package com.priritro.appstore.phone.widget.gridviewpager;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Lets a PagerGridLayoutManager's list settle on a whole step after a fling. */
public class PagerGridSnapHelper extends PagerSnapHelper {
}
