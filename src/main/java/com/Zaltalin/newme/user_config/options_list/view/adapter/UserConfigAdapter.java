/*
 * Feeds a RecyclerView with the settings list. Header and option rows come from the given ListItem
 * list, and one extra row after them always shows a logout button. View types are layout resource
 * ids, so onCreateViewHolder inflates the type directly and switches on it to choose the holder.
 * Taps on option rows and on the logout row both reach one OnOptionsClickListener as an option id,
 * and the logout row sends its string resource id.
 */
package com.Zaltalin.newme.user_config.options_list.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;
import com.Zaltalin.newme.user_config.options_list.model.ConfigOption;

import java.util.List;

public class UserConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final int logoutTextColor;
    /**
     * May be null; getItemsSize then counts it as empty, which leaves only the logout row.
     */
    private List<ListItem> bunchOfItems;
    private OnOptionsClickListener onOptionsClickListener;


    public UserConfigAdapter(Context context, List<ListItem> bunchOfItems) {
        this.bunchOfItems = bunchOfItems;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Resolved once here and handed to every logout holder this adapter creates.
        logoutTextColor = ContextCompat.getColor(context, R.color.newme_color_general_black);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated as is;
        // passing false leaves attaching the row to the RecyclerView.
        View view = layoutInflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.newme_item_user_config_option:
                final OptionViewHolder optionViewHolder = new OptionViewHolder(view);
                optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not when the holder is
                        // created, because holders are reused for different rows; NO_POSITION
                        // means the holder has no current adapter position, for example while
                        // updates are pending.
                        int position = optionViewHolder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION && onOptionsClickListener != null) {
                            // The cast relies on this listener being attached only to holders of
                            // the option layout, which getItemViewType assigns to every non-header
                            // item.
                            OptionItem item = (OptionItem) bunchOfItems.get(position);
                            ConfigOption option = item.getItem();
                            onOptionsClickListener.onOptionsClicked(option.id);
                        }
                    }
                });
                return optionViewHolder;
            case R.layout.newme_item_user_config_header:
                return new HeaderViewHolder(view);
            // Any other type, here the entry button layout used for the trailing row, becomes the
            // logout holder.
            default:
                LogoutViewHolder logoutViewHolder = new LogoutViewHolder(view, logoutTextColor);
                logoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOptionsClickListener != null) {
                            onOptionsClickListener.onOptionsClicked(R.string.newme_user_config_logout_option);
                        }
                    }
                });
                return logoutViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The trailing logout row sits at position equal to the list size and needs no binding, so
        // it is skipped.
        if (position < getItemsSize()) {
            ListItem item = bunchOfItems.get(position);
            if (item.getType() == ListItem.TYPE_HEADER) {
                // The divider flag is set on every bind because holders are recycled and may still
                // carry the previous row's setting.
                NewMeListDividerItemDecoration.setHasDivider(viewHolder.itemView, false);
                String headerTitle = (String) item.getItem();
                ((HeaderViewHolder) viewHolder).bindTo(headerTitle, position);
            } else if (item.getType() == ListItem.TYPE_OPTIONS) {
                ConfigOption option = (ConfigOption) item.getItem();
                // Options marked as the last one get no divider; all other options get one.
                NewMeListDividerItemDecoration.setHasDivider(viewHolder.itemView, !option.isTheLastOne());
                ((OptionViewHolder) viewHolder).bindTo(option, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list for the logout row. For example, a header and two options give 4,
        // with the logout row at position 3; a null list gives 1.
        return getItemsSize() + 1;
    }

    private int getItemsSize() {
        return bunchOfItems != null ? bunchOfItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position < getItemsSize()) {
            if (bunchOfItems.get(position).getType() == ListItem.TYPE_HEADER) {
                viewType = R.layout.newme_item_user_config_header;
            } else {
                viewType = R.layout.newme_item_user_config_option;
            }
        } else {
            // Only the single row past the list, which getItemCount allows, reaches this branch
            // and uses the button layout.
            viewType = R.layout.newme_item_entry_button;
        }
        return viewType;
    }

    /**
     * Can be set or replaced at any time, because the click handlers read this field when a tap
     * happens; holders created earlier therefore use the new listener.
     */
    public void setOnOptionsClickListener(OnOptionsClickListener onOptionsClickListener) {
        this.onOptionsClickListener = onOptionsClickListener;
    }


    public interface OnOptionsClickListener {
        void onOptionsClicked(int optionId);
    }

    /**
     * Holds the trailing logout button. Its colour, background and text are set once when the
     * holder is created, so bindTo has nothing to do.
     */
    static class LogoutViewHolder extends NewMeBaseViewHolder<Void> {
        @BindView(R.id.newme_btn) Button newme_btn;

        LogoutViewHolder(View itemView, int logoutTextColor) {
            super(itemView);
            newme_btn.setTextColor(logoutTextColor);
            newme_btn.setBackgroundResource(R.drawable.newme_selector_button_gray_stroke);
            newme_btn.setText(R.string.newme_user_config_logout_option);
        }

        @Override
        public void bindTo(Void param, int position) {

        }
    }

    static class OptionViewHolder extends NewMeBaseViewHolder<ConfigOption> {
        @BindView(R.id.item_user_config_option_label) TextView item_user_config_option_label;

        OptionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(ConfigOption option, int position) {
            item_user_config_option_label.setText(option.label);
        }
    }

    static class HeaderViewHolder extends NewMeBaseViewHolder<String> {
        @BindView(R.id.item_user_config_header_label) TextView item_user_config_header_label;

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(String headerTitle, int position) {
            item_user_config_header_label.setText(headerTitle);
        }


    }

}
