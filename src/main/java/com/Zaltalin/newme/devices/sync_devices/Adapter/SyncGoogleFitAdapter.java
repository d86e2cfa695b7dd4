/*
 * Fills a list of Google Fit data sources, one row per GoogleFitSource, and shows a check icon on
 * each row whose package matches the selected package. Callers set the list with setSources and
 * the selection with setSourceChecked, and each call redraws the list. A row tap goes through
 * ViewHolder.onClick to the AdapterListener with the tapped source's package. The adapter does not
 * change the selection itself, so the check only moves when the caller passes the selection back
 * through setSourceChecked.
 */
package com.Zaltalin.newme.devices.sync_devices.Adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.devices.sync_devices.Data.GoogleFitSource;

import java.util.ArrayList;

public class SyncGoogleFitAdapter extends BaseAdapter {

    /**
     * Receives the package of the tapped row's source.
     */
    public interface AdapterListener {
        void onSourceChecked(String sourceSelected);
    } 

    private final LayoutInflater inflater;

    /**
     * Starts empty so getCount returns 0 before setSources; setSources stores the caller's list
     * itself.
     */
    private ArrayList<GoogleFitSource> sources = new ArrayList<>();

    /**
     * Package compared against each row's source when the row is drawn; setSourceChecked replaces
     * it.
     */
    private String selectedSourcePkg = "";
    
    private AdapterListener listener;

    public SyncGoogleFitAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setSources(ArrayList<GoogleFitSource> sources) {
        this.sources = sources;
        notifyDataSetChanged();
    }

    public void setSourceChecked(String selectedSourcePkg) {
        this.selectedSourcePkg = selectedSourcePkg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public Object getItem(int position) {
        return sources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the source object's hashCode widened to long.
        return sources.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // A recycled row already holds its ViewHolder in its tag, so the views are looked up
            // only once per inflated row.
            if (convertView != null)
                holder = (ViewHolder) convertView.getTag();
            else {
                // Inflated without a parent view.
                convertView = inflater.inflate(R.layout.newme_row_item_select_sources, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.setSource(sources.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        @BindView(R.id.newme_tv_label)
        AppCompatTextView newme_tv_label;
        @BindView(R.id.newme_iv_check)
        AppCompatImageView newme_iv_check;

        private GoogleFitSource source;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            convertView.setOnClickListener(this);
        }

        void setSource(GoogleFitSource source) {
            this.source = source;

            if (newme_tv_label != null)
                newme_tv_label.setText(source.getTitle());

            if (newme_iv_check != null) {
                // TextUtils.equals treats two nulls as equal and a null against a non-null as
                // different.
                boolean selected = TextUtils.equals(source.getPackageSource(), selectedSourcePkg);
                // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout
                // whether or not they are checked.
                newme_iv_check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // source is null only before the first setSource call.
            if (source != null) {
                listener.onSourceChecked(source.getPackageSource());
            }
        }
    }
}
