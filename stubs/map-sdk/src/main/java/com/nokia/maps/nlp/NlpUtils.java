// Stand-in for the map SDK (no registry serves it): name distance, phone-number matching, validity checks.
package com.nokia.maps.nlp;

import com.here.android.mpa.common.GeoCoordinate;

public class NlpUtils {
    /** Levenshtein edit distance, ignoring case. */
    static int distance(String a, String b) {
        a = a.toLowerCase();
        b = b.toLowerCase();
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int replace = prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, replace);
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    /** The digits of a phone number without leading zeros (trunk or international prefix). */
    static String normalize(String number) {
        return number == null ? "" : number.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    /** Two normalized numbers match when the longer ends with the shorter (a dropped prefix); gives the shorter, or null. */
    static String match(String a, String b) {
        String shorter = a.length() <= b.length() ? a : b;
        String longer = shorter == a ? b : a;
        return !shorter.isEmpty() && longer.endsWith(shorter) ? shorter : null;
    }

    static boolean isValid(GeoCoordinate coordinate) {
        return coordinate != null && coordinate.isValid();
    }

    static boolean isValid(PlaceFinder finder) {
        return finder != null;
    }

    static boolean isValid(Router router) {
        return router != null;
    }
}
