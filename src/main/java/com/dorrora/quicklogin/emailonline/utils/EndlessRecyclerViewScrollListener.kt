package com.dorrora.quicklogin.emailonline.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the last visible row comes within visibleThreshold rows of the end
 * of the list. After a request it waits until the item count grows before asking again; resetState
 * starts the counting over when the list is replaced.
 */
abstract class EndlessRecyclerViewScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    /**
     * With 20 items, last visible position 15 gives 15 + 5 = 20, not above 20; position 16
     * triggers the load.
     */
    private val visibleThreshold = 5
    private val startingPageIndex = 0
    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts waiting, so nothing is requested until the first page raises the count above 0.
     */
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScrolled(dx, dy)
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount

        // A shrunken list means it was replaced: start again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // An emptied list waits for its first items before asking again.
            if (totalItemCount == 0) loading = true
        }
        // The count grew, so the last request has been answered.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // Counted from startingPageIndex 0, so the first request asks for page 1.
            currentPage++
            onLoadMore(currentPage, totalItemCount, recyclerView)
            loading = true
        }
    }

    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * Called on every scroll, before the load-more check; nothing by default.
     */
    open fun onScrolled(dx: Int, dy: Int) {
    }
}
