// Stand-in for the map SDK (no registry serves it): a marker with a text label.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

public class MapLabeledMarker extends MapMarker {
    private float fontScalingFactor = 1f;
    private String labelLanguage;
    private String labelText;

    public MapLabeledMarker(GeoCoordinate coordinate) {
        super(coordinate);
    }

    public void setFontScalingFactor(float factor) {
        fontScalingFactor = factor;
    }

    public void setLabelText(String language, String text) {
        labelLanguage = language;
        labelText = text;
    }

    public String getLabelText(String language) {
        return language.equals(labelLanguage) ? labelText : null;
    }
}
