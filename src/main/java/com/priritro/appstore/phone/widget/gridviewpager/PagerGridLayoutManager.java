/*
 * Lays items out as a grid in pages of rows × columns and reports paging to an optional listener.
 * Orientation 1 builds a horizontal grid spanned by rows; any other value builds a vertical one
 * spanned by columns. After each layout the page count is recomputed and is reported only when it
 * changes. When scrolling goes idle, or when setCurrentPage runs, the page goes through
 * selectPage, which also drops repeats.
 */
package com.priritro.appstore.phone.widget.gridviewpager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid shown a page (rows x columns) at a time, told to the page listener: the page count after
 * each layout and the page that settles after a scroll. Orientation 1 lays pages side by side.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public static final int HORIZONTAL = 1;

    public interface PageChangeListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    /**
     * At least 1, so the divisions below never divide by zero.
     */
    private final int perPage;
    private PageChangeListener pageChangeListener;
    /**
     * -1 means nothing has been reported yet, so the first real count or page reaches the
     * listener.
     */
    private int pageSize = -1;
    private int pageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, orientation == HORIZONTAL ? rows : columns,
                orientation == HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false);
        this.perPage = Math.max(1, rows * columns);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setCurrentPage(int page) {
        scrollToPosition(page * perPage);
        selectPage(page);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Ceiling division: 13 items at 12 per page give (13 + 11) / 12 = 2 pages, and 0 items
        // give 0.
        int size = (state.getItemCount() + perPage - 1) / perPage;
        if (size != pageSize) {
            pageSize = size;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSizeChanged(size);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && findFirstVisibleItemPosition() >= 0) {
            // This is the page of the first visible item: position 25 at 12 per page is page 2.
            // The -1 of an empty list is filtered out above.
            selectPage(findFirstVisibleItemPosition() / perPage);
        }
    }

    private void selectPage(int page) {
        if (page != pageIndex) {
            pageIndex = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelect(page);
            }
        }
    }
}
