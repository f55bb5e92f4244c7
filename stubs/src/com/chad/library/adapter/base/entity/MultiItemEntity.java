package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an entry that
 * tells a BaseMultiItemQuickAdapter which view type it is.
 */
public interface MultiItemEntity {
    int getItemType();
}
