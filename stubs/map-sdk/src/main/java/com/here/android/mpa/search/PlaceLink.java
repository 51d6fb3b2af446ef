// Stand-in for the map SDK (no registry serves it): a link to a search result (compared by identity).
package com.here.android.mpa.search;

public class PlaceLink {
}
