// Stand-in for the map SDK (no registry serves it): the disk cache root is a directory that must exist.
package com.here.android.mpa.common;

import java.io.File;

public class MapSettings {
    public static boolean setIsolatedDiskCacheRootPath(String path, String intentName) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
