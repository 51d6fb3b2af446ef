/*
 * Holds one category's numeric id and name, which are read only through getters.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One assessment category, an element of "categories_list".
 */
public class CategoriesList implements Serializable {

    /**
     * The id is an int here, while the category request sends it as a String.
     */
    private int category_id;
    private String category_name;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
