package org.ElvaNor.NewSongsOfTheKingdom.utils;

import java.util.UUID;

/**
 * Ids of records made on this device (playlists), unique across the user's devices.
 */
public class IdGenerator {
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
