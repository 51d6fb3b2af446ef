/*
 * Reply carrying assessment categories as CategoriesList entries with a result flag; the message
 * field has no getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessmentCategoriesListResponse implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<CategoriesList> categories_list;

    public boolean isResult() {
        return result;
    }

    public ArrayList<CategoriesList> getCategories_list() {
        return categories_list;
    }
}
