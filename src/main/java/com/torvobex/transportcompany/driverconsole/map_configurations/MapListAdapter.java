/*
 * ArrayAdapter that draws one row per MapPackage, showing its title and its size in MB. A download
 * icon appears for packages that are not installed and a delete icon for installed ones. Packages
 * with children show no icon. Row views are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.torvobex.transportcompany.driverconsole.map_configurations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.here.android.mpa.odml.MapPackage;
import com.torvobex.transportcompany.driverconsole.R;

import java.util.List;

public class MapListAdapter extends ArrayAdapter {
    Context context;
    /**
     * ArrayAdapter keeps this same list as its backing store, so clear and addAll on the adapter
     * also change the list getView reads.
     */
    List<MapPackage> mapPackageList;

    public MapListAdapter(@NonNull Context context, int resource, List<MapPackage> mapPackageList) {
        super(context, resource, mapPackageList);
        this.context = context;
        this.mapPackageList = mapPackageList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated only when there is no recycled view to reuse; otherwise the cached
        // holder avoids repeated findViewById calls.
        if (view == null) {
            // Always inflates single_item_map_list, whatever resource was given to the
            // constructor; with a null root, attachToRoot has no effect.
            view = LayoutInflater.from(context).inflate(R.layout.single_item_map_list, null, true);
            viewHolder = new ViewHolder();
            viewHolder.title_tv = view.findViewById(R.id.title_tv);
            viewHolder.size_tv = view.findViewById(R.id.size_tv);
            viewHolder.download_iv = view.findViewById(R.id.download_iv);
            viewHolder.delete_iv = view.findViewById(R.id.delete_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MapPackage mapPackage = mapPackageList.get(position);
        viewHolder.title_tv.setText(mapPackage.getTitle());
        // For example, getSize(5120) gives 5 and shows "5 MB". Integer division truncates, so
        // sizes under 1024 show "0 MB".
        viewHolder.size_tv.setText(getSize(mapPackage.getSize()) + " MB");

        // Packages with children show neither a download nor a delete icon.
        if (isChildrenAvailable(mapPackage)) {
            viewHolder.download_iv.setVisibility(View.GONE);
            viewHolder.delete_iv.setVisibility(View.GONE);
        } else {
            // States other than NOT_INSTALLED and INSTALLED show neither icon.
            if (!isChildrenAvailable(mapPackage) && isReadyToDownload(mapPackage.getInstallationState())) {
                viewHolder.download_iv.setVisibility(View.VISIBLE);
                viewHolder.delete_iv.setVisibility(View.GONE);
            } else if (!isChildrenAvailable(mapPackage) && isDownloaded(mapPackage.getInstallationState())) {
                viewHolder.download_iv.setVisibility(View.GONE);
                viewHolder.delete_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.download_iv.setVisibility(View.GONE);
                viewHolder.delete_iv.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public boolean isChildrenAvailable(MapPackage mapPackage) {
        if (mapPackage.getChildren().size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isReadyToDownload(MapPackage.InstallationState state) {
        if (state == MapPackage.InstallationState.NOT_INSTALLED) {
            return true;
        }
        return false;
    }

    public boolean isDownloaded(MapPackage.InstallationState state) {
        if (state == MapPackage.InstallationState.INSTALLED) {
            return true;
        }
        return false;
    }

    // Converts a size in KB to MB.
    public long getSize(long size) {
        return size / 1024;
    }

    class ViewHolder {
        TextView title_tv, size_tv;
        ImageView download_iv, delete_iv;
    }
}
