/*
 * Draws a divider drawable under each visible child of a RecyclerView, spanning the parent's width
 * inside its horizontal padding. setHasDivider stores, as a view tag, whether a row gets a
 * divider, and getHasDivider reads it back on every onDrawOver pass. A row without the tag gets a
 * divider.
 */
package com.Zaltalin.newme.common.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Zaltalin.newme.R;

public class NewMeListDividerItemDecoration extends RecyclerView.ItemDecoration {

  private static final boolean HAS_DIVIDER_BY_DEFAULT = true;
  private Drawable divider;

  /**
   * The flag lives on the view itself. A recycled view keeps whatever tag its last bind set until
   * it is set again.
   */
  public static void setHasDivider(View view, boolean hasDivider) {
    view.setTag(R.id.newme_has_divider, hasDivider);
  }

  public static boolean getHasDivider(View view) {
    Object hasDividerTag = view.getTag(R.id.newme_has_divider);
    // A missing tag, or one that is not a Boolean, falls back to the default of true.
    if (hasDividerTag != null && hasDividerTag instanceof Boolean) {
      return (boolean) hasDividerTag;
    } else {
      return HAS_DIVIDER_BY_DEFAULT;
    }
  }

  public NewMeListDividerItemDecoration(Context context) {
    divider = context.getResources().getDrawable(R.drawable.newme_config_row_line_divider);
  }

  /**
   * Runs after the children are drawn, so each divider paints over the row content.
   */
  @Override public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      if (getHasDivider(child)) {
        drawDivider(canvas, left, right, child);
      }
    }
  }

  private void drawDivider(Canvas canvas, int left, int right, View child) {
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    // The divider starts just below the child's bottom margin and is as tall as the drawable's
    // intrinsic height.
    int top = child.getBottom() + params.bottomMargin;
    int bottom = top + divider.getIntrinsicHeight();

    divider.setBounds(left, top, right, bottom);
    divider.draw(canvas);
  }
}
