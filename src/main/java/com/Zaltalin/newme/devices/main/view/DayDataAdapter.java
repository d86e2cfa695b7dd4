/*
 * Shows one day's metrics as rows in a RecyclerView and sends row taps back as metric callbacks.
 * updateContent builds a row for each metric whose formatted text is non-empty, always in the
 * order calories, heart rate, distance, steps, sleep, so null or empty values drop their row. It
 * diffs the new rows against the current list, treating rows with the same type tag as the same
 * item, then swaps in the list and dispatches the changes. A tap reads the type of the row at the
 * holder's adapter position and calls the matching listener method.
 */
package com.Zaltalin.newme.devices.main.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.utils.DiffCallback;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseRecyclerViewAdapter;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DayDataAdapter extends NewMeBaseRecyclerViewAdapter<DayDataAdapter.DayDataEntry, DayDataAdapter.DayDataEntryViewHolder>
{
    /**
     * Distinct tags that mark each row's metric; the diff uses them as item identity and onClick
     * uses them to pick the callback.
     */
    private static final int CALORIES_TYPE   = 111;
    private static final int HEART_RATE_TYPE = 222;
    private static final int DISTANCE_TYPE   = 333;
    private static final int STEPS_TYPE      = 444;
    private static final int SLEEP_TYPE      = 555;

    private final AdapterListener listener;

    /**
     * Labels are read once from the context in the constructor and reused for every update.
     */
    private final String stepsSubtitle;
    private final String sleepSubtitle;
    private final String distanceSubtitle;
    private final String heartRateSubtitle;
    private final String caloriesSubtitle;

    public interface AdapterListener
    {
        void onStepsClick();
        void onHeartRateClick();
        void onCaloriesClick();
        void onDistanceClick();
        void onSleepClick();
    }

    public static class DayDataEntry
    {
        private final String title;
        private final String subtitle;
        @DrawableRes
        private final int iconRes;

        private final int type;

        public DayDataEntry(String title, String subtitle, @DrawableRes int iconRes, int type)
        {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.type = type;
        }
    }

    public DayDataAdapter(Context context, AdapterListener listener)
    {
        super(context);
        this.listener = listener;
        stepsSubtitle = context.getString(R.string.newme_general_steps);
        sleepSubtitle = context.getString(R.string.newme_general_sleep);
        distanceSubtitle = context.getString(R.string.newme_general_distance);
        heartRateSubtitle = context.getString(R.string.newme_general_heart_rate_rest);
        caloriesSubtitle = context.getString(R.string.newme_general_calories);
    }

    /**
     * Each argument is already formatted, and null or empty means no row. The distance row's
     * subtitle also carries the unit label chosen from lengthUnit.
     */
    public void updateContent(
        @Nullable String steps,
        int lengthUnit,
        @Nullable String distance,
        @Nullable String heartRate,
        @Nullable String calories,
        @Nullable String sleep)
    {
        List<DayDataEntry> newModelList = new ArrayList<>();

        if(!TextUtils.isEmpty(calories))
        {
            DayDataEntry entry = new DayDataEntry(
                calories,
                caloriesSubtitle,
                R.drawable.newme_ic_fire,
                CALORIES_TYPE);
            newModelList.add(entry);
        }

        if(!TextUtils.isEmpty(heartRate))
        {
            DayDataEntry entry = new DayDataEntry(
                heartRate,
                heartRateSubtitle,
                R.drawable.newme_ic_heart_with_pulse,
                HEART_RATE_TYPE);
            newModelList.add(entry);
        }

        if(!TextUtils.isEmpty(distance))
        {
            String lengthUnitText = getLengthUnitText(lengthUnit);
            DayDataEntry entry = new DayDataEntry(
                distance,
                distanceSubtitle + " " + lengthUnitText,
                R.drawable.newme_ic_geo_marker,
                DISTANCE_TYPE);
            newModelList.add(entry);
        }

        if(!TextUtils.isEmpty(steps))
        {
            DayDataEntry entry = new DayDataEntry(
                steps,
                stepsSubtitle,
                R.drawable.newme_ic_trainers,
                STEPS_TYPE);
            newModelList.add(entry);
        }

        if(!TextUtils.isEmpty(sleep))
        {
            DayDataEntry entry = new DayDataEntry(
                sleep,
                sleepSubtitle,
                R.drawable.newme_ic_sleep,
                SLEEP_TYPE);
            newModelList.add(entry);
        }

        // The old list from getModelList is captured before the swap; rows match when their type
        // is the same, so a changed value updates that row in place instead of removing and
        // inserting it.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
            new DiffCallback<DayDataEntry>(getModelList(), newModelList)
            {
                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
                {
                    return oldList.get(oldItemPosition).type == newList.get(newItemPosition).type;
                }
            });
        // The new list must be in place before dispatchUpdatesTo, because the change notifications
        // make RecyclerView bind rows that read from getModelList.
        super.updateModelList(newModelList);
        diffResult.dispatchUpdatesTo(this);
    }

    //**********************************************************************************************
    //                                PRIVATE METHODS
    //**********************************************************************************************

    private String getLengthUnitText(int lengthUnit)
    {
        // Any lengthUnit other than the miles value falls back to the kilometers label.
        switch (lengthUnit)
        {
            // 112 is the miles length unit
            case 112:
                return getContext().getString(R.string.newme_unit_miles_short);
            default:
                return getContext().getString(R.string.newme_unit_kilometers_short);
        }
    }

    @Override
    public DayDataEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses one layout, so viewType is ignored.
        final View view = getLayoutInflater().inflate(R.layout.newme_item_devices_data, parent, false);
        return new DayDataEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayDataEntryViewHolder holder, int position)
    {
        try {
            // A failure to bind one row is caught and logged, so the list can still be drawn.
            holder.bindTo(getModelList().get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //**********************************************************************************************
    //                                ViewHolder
    //**********************************************************************************************

    public class DayDataEntryViewHolder
        extends NewMeBaseViewHolder<DayDataEntry>
        implements View.OnClickListener
    {
        @BindView(R.id.tv_newme_devices_data_title)
        TextView tv_newme_devices_data_title;
        @BindView(R.id.tv_newme_devices_data_subtitle)
        TextView tv_newme_devices_data_subtitle;
        @BindView(R.id.iv_newme_devices_data_icon)
        ImageView iv_newme_devices_data_icon;

        public DayDataEntryViewHolder(View itemView)
        {
            super(itemView);
            // The fields are filled here from the ids in the @BindView annotations.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindTo(DayDataEntry model, int position)
        {
            iv_newme_devices_data_icon.setImageResource(model.iconRes);
            tv_newme_devices_data_title.setText(model.title);
            tv_newme_devices_data_subtitle.setText(model.subtitle);
        }

        @Override
        public void onClick(View v)
        {
            try
            {
                // getAdapterPosition can be RecyclerView.NO_POSITION while layout is pending, so
                // get throws; the catch below makes that tap do nothing.
                int type = getModelList().get(getAdapterPosition()).type;
                switch (type)
                {
                    case STEPS_TYPE:
                        listener.onStepsClick();
                        return;
                    case SLEEP_TYPE:
                        listener.onSleepClick();
                        return;
                    case DISTANCE_TYPE:
                        listener.onDistanceClick();
                        return;
                    case HEART_RATE_TYPE:
                        listener.onHeartRateClick();
                        return;
                    case CALORIES_TYPE:
                        listener.onCaloriesClick();
                        return;
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
