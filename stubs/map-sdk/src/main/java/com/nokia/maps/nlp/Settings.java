// Stand-in for the map SDK (no registry serves it): NLP distances (metres) and store sizes.
package com.nokia.maps.nlp;

public class Settings {
    static double s_samePlaceDistanceThreasholdM = 100;
    static double s_placeCoordinatesNoiseM = 10;
    static int s_findersSize = 10;
    static int s_mroutersSize = 5;
}
