/*
 * Holds the state every list adapter shares: the context, a model list that starts empty, and a
 * layout inflater fetched once from that context. Subclasses read items through getModelList and
 * inflate rows with getLayoutInflater. updateModelList only swaps the list reference and does
 * nothing else.
 */
package com.Zaltalin.newme.common.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.Collections;
import java.util.List;

public abstract class NewMeBaseRecyclerViewAdapter<Model, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

  private final Context context;
  private List<Model> modelList;
  private final LayoutInflater layoutInflater;

  public NewMeBaseRecyclerViewAdapter(Context context) {
    this.context = context;
    modelList = Collections.<Model>emptyList();
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public Context getContext() {
    return context;
  }

  @Override public int getItemCount() {
    // A null list passed to updateModelList counts as zero items instead of throwing.
    return getModelList() != null ? getModelList().size() : 0;
  }

  public void updateModelList(List<Model> modelList) {
    this.modelList = modelList;
  }

  protected LayoutInflater getLayoutInflater() {
    return layoutInflater;
  }

  public List<Model> getModelList() {
    return modelList;
  }

}
