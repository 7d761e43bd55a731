/*
 * calculate only returns a Result; the shared column and row counts, and with them spanCount,
 * pageSize and the page math, change only through applyGridSize. Until then the grid is 4 by 6, so
 * 24 apps per page, and 0 apps give 0 pages and 0 dots.
 */
package home.util

import android.content.Context
import com.coloros.lanmenix.R
import windowsize.WindowSizeClass

/**
 * Size of the home app grid: columns by window size class, rows by the height between the pager
 * top and the indicator top. Pages hold columns x rows apps.
 */
object GridCalculator {
    private var columnCount = 4
    private var rowCount = 6

    val spanCount: Int
        get() = columnCount

    fun spanCount(): Int = columnCount

    val pageSize: Int
        get() = columnCount * rowCount

    /**
     * Pages needed for appCount apps, rounded up: 25 apps with 24 per page give 2.
     */
    fun getPageCount(appCount: Int): Int = (appCount + pageSize - 1) / pageSize

    /**
     * One indicator dot per page.
     */
    fun dotsCount(appCount: Int): Int = getPageCount(appCount)

    fun applyGridSize(columns: Int, rows: Int) {
        columnCount = columns
        rowCount = rows
    }

    /**
     * verticalSpacing is the gap between two columns, horizontalSpacing the gap between two rows.
     * Cells are spread so that the grid fills the width and the pager height.
     */
    fun calculate(
        context: Context, width: Int, height: Int, pagerTop: Int, indicatorTop: Int,
        size: WindowSizeClass.Size?
    ): Result {
        val res = context.resources
        val cellWidth = res.getDimensionPixelSize(R.dimen.home_cell_width)
        val cellHeight = res.getDimensionPixelSize(R.dimen.home_cell_height)
        // Without an indicator below the pager, the grid runs down to the bottom of height.
        val gridHeight = if (indicatorTop > pagerTop) indicatorTop - pagerTop else height - pagerTop
        val wanted = when (size) {
            WindowSizeClass.Size.LARGE -> 6
            WindowSizeClass.Size.MEDIUM -> 5
            else -> 4
        }
        // Capped by how many cells fit the width and never below 1: a MEDIUM window wants 5, and
        // 1080 px with 200 px cells allows 5.
        val columns = wanted.coerceAtMost(width / cellWidth).coerceAtLeast(1)
        val rows = (gridHeight / cellHeight).coerceAtLeast(1)
        // Leftover width is shared among the gaps and floored at 0 when cells overflow: (1080 - 5
        // x 200) / 4 = 20.
        val columnGap = if (columns > 1) ((width - columns * cellWidth) / (columns - 1)).coerceAtLeast(0) else 0
        val rowGap = if (rows > 1) ((gridHeight - rows * cellHeight) / (rows - 1)).coerceAtLeast(0) else 0
        return Result(columns, rows, columnGap, rowGap)
    }

    class Result(
        val columnCount: Int,
        val rowCount: Int,
        val verticalSpacing: Int,
        val horizontalSpacing: Int
    )
}
