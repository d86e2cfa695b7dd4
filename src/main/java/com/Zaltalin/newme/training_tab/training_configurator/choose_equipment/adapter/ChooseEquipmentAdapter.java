/*
 * Feeds Equipment items into a grid of square cells and toggles their selection on tap.
 * onCreateViewHolder inflates each cell, sizes it from the parent width, the column count and the
 * spacing given to the constructor, and attaches a click listener. A tap flips the selected flag
 * on both the model and the cell view, then reports the item through the optional
 * OnClickEquipmentCallback. onBindViewHolder restores each cell's text and selected state from the
 * model.
 */
package com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseRecyclerViewAdapter;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;

public class ChooseEquipmentAdapter
    extends NewMeBaseRecyclerViewAdapter<Equipment, ChooseEquipmentAdapter.EquipmentViewHolder>
{
  private int columns;
  private int spacingBetweenCells;
  private OnClickEquipmentCallback onClickEquipmentCallback;

  public ChooseEquipmentAdapter(Context context, int columns, int spacingBetweenCells)
  {
    super(context);
    this.columns = columns;
    this.spacingBetweenCells = spacingBetweenCells;
  }

  @Override @NonNull public EquipmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType)
  {
    final EquipmentViewHolder equipmentViewHolder = createAutoWidthViewHolder(parent, viewType);
    equipmentViewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override public void onClick(View v)
      {
        // The position is read at click time rather than captured at creation, because the holder
        // is reused for other items; NO_POSITION during a pending change makes the tap do nothing.
        int adapterPosition = equipmentViewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION)
        {
          Equipment equipment = getModelList().get(adapterPosition);
          // The model takes the negation of the view's state before the view itself is flipped, so
          // the two end up equal: for an unselected cell the model becomes true, then the view
          // becomes true.
          equipment.setSelected(!equipmentViewHolder.itemView.isSelected());
          equipmentViewHolder.itemView.setSelected(!equipmentViewHolder.itemView.isSelected());
          // The callback is optional; without one the selection still toggles inside the grid.
          if(onClickEquipmentCallback != null)
          {
            onClickEquipmentCallback.onTapEquipment(equipment);
          }
        }
      }
    });
    return equipmentViewHolder;
  }

  @Override public void onBindViewHolder(@NonNull EquipmentViewHolder holder, int position)
  {
    Equipment equipment = getModelList().get(position);
    // The selected state is set from the model on each bind, because a recycled view would
    // otherwise keep the state of the item it showed before.
    holder.bindTo(equipment, position);
  }

  private EquipmentViewHolder createAutoWidthViewHolder(ViewGroup parent, int viewType)
  {
    View view = getLayoutInflater().inflate(R.layout.newme_item_equipment, parent, false);
    setCellSize(parent, viewType, view);
    return new EquipmentViewHolder(view);
  }

  private void setCellSize(ViewGroup parent, int viewType, View view)
  {
    int parentWidth = parent.getMeasuredWidth();
    GridLayoutManager.LayoutParams layoutParams =
        (GridLayoutManager.LayoutParams) view.getLayoutParams();
    // Integer division floors the per-column share. For example, a 900 px parent, 3 columns and a
    // spacing of 30 give 300 - 30 = 270; when viewType is 0 or columns - 1 the size is 300 - 30 -
    // 15 = 255.
    int cellSize = parentWidth / columns - spacingBetweenCells;
    if (viewType == 0 || viewType == columns - 1)
      cellSize = parentWidth / columns - spacingBetweenCells - (spacingBetweenCells / 2);
    // Width and height get the same value, so each cell is square.
    layoutParams.width = cellSize;
    layoutParams.height = cellSize;
    view.setLayoutParams(layoutParams);
    view.setMinimumWidth(cellSize);
  }

  public void setOnClickEquipmentCallback(
      OnClickEquipmentCallback onClickEquipmentCallback)
  {
    this.onClickEquipmentCallback = onClickEquipmentCallback;
  }

  static class EquipmentViewHolder extends NewMeBaseViewHolder<Equipment>
  {
    @BindView(R.id.tv_newme_grid_item_equipment) TextView tv_newme_grid_item_equipment;

    EquipmentViewHolder(View itemView)
    {
      super(itemView);
    }

    @Override
    public void bindTo(Equipment bindedObject, int position)
    {
      tv_newme_grid_item_equipment.setText(bindedObject.getName());

      itemView.setSelected(bindedObject.isSelected());
    }
  }

  /**
   * ChooseEquipmentActivity implements this to pass taps on to its presenter.
   */
  public interface OnClickEquipmentCallback {
    void onTapEquipment(Equipment equipment);
  }
}
