/*
 * Pairs a language's display title with its code. Both are set once by the constructor, and with
 * no setters the object cannot change after that.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class LanguageModel implements Serializable {

    private String language_title;
    private String language_code;

    /**
     * The title is what a list shows; the code is the value other requests carry in their language
     * field.
     */
    public LanguageModel(String language_title, String language_code) {
        this.language_title = language_title;
        this.language_code = language_code;
    }

    public String getLanguage_title() {
        return language_title;
    }

    public String getLanguage_code() {
        return language_code;
    }
}
