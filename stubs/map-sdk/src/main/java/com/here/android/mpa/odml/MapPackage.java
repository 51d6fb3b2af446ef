// Stand-in for the map SDK (no registry serves it): a region of offline map data; leaves are installed.
package com.here.android.mpa.odml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapPackage {
    public enum InstallationState { NOT_INSTALLED, PARTIALLY_INSTALLED, INSTALLED }

    private final int id;
    private final String title;
    private final long size;
    private final List<MapPackage> children;
    private MapPackage parent;
    boolean installed;

    /** size in KB, for a leaf; a region's size is the sum of its leaves. */
    MapPackage(int id, String title, long size, MapPackage... children) {
        this.id = id;
        this.title = title;
        this.size = size;
        this.children = Arrays.asList(children);
        for (MapPackage child : children) child.parent = this;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        long total = 0;
        for (MapPackage leaf : leaves()) total += leaf.size;
        return total;
    }

    public List<MapPackage> getChildren() {
        return children;
    }

    public MapPackage getParent() {
        return parent;
    }

    public InstallationState getInstallationState() {
        List<MapPackage> leaves = leaves();
        int count = 0;
        for (MapPackage leaf : leaves) if (leaf.installed) count++;
        return count == 0 ? InstallationState.NOT_INSTALLED
                : count == leaves.size() ? InstallationState.INSTALLED : InstallationState.PARTIALLY_INSTALLED;
    }

    List<MapPackage> leaves() {
        List<MapPackage> out = new ArrayList<>();
        if (children.isEmpty()) out.add(this);
        for (MapPackage child : children) out.addAll(child.leaves());
        return out;
    }

    MapPackage find(int packageId) {
        if (id == packageId) return this;
        for (MapPackage child : children) {
            MapPackage found = child.find(packageId);
            if (found != null) return found;
        }
        return null;
    }
}
