package org.ElvaNor.NewSongsOfTheKingdom.entity;

import java.util.List;

/**
 * A hotline of one country: its name, country code (which names its flag) and one or more phone
 * numbers.
 */
public class GospelHotline {

    private String name;
    private String country;
    private List<String> phone;

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public List<String> getPhone() {
        return phone;
    }
}
