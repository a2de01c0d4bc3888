package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * The id of this installation's device, sent as client id where no user is signed in. It is kept
 * in the app's preferences and, once storage may be written, in a file on shared storage, so that
 * a reinstall finds the same id again.
 */
public final class DeviceIdStore {
    private static final String PREFS = "device_id";
    private static final String KEY = "id";
    private static final String FILE = ".nsk_device_id";
    private static DeviceIdStore instance;

    private String id;

    private DeviceIdStore() {
    }

    public static synchronized DeviceIdStore getInstance() {
        if (instance == null) {
            instance = new DeviceIdStore();
        }
        return instance;
    }

    /** The device id; made on first use from ANDROID_ID, or a random UUID when there is none. */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(id)) {
            id = prefs().getString(KEY, null);
            if (TextUtils.isEmpty(id)) {
                id = readFile();
            }
            if (TextUtils.isEmpty(id)) {
                @SuppressLint("HardwareIds")
                String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                id = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
            }
            prefs().edit().putString(KEY, id).apply();
        }
        return id;
    }

    /**
     * Called once storage permission has been answered: an id left on shared storage by an
     * earlier install wins over a new one; otherwise the current id is written there.
     */
    public synchronized void syncWithStorage() {
        String stored = readFile();
        if (!TextUtils.isEmpty(stored)) {
            id = stored;
            prefs().edit().putString(KEY, id).apply();
        } else {
            FileIOUtils.writeFileFromString(file(), getDeviceId());
        }
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, 0);
    }

    private static File file() {
        return new File(Environment.getExternalStorageDirectory(), FILE);
    }

    private static String readFile() {
        File file = file();
        if (!file.canRead()) {
            return null;
        }
        String text = FileIOUtils.readFile2String(file);
        return text == null ? null : text.trim();
    }
}
