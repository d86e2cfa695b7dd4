/*
 * Shows the four unit groups as one flat RecyclerView list: each group is a header row followed by
 * one option row per unit. getItemViewType, onBindViewHolder and onHandleOptionClick each map a
 * position to its group by the same walk over the group sizes, so the four lists must not change
 * between those calls and the walks must stay in step. An option row is checked when its pair's
 * Integer id equals the group's selected id. A click on an option row sends that id through
 * AdapterListener. Neither setter notifies the RecyclerView, so the rows redraw only when the list
 * is refreshed by other means.
 */
package com.Zaltalin.newme.user_config.about_user.config_units.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.newme.R;

import java.util.Collections;
import java.util.List;

import static com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration.setHasDivider;

public class ConfigUnitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final AdapterListener listener;
    /**
     * Each Pair holds a label (first) and a unit id (second). The lists start empty, so the list
     * shows only the four headers until setUnits() is called.
     */
    private List<Pair<String, Integer>> lengthUnits;
    private List<Pair<String, Integer>> weightUnits;
    private List<Pair<String, Integer>> waterUnits;
    private List<Pair<String, Integer>> swimmingUnits;
    /**
     * These default to 0 until setSelectedUnits(), so before that an option is checked only if its
     * id is 0.
     */
    private int selectedLengthUnit;
    private int selectedWeightUnit;
    private int selectedWaterUnit;
    private int selectedSwimmingUnit;

    /**
     * Resolved once from string resources in the constructor and reused for every header bind.
     */
    private final String lengthHeader;
    private final String weightHeader;
    private final String waterHeader;
    private final String swimmingHeader;

    public ConfigUnitsAdapter(Context context, AdapterListener listener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        lengthUnits = Collections.emptyList();
        weightUnits = Collections.emptyList();
        waterUnits = Collections.emptyList();
        swimmingUnits = Collections.emptyList();

        lengthHeader = context.getString(R.string.newme_config_units_length);
        weightHeader = context.getString(R.string.newme_config_units_weight);
        waterHeader = context.getString(R.string.newme_config_units_water);
        swimmingHeader = context.getString(R.string.newme_config_units_swimming);
    }

    /**
     * Sets the values for the respective units
     * of measurement.
     * @param lengthUnits Units of distance.
     * @param weightUnits Units of mass.
     * @param waterUnits Units of liquid.
     * @param swimmingUnits Swim units.
     */
    public void setUnits(List<Pair<String, Integer>> lengthUnits,
                         List<Pair<String, Integer>> weightUnits,
                         List<Pair<String, Integer>> waterUnits,
                         List<Pair<String, Integer>> swimmingUnits) {
        this.lengthUnits = lengthUnits;
        this.weightUnits = weightUnits;
        this.waterUnits = waterUnits;
        this.swimmingUnits = swimmingUnits;
    }

    /**
     * Sets the values of the selected units.
     *
     * @param selectedLengthUnit Selected units of length.
     * @param selectedWeightUnit Selected units of Mass.
     * @param selectedWaterUnit Selected units of Liquid.
     * @param selectedSwimmingUnit Selected swimming units.
     */
    public void setSelectedUnits(int selectedLengthUnit,
                                 int selectedWeightUnit,
                                 int selectedWaterUnit,
                                 int selectedSwimmingUnit) {
        this.selectedLengthUnit = selectedLengthUnit;
        this.selectedWeightUnit = selectedWeightUnit;
        this.selectedWaterUnit = selectedWaterUnit;
        this.selectedSwimmingUnit = selectedSwimmingUnit;
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id from getItemViewType, so it can be inflated
        // directly.
        View view = layoutInflater.inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.newme_item_entry_with_check:
                return new OptionViewHolder(view);
            case R.layout.newme_item_user_config_header:
                // Header rows never draw a divider.
                setHasDivider(view, false);
                return new HeaderViewHolder(view);
            default:
                throw new IllegalArgumentException("Unexpected view type");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example with 2 length, 2 weight, 3 water and 2 swimming units: position 0 is a
        // header, 1–2 are length options, 3 is a header, 4–5 are weight, 6 is a header, 7–9 are
        // water, 10 is a header, and 11–12 are swimming. index ends each group one past its last
        // row, which is the next header's position.
        int index = 0;
        int lengthSize = 1 + lengthUnits.size();

        if (position == index) {
            return R.layout.newme_item_user_config_header;

        } else if (position < (index += lengthSize)) {
            return R.layout.newme_item_entry_with_check;

        } else if (position == index) {
            return R.layout.newme_item_user_config_header;

        } else if (position < (index += 1 + weightUnits.size())) {
            return R.layout.newme_item_entry_with_check;

        } else if (position == index) {
            return R.layout.newme_item_user_config_header;

        } else if (position < (index += 1 + waterUnits.size())) {
            return R.layout.newme_item_entry_with_check;

        } else if (position == index) {
            return R.layout.newme_item_user_config_header;

        } else {
            return R.layout.newme_item_entry_with_check;
        }
    }

    @Override
    public int getItemCount() {
        // One header per group plus its options; with the example sizes above, 1+2+1+2+1+3+1+2 =
        // 13.
        return 1 + lengthUnits.size() + 1 + weightUnits.size() + 1 + waterUnits.size() + 1 + swimmingUnits.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = 0;

        if (position == index) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.bindHeader(lengthHeader);
            return;
        } else if (position < (index += 1 + lengthUnits.size())) {
            // Once index points one past the group, index minus the group size is the position of
            // its first option. For example, with 2 length units, position 2 gives index 3, and 2
            // − (3 − 2) = 1, which is the second length unit.
            Pair<String, Integer> unit = lengthUnits.get(position - (index - lengthUnits.size()));
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            // Comparing boxed Integers with equals means an option whose id is null is never shown
            // as checked.
            viewHolder.bindOption(unit.first, Integer.valueOf(selectedLengthUnit).equals(unit.second));
            // Only the last option of each group has no divider; in the example that is position
            // 2, which equals index − 1.
            setHasDivider(holder.itemView, position != (index - 1));
            return;
        } else if (position == index) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.bindHeader(weightHeader);
            return;
        } else if (position < (index += 1 + weightUnits.size())) {
            Pair<String, Integer> unit = weightUnits.get(position - (index - weightUnits.size()));
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            viewHolder.bindOption(unit.first, Integer.valueOf(selectedWeightUnit).equals(unit.second));
            setHasDivider(holder.itemView, position != (index - 1));
            return;
        } else if (position == index) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.bindHeader(waterHeader);
            return;
        } else if (position < (index += 1 + waterUnits.size())) {
            Pair<String, Integer> unit = waterUnits.get(position - (index - waterUnits.size()));
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            viewHolder.bindOption(unit.first, Integer.valueOf(selectedWaterUnit).equals(unit.second));
            setHasDivider(holder.itemView, position != (index - 1));
            return;
        } else if (position == index) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.bindHeader(swimmingHeader);
            return;
        } else if (position < (index += 1 + swimmingUnits.size())) {
            Pair<String, Integer> unit = swimmingUnits.get(position - (index - swimmingUnits.size()));
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            viewHolder.bindOption(unit.first, Integer.valueOf(selectedSwimmingUnit).equals(unit.second));
            setHasDivider(holder.itemView, position != (index - 1));
            return;
        }
    }

    /**
     * Maps a clicked position to its group and option with the same walk as onBindViewHolder, and
     * reports the option's id to the listener.
     */
    private void onHandleOptionClick(int position) {
        // getAdapterPosition() returns NO_POSITION while the row is not bound to an adapter
        // position, for example during a layout change.
        if (position == RecyclerView.NO_POSITION) {
            // position not known yet, nothing to map
            return;
        }
        int index = 0;

        if (position == index) {
            // dummy element (header), do nothing
            return;
        } else if (position < (index += 1 + lengthUnits.size())) {
            Pair<String, Integer> unit = lengthUnits.get(position - (index - lengthUnits.size()));
            // Options whose id is null produce no callback.
            if (unit.second != null) listener.onLengthUnitClick(unit.second);
            return;
        } else if (position == index) {
            // dummy element (header), do nothing
            return;
        } else if (position < (index += 1 + weightUnits.size())) {
            Pair<String, Integer> unit = weightUnits.get(position - (index - weightUnits.size()));
            if (unit.second != null) listener.onWeightUnitClick(unit.second);
            return;
        } else if (position == index) {
            // dummy element (header), do nothing
            return;
        } else if (position < (index += 1 + waterUnits.size())) {
            Pair<String, Integer> unit = waterUnits.get(position - (index - waterUnits.size()));
            if (unit.second != null) listener.onWaterUnitClick(unit.second);
            return;
        } else if (position == index) {
            // dummy element (header), do nothing
            return;
        } else if (position < (index += 1 + swimmingUnits.size())) {
            // This is the same offset as in the other groups, written as size − (index −
            // position), and it is bounds-checked before use. In the example, position 11 gives
            // index 13, and 2 − (13 − 11) = 0, the first swimming unit.
            int offset = swimmingUnits.size() - (index - position);
            if (offset >= 0 && offset < swimmingUnits.size()) {
                Pair<String, Integer> unit = swimmingUnits.get(offset);
                if (unit.second != null) listener.onSwimmingUnitClick(unit.second);
            }
            return;
        }
    }

    /**
     * Receives the id of a tapped option for each group; ConfigUnitsPresenter declares the same
     * four methods.
     */
    public interface AdapterListener {

        void onLengthUnitClick(int selectedLengthUnit);

        void onWeightUnitClick(int selectedWeightUnit);

        void onWaterUnitClick(int selectedWaterUnit);

        void onSwimmingUnitClick(int selectedSwimmingUnit);

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_user_config_header_label)
        TextView item_user_config_header_label;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader(String header) {
            this.item_user_config_header_label.setText(header);
        }

    }

    /**
     * The whole row is the click target, not just the check icon.
     */
    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.newme_tv_label)
        TextView newme_tv_label;
        @BindView(R.id.newme_iv_check)
        ImageView newme_iv_check;

        public OptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindOption(@Nullable String label, boolean selected) {
            this.newme_tv_label.setText(label);
            // INVISIBLE rather than GONE keeps the icon's space, so the labels stay aligned
            // whether a row is checked or not.
            this.newme_iv_check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not at bind time, so it reflects any moves since
            // the row was bound.
            onHandleOptionClick(getAdapterPosition());
        }

    }


}
