/*
 * Feeds a RecyclerView a single-choice list of data sources, with a header row on top and a button
 * row at the bottom. setContent replaces the list, the selection and the header text, then redraws
 * everything. Tapping a row moves the selection inside the adapter and redraws, so
 * getCurrentSelection reports the user's pick without any callback; only the button row reaches
 * the listener. Row kinds are keyed by their layout ids, which getItemViewType hands to
 * onCreateViewHolder to inflate directly.
 */
package com.Zaltalin.newme.devices.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.Common.Devices.Data.DataSource;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;

import java.util.Collections;
import java.util.List;

public class SelectDataSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater     layoutInflater;
    /**
     * Starts as an empty list; adapter positions 1..size map to indexes 0..size-1 of this list.
     */
    private       List<DataSource>   dataSources;
    /**
     * Compared with equals against each bound row to decide which row shows the check.
     */
    private       DataSource         selectedDataSource;
    private       String             headerLabel;
    private final AdapterListener    listener;

    public SelectDataSourceAdapter(Context context, AdapterListener listener) {
        this.listener       = listener;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataSources    = Collections.emptyList();
        this.headerLabel    = "";
        this.selectedDataSource = DataSource.NO_DATA_SOURCE;
    }

    public interface AdapterListener {

        void onChangeDataSourceClick ();
    }

    public void setContent(List<DataSource> dataSources, DataSource selectedDataSource, String headerLabel) {
        this.dataSources           = dataSources;
        this.selectedDataSource    = selectedDataSource;
        this.headerLabel           = headerLabel;
        notifyDataSetChanged();
    }

    public DataSource getCurrentSelection() {

        return this.selectedDataSource;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is itself the layout id returned by getItemViewType, so it can be inflated as
        // is; any other value reaches the default case and throws.
        View view = layoutInflater.inflate(viewType, parent, false);

        switch (viewType) {

            case R.layout.newme_item_entry_with_check:
                NewMeListDividerItemDecoration.setHasDivider(view, true);
                return new DataSourceViewHolder(view);
            case R.layout.newme_item_entry_button:
                NewMeListDividerItemDecoration.setHasDivider(view, false);
                return new ButtonViewHolder(view);
            case R.layout.newme_item_user_config_header:
                NewMeListDividerItemDecoration.setHasDivider(view, false);
                return new HeaderViewHolder(view);
            default:
                throw new IllegalArgumentException("Unknown layout");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Shifts past the header row, so position 1 becomes list index 0.
        int index = position - 1;

        // The header and the button rows fall outside this range; the header text is set here on
        // every bind.
        if (holder instanceof HeaderViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.item_user_config_header_label)).setText(headerLabel);
        }
        // With three sources, positions 1 to 3 give indexes 0 to 2 and are bound. Position 0 gives
        // -1 and position 4 gives 3, so the header and the button are skipped. The cast holds
        // because getItemViewType gives these positions the checked-row layout.
        if (index >= 0 && index < this.dataSources.size()) {

            DataSource dataSource = this.dataSources.get(index);
            ((DataSourceViewHolder)holder).bindDataSource(dataSource);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example with three sources: 0 is the header, 1 to 3 are checked rows, and 4, the only
        // position above size, is the button.
        if (position == 0)
            return R.layout.newme_item_user_config_header;
        else if (position <= this.dataSources.size())
            return R.layout.newme_item_entry_with_check;
        else
            return R.layout.newme_item_entry_button;
    }

    @Override
    public int getItemCount() {

        // Two extra rows for the header and the button, so an empty list still shows both.
        return this.dataSources.size() + 2;
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ButtonViewHolder(View itemView) {
            super(itemView);
            // The button layout's root view must itself be a Button, or this cast fails.
            Button button = (Button) itemView;
            button.setText(R.string.newme_select_main_data_change);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onChangeDataSourceClick();
        }
    }

    class DataSourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.newme_tv_label)
        AppCompatTextView  newme_tv_label;
        @BindView(R.id.newme_iv_check)
        AppCompatImageView newme_iv_check;

        DataSourceViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            newme_tv_label.setAllCaps(true);
            itemView.setOnClickListener(this);
        }

        void bindDataSource(DataSource dataSource) {
            newme_tv_label.setText(DataSource.getPrettyName(newme_tv_label.getContext(), dataSource));

            // Reads the adapter's current selection at bind time, so after a click the full redraw
            // moves the check to the new row.
            boolean selected = dataSource.equals(selectedDataSource);
            int visibility = selected ? View.VISIBLE : View.INVISIBLE;
            newme_iv_check.setVisibility(visibility);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition can return NO_POSITION (-1) while the adapter is changing. That
            // gives -2 here, which the range check skips, as it skips the header and button
            // positions.
            int index = getAdapterPosition() - 1;

            if (index >= 0 && index < dataSources.size()) {

                // Changes only the local selection and tells no listener; the owner reads it later
                // through getCurrentSelection.
                selectedDataSource = dataSources.get(index);
                SelectDataSourceAdapter.this.notifyDataSetChanged();
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);

            TextView headerLabelTV = itemView.findViewById(R.id.item_user_config_header_label);
            // Reads headerLabel at creation; onBindViewHolder refreshes it after a later
            // setContent.
            headerLabelTV.setText(headerLabel);
        }
    }
}
