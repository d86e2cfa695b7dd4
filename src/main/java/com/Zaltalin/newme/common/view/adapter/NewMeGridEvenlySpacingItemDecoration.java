/*
 * Computes per-item offsets so that grid cells get equal gaps, with or without the outer edges,
 * while the first headerNum adapter positions get no offset. Each side is a share of spacing
 * chosen by the item's column.
 */
package com.Zaltalin.newme.common.view.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewMeGridEvenlySpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int spanCount;
  private int spacing;
  private boolean includeEdge;
  private int headerNum;

  public NewMeGridEvenlySpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,
      int headerNum) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
    this.headerNum = headerNum;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // Shifting by headerNum makes the first grid item position 0. Headers, and views with no
    // adapter position, come out negative and take the zero branch.
    int position = parent.getChildAdapterPosition(view) - headerNum; // item position
    if (position >= 0) {
      int column = position % spanCount; // item column

      if (includeEdge) {
        // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
        // 20/20 and 10/30. Each inner gap then sums to 30, and both outer edges are 30. Integer
        // division truncates, so an uneven split can lose a pixel.
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

        if (position < spanCount) { // top edge
          outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
      } else {
        // Same example without edges gives 0/20, 10/10 and 20/0. The inner gaps are still 30 and
        // the outer edges are 0. Only rows after the first get top spacing.
        outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
        outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
        if (position >= spanCount) {
          outRect.top = spacing; // item top
        }
      }
    } else {
      outRect.left = 0;
      outRect.right = 0;
      outRect.top = 0;
      outRect.bottom = 0;
    }
  }
}
