// Stand-in for the map SDK (no registry serves it): what a spoken request asks for.
package com.here.android.mpa.nlp;

public class Intention {
    public enum Field { PLACE, CONTACT }
}
