/*
 * Immutable pair of a country code and its display name, both fixed at construction.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

public class Country {

    private final String code;
    private final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
