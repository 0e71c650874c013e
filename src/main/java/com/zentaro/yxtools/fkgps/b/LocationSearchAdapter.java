/*
 * Binds a mixed list of AMap GeocodeAddress and Places AutocompletePrediction objects to plain
 * padded TextViews built in code, with one view type and no layout file. The constructor keeps the
 * caller's list itself, so the owner changes that list and then notifies the adapter. A tap passes
 * the row's current adapter position to the single registered listener, which looks the item up in
 * the same list.
 */
package com.zentaro.yxtools.fkgps.b;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

/**
 * Lists the search results, AMap addresses or Places predictions, one line each, and reports
 * the tapped position.
 */
public class LocationSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> list;
    private ClickSearchItemListener listener;

    public LocationSearchAdapter(List<Object> list) {
        this.list = list;
    }

    public void setOnClickSearchItemListener(ClickSearchItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // This is 12 dp in pixels, truncated by the int cast: at density 1.5 it is exactly 18, and
        // at density 1.33 it is 15.96, which becomes 15.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Object item = list.get(position);
        TextView textView = (TextView) holder.itemView;
        if (item instanceof GeocodeAddress) {
            textView.setText(((GeocodeAddress) item).getFormatAddress());
        } else {
            textView.setText(((AutocompletePrediction) item).getFullText(null));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than taken from the bind, so it
                    // stays right after inserts or removals. It can be NO_POSITION (-1) while a
                    // layout is pending, and the listener gets that value as is.
                    listener.onClickSearchItemListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ClickSearchItemListener {
        void onClickSearchItemListener(int position);
    }
}
