/*
 * Holds an email and a language code for a forgotten-password request, with plain getters and
 * setters.
 */
package com.torvobex.transportcompany.driverconsole.model;

public class ForgotPassModelRequest {

    private String email;
    /**
     * Under field-name serialization the mixed-case name becomes the key exactly as written.
     */
    private String lang_Code;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLang_Code() {
        return lang_Code;
    }

    public void setLang_Code(String lang_Code) {
        this.lang_Code = lang_Code;
    }
}
