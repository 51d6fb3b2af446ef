/*
 * Keeps process-wide registries of place finders and routers as newest-first lists, plus a contact
 * list that is loaded in the background. Storing a finder or router puts it at index 0 and evicts
 * the last entry once the size limit in Settings is reached. Removing one fires the place or route
 * listeners for each of its items. Lookups scan from the front, so the newest match wins, and a
 * place's rank is the index of the finder holding it. Contact lookups return null until
 * readContacts has run its task and contacts listeners have been told. Most methods lock the class
 * and the finders list.
 */
package com.nokia.maps.nlp;

import android.content.Context;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.nlp.Intention;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.search.PlaceLink;
import com.nokia.maps.ListenerList;
import com.nokia.maps.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the place finders, routers and contacts used by NLP.
 * The newest finder and router are stored first.
*/
public class NlpFinderCollection
{
    //_______________________________________________________________________________
    //
    // Data Members
    //_______________________________________________________________________________

    private final static ArrayList<PlaceFinder> finders = new ArrayList<PlaceFinder>();
    /**
     * Capacity Settings.s_mroutersSize is enforced only in storeRouter, which evicts the entry at
     * the end of the list.
     */
    private final static  ArrayList<Router> routers = new ArrayList<Router>();


    //_______________________________________________________________________________
    //
    // Contacts Storage
    //_______________________________________________________________________________

    private static ArrayList<ContactsReader.Contact> contacts = null;
    /**
     * Saved by readContacts and read later on the background task, so the task uses whatever
     * context was passed last.
     */
    private static Context context = null;

    /**
     * Fired with the newly read contact list each time the read task completes.
     */
    static final ListenerList contactsListeners = new ListenerList();

    /**
     * Fired with a null source and each place of a finder that removeFinder is about to drop.
     */
    static final ListenerList placeListeners = new ListenerList();
    /**
     * Fired with a null source and each route of a router that removeRouter is about to drop.
     */
    static final ListenerList routeListeners = new ListenerList();

    /**
     * contacts is assigned before the listeners fire, so a listener that calls the lookups below
     * already sees the new list; the Runnable passes itself as source.
     */
    private final static Runnable readContactsTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("here_nlp", "Cache: m_readAllContacts callback");
            contacts = ContactsReader.readAllContacts(context);
            contactsListeners.fire(this, contacts);
        }
    };


    //_______________________________________________________________________________
    //
    // Contacts Methods
    //_______________________________________________________________________________

    static ContactsReader.Contact findContactByName(String name) {
        // Before the background read completes, contacts is null and the lookup returns null.
        if (contacts == null) return null;

        for (ContactsReader.Contact c : contacts) {
            for (String cname : c.names) {
                // A score of 0 or 1 against any of a contact's names counts as a match, and the
                // first contact in list order wins.
                int score = NlpUtils.distance(cname, name);
                if (score < 2) {
                    return c;
                }
            }
        }

        return null;
    }

    static ContactsReader.Contact findContactByNumber(String number) {
        if (contacts == null) return null;

        // The query and each stored number are both normalized before NlpUtils.match; a non-null
        // result means a match.
        String nnumber = NlpUtils.normalize(number);

        for (ContactsReader.Contact c : contacts) {
            for (String cno : c.numbers) {
                String ncno = NlpUtils.normalize(cno);
                if (NlpUtils.match(nnumber, ncno) != null) {
                    return c;
                }
            }
        }

        return null;
    }

    /**
     * Returns the number as stored in c, not its normalized form, so callers get the contact's own
     * spelling; it gives null while contacts is unloaded even when c is given.
     */
    static String findNumberInContact(ContactsReader.Contact c, String number) {
        if (contacts == null) return null;
        if (c == null) return null;

        String nnumber = NlpUtils.normalize(number);

        for (String cno : c.numbers) {
            String ncno = NlpUtils.normalize(cno);
            if (NlpUtils.match(nnumber, ncno) != null) {
                return cno;
            }
        }

        return null;
    }


    /**
     * The context must be set before scheduling, because the task reads the static field rather
     * than a parameter.
     */
    static void readContacts(Context context) {
        NlpFinderCollection.context = context;
        TaskRunner.execute(readContactsTask, "nlp_read_contacts");
    }

    static void addContactsListener(ListenerList.Listener listener) {
        contactsListeners.add(listener);
    }

    //_______________________________________________________________________________
    //
    // Static Methods
    //_______________________________________________________________________________


    synchronized static PlaceFinder findFinderByPlace(Place place) {
        // Invalid places are never searched, and inactive finders are skipped even if they hold
        // the place.
        if (place != null && place.isValid()) {
            synchronized (finders) {
                for (PlaceFinder f : finders) {
                    if (f.isActive() && f.getPlaces().contains(place)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matching uses PlaceLink.equals, and only active finders are searched.
     */
    synchronized static PlaceFinder findFinderByPlaceLink(PlaceLink placeLink) {
        if (placeLink == null) return null;

        synchronized (finders) {

            for (PlaceFinder f : finders) {
                if (f.isActive()) {
                    ArrayList<PlaceLink> placeLinks = f.getPlaceLinks();
                    for (PlaceLink pl : placeLinks) {
                        if (pl.equals(placeLink))
                            return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike the place and place-link lookups, this one does not check isActive.
     */
    synchronized static PlaceFinder findFinderByPlaceName(String name) {
        synchronized (finders) {

            for (PlaceFinder f : finders) {
                for (Place place : f.getPlaces()) {
                    if (place.matchesName(name))
                        return f;
                }
            }
        }
        return null;
    }

    synchronized static PlaceFinder findFinderSupporting(Intention.Field field) {
        synchronized (finders) {
            // getFinders returns the same list object, so the outer lock on finders still covers
            // this loop.
            for (PlaceFinder f : getFinders()) {
                if (f.supports(field))
                    return f;
            }
            return null;
        }
    }

    /**
     * The index is the place's rank: 0 for the newest finder. Inactive finders are counted, so a
     * place held by the third finder returns 2.
     */
    synchronized static int indexOfPlace(Place place) {
        int i = 0;
        if (place != null && place.isValid()) {
            synchronized (finders) {
                for (PlaceFinder f : finders) {
                    if (f.getPlaces().contains(place)) {
                        return i;
                    }
                    i++;
                }
            }
        }
        return -1;
    }


    synchronized static Place findPlaceByName(String name) {
        synchronized (finders) {
            for (PlaceFinder f : finders) {
                for (Place p : f.getPlaces()) {
                    if (p.matchesName(name)) return p;
                }
            }
        }

        return null;
    }

    synchronized static Place findPlaceNear(String name, GeoCoordinate c) {
        // An invalid position yields null rather than a nameless match; a place qualifies only
        // when its name matches and it is within Settings.s_samePlaceDistanceThreasholdM.
        if (!NlpUtils.isValid(c)) {
            return null;
        }

        for (PlaceFinder pf : getFinders()) {
            for (Place p : pf.getPlaces()) {
                if (p.matchesName(name) && c.distanceTo(p.getCoordinate()) < Settings.s_samePlaceDistanceThreasholdM)
                    return p;
            }
        }
        return null;
    }


    /**
     * Returns the live list, not a copy, so a caller that changes it changes the collection.
     */
    synchronized static ArrayList<PlaceFinder> getFinders() {
        return finders;
    }

    synchronized static PlaceFinder getFirstFinder() {
        if (!getFinders().isEmpty()) {
            return (PlaceFinder) getFinders().get(0);
        }
        return null;
    }

    /**
     * The active finder is simply the newest one; isActive is not consulted here.
     */
    synchronized static PlaceFinder getActiveFinder() {
        return getFirstFinder();
    }

    synchronized static PlaceFinder findFinderByField(Intention.Field field) {
        for (PlaceFinder finder : getFinders()) {
            // Fields are compared by reference with ==.
            if (finder.getField() == field) {
                return finder;
            }
        }

        return null;
    }

    synchronized static Place findClosestPlace(List<Place> places) {

        Place closestPlace = null;
        synchronized (finders) {
            // Traced with three finders: currentRank starts at 2. A place in finder 2 is taken,
            // then a place in finder 0 replaces it. Because of <=, a later place of equal rank
            // replaces an earlier one. With an empty list or no known place, the result is null.
            int currentRank = finders.size() - 1;
            for (Place place : places) {
                int rank = indexOfPlace(place);
                if ( (rank != -1) && (rank <= currentRank)) {
                    currentRank = rank;
                    closestPlace = place;
                }
            }
        }
        return closestPlace;
    }

    synchronized static ArrayList<Router> getRouters() {
        return routers;
    }

    synchronized static Router findRouterContaining(Route2 route) {
        for (Router router : getRouters()) {
            for (Route2 r : router.getRoutes()) {
                // Routes are matched by reference identity, not equals.
                if (r == route)
                    return router;
            }
        }
        return null;
    }

    synchronized static Place findPlaceAt(GeoCoordinate coorinate) {
        if (coorinate == null || !coorinate.isValid())
            return null;

        synchronized (finders) {

            for (PlaceFinder finder : finders) {
                List<Place> places = finder.getPlaces();
                // Finders with no place list and places without coordinates are skipped; the first
                // place within Settings.s_placeCoordinatesNoiseM wins.
                if (places == null) continue;

                for (Place place : places) {
                    GeoCoordinate placeGeo = place.getCoordinate();
                    if (placeGeo == null) continue;
                    if (placeGeo.isValid() && placeGeo.distanceTo(coorinate) < Settings.s_placeCoordinatesNoiseM)
                        return place;
                }

            }
        }
        return null;

    }

    synchronized static Route2 findRouteMatching(Route route) {
        for (Router router : getRouters()) {
            for (Route2 route2 : router.getRoutes()) {
                // Returns the first Route2 whose matchesRoute accepts the SDK route, searching the
                // newest routers first.
                if (route2.matchesRoute(route)) {
                    return route2;
                }
            }
        }
        return null;
    }

    synchronized static Router findActiveRouter() {
        for (Router router : getRouters()) {
            for (Route2 route2 : router.getRoutes()) {
                // A router counts as active when any of its routes is both started and active.
                if (route2 != null && route2.isStarted() && route2.isActive()) {
                    return router;
                }
            }
        }
        return null;
    }

    synchronized static Route2 findActiveRoute() {
        for (Router router : getRouters()) {
            for (Route2 route2 : router.getRoutes()) {
                // Uses the same started-and-active test as findActiveRouter, but returns the route
                // itself.
                if (route2 != null && route2.isStarted() && route2.isActive()) {
                    return route2;
                }
            }
        }
        return null;

    }


    synchronized static boolean removePlace(Place place) {

        PlaceFinder finder = findFinderByPlace(place);
        if (finder != null) {
            finder.removePlace(place);
            // A finder that is not the newest is moved to the front by removing and re-storing it,
            // which fires place listeners for its remaining places. The newest finder stays where
            // it is.
            if (getActiveFinder() != finder) {
                NlpFinderCollection.removeFinder(finder);
                NlpFinderCollection.storeFinder(finder);
            }
            return true;
        }

        return false;
    }

    synchronized static boolean removePlaceByName(String name) {
        PlaceFinder finder = findFinderByPlaceName(name);
        if (finder != null) {
            Place place = finder.findPlaceByName(name);
            // The result reports that a finder matched the name, not that a place was removed from
            // it.
            if (place != null) {
                finder.removePlace(place);
            }
            if (getActiveFinder() != finder) {
                NlpFinderCollection.removeFinder(finder);
                NlpFinderCollection.storeFinder(finder);
            }
            return true;

        }
        return false;
    }


    synchronized static void printFinders(boolean verbose) {
        // Nothing is logged unless NLP logging is enabled; verbose mode delegates to each finder's
        // own print.
        if (!NlpImpl.isLoggingEnabled()) return;
        Logger.verbose("here_nlp", "*** PRINT ALL FINDERS:");
        for (PlaceFinder finder : getFinders()) {
            if (verbose)
                finder.print();
            else
                Logger.verbose("here_nlp", String.format(" ID:%d Subject:[%s]", finder.getId(), finder.getSubject()));
        }
    }

    synchronized static boolean removeFinder(PlaceFinder finder) {
        if (finder == null)
            return false;
        Logger.verbose("here_nlp", "*** Remove finder:" + finder.getId() + ":" + finder.getSubject());
        // Listeners fire before the list changes. The result is List.remove's, so it is false when
        // the finder was not stored.
        for (Place place : finder.getPlaces()) {
           placeListeners.fire(null, place);
        }
        boolean removed = finders.remove(finder);
        return removed;

    }

    synchronized static boolean removeRouter(Router router) {
        if (router == null)
            return false;
        // Route listeners fire before the router leaves the list, mirroring removeFinder.
        for (Route2 route : router.getRoutes()) {
            routeListeners.fire(null, route);
        }
        boolean removed = routers.remove(router);
        return removed;

    }

    synchronized static boolean clearAll() {
        boolean cleared = false;
        // Reports whether either list held anything before clearing; no listeners fire, and
        // contacts are left untouched.
        if (finders.isEmpty() == false || routers.isEmpty() == false) {
            cleared = true;
        }
        finders.clear();
        routers.clear();
        return cleared;
    }

    static void addPlaceListener(ListenerList.Listener listener) {
        placeListeners.add(listener);
    }

    static void addRouteListener(ListenerList.Listener listener) {
        routeListeners.add(listener);
    }


    synchronized static void storeFinder(PlaceFinder finder) {
        // Finders that NlpUtils.isValid rejects are ignored.
        if (!NlpUtils.isValid(finder)) {
            return;
        }
        synchronized (finders) {
            // A stored finder is taken out so it can move to the front. Otherwise, when the list
            // is full, its last entry is evicted through removeFinder so that listeners fire; for
            // example, with limit 5 and five stored, index 4 goes and the new finder lands at 0.
            if (finders.contains(finder)) {
                removeFinder(finder);
            } else if (finders.size() == Settings.s_findersSize) {
                removeFinder(finders.get(Settings.s_findersSize - 1));
            }

            Logger.debug("here_nlp", "Collection:Store finder:" + finder.getSubject() + " id:" + finder.getId() + " Size:" + finder.getSize());

            finders.add(0, finder);

            // Prints all finders in verbose mode after every store, subject to the logging check.
            NlpFinderCollection.printFinders(true);

        }
    }

    synchronized static  void storeRouter(Router router) {


        if (router.isDuplicate()) {
            // A duplicate is replaced by the stored router holding its route, which moves to the front
            router = findRouterContaining(router.getRoute());
            if (NlpUtils.isValid(router)) {
                routers.remove(router);
            }
        }
        // If no stored router holds the duplicate's route, router is not valid here and nothing is
        // stored.
        if (NlpUtils.isValid(router)) {
            // A re-stored router has already been removed, so it does not count toward the limit;
            // the router evicted from the end goes through removeRouter so route listeners fire.
            if (routers.size() == Settings.s_mroutersSize) {
                removeRouter(routers.get(Settings.s_mroutersSize - 1));
            }
            routers.add(0, router);
        }
    }

}
