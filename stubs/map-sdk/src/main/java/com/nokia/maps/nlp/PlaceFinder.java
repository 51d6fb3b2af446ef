// Stand-in for the map SDK (no registry serves it): the places (and links) found for one NLP subject.
package com.nokia.maps.nlp;

import com.here.android.mpa.nlp.Intention;
import com.here.android.mpa.search.PlaceLink;
import com.nokia.maps.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlaceFinder {
    private static int lastId;
    private final int id = ++lastId;
    private final String subject;
    private final Intention.Field field;
    private final List<Place> places;
    private final ArrayList<PlaceLink> placeLinks;

    public PlaceFinder(String subject, Intention.Field field, List<Place> places, List<PlaceLink> placeLinks) {
        this.subject = subject;
        this.field = field;
        this.places = new ArrayList<>(places);
        this.placeLinks = new ArrayList<>(placeLinks);
    }

    /** A finder is active while it still holds places. */
    boolean isActive() {
        return !places.isEmpty();
    }

    List<Place> getPlaces() {
        return places;
    }

    ArrayList<PlaceLink> getPlaceLinks() {
        return placeLinks;
    }

    boolean supports(Intention.Field f) {
        return field == f;
    }

    Intention.Field getField() {
        return field;
    }

    void removePlace(Place place) {
        places.remove(place);
    }

    Place findPlaceByName(String name) {
        for (Place p : places) {
            if (p.matchesName(name)) return p;
        }
        return null;
    }

    void print() {
        Logger.verbose("here_nlp", " ID:" + id + " Subject:[" + subject + "] Field:" + field + " Places:" + places.size());
    }

    int getId() {
        return id;
    }

    String getSubject() {
        return subject;
    }

    int getSize() {
        return places.size();
    }
}
