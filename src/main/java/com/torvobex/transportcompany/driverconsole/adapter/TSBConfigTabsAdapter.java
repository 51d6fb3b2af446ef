/*
 * Shows tab entries as rows of an icon and a label. Tapping a row's container smooth-scrolls the
 * attached RecyclerView to that row. The adapter captures its RecyclerView in
 * onAttachedToRecyclerView, and the click handler depends on that reference, so clicks work only
 * after attachment. The holder also provides showText and hideText, which animate the icon scale
 * and switch the label's visibility and the icon's tint. Nothing in this adapter calls them, so
 * outside code decides how a selected row looks.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.TabModel;

import java.util.List;

public class TSBConfigTabsAdapter extends RecyclerView.Adapter<TSBConfigTabsAdapter.ViewHolder> {
    private RecyclerView parentRecycler;
    private List<TabModel> data;
    private int pos;

    public TSBConfigTabsAdapter(List<TabModel> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so row clicks can scroll this same list; the field is null until attachment.
        parentRecycler = recyclerView;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_tab_tm_config, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binding sets only the icon and the label text, so label visibility and icon tint stay as
     * showText or hideText last left them on this holder.
     */
    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
        final int colorDeselected = ContextCompat.getColor(holder.itemView.getContext(), R.color.light_Grey);

        holder.imageView.setImageResource(data.get(position).getIcon());
        holder.textView.setText(data.get(position).getTitle());


    }

    @Override public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.rv_image);
            textView = itemView.findViewById(R.id.rv_text);
            // The listener sits on the inner container rather than on itemView, so a tap counts
            // only when it lands inside that layout.
            itemView.findViewById(R.id.linear_main_layout).setOnClickListener(this);
        }

        public void showText() {
            ((View) imageView.getParent()).getHeight();
            int cnHeight = textView.getHeight();
            int cnNewHeight = imageView.getHeight();

            // The pivot is at 20% of the width and at the top edge. On a 100 px wide icon, scaling
            // to 1.1 adds 2 px on the left and 8 px on the right, and all vertical growth goes
            // downward.
            imageView.setPivotX(imageView.getWidth() * 0.2f);
            imageView.setPivotY(0);

            // The label appears and the white tint is applied only when the 200 ms scale-up ends
            // normally through withEndAction. If another animation on the image cancels this one,
            // the end action does not run.
            imageView.animate().scaleX(1.1f).withEndAction(new Runnable() {
                @Override public void run() {
                    textView.setVisibility(View.VISIBLE);
                    imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.White));
                }
            }).scaleY(1.1f).setDuration(200).start();
        }

        public void hideText() {
                // Unlike showText, hiding acts at once: the label turns INVISIBLE, keeping its
                // space, and the tint clears before the 200 ms scale-down starts.
                textView.setVisibility(View.INVISIBLE);
                imageView.clearColorFilter();
                imageView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();

        }

        @Override public void onClick(View v) {
            // Uses the holder's current adapter position, so the scroll target follows the row
            // even if the list has shifted since it was bound.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
