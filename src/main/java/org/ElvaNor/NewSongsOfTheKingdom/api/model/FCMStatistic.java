/*
 * Holds one integer status that has a getter but no setter.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

public class FCMStatistic {

    private int status;

    public int getStatus() {
        return status;
    }
}
