/*
 * Base row holder that binds its annotated views to the row view through ButterKnife when it is
 * built, then lets subclasses fill them per item through bindTo.
 */
package com.Zaltalin.newme.common.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class NewMeBaseViewHolder<T> extends RecyclerView.ViewHolder {

  public NewMeBaseViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public abstract void bindTo(T model, int position);

}
