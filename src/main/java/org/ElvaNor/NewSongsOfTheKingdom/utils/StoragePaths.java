/*
 * Lists storage mount points, starting from the primary external root and the emulated path and
 * then scanning /proc/mounts for more volumes. A mount is added only when it is not already
 * listed, its path is not under an ignored prefix, its device starts with a known source and its
 * filesystem type is allowed. When two mounts share a last path segment, the later one replaces
 * the earlier one.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;


import com.blankj.utilcode.util.LogUtils;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class StoragePaths {
    /**
     * Device prefixes a mount must start with to count as a storage volume.
     */
    private static final String[] sourcePrefixes = {"/dev/block/vold", "/dev/fuse", "/mnt/media_rw"};
    /**
     * Mount paths to skip, matched as prefixes, so "/storage/emulated" excludes every path below
     * it except the entry added at the start.
     */
    private static final String[] ignoredMountPaths = {"/mnt/secure", "/mnt/shell", "/mnt/runtime",
            "/mnt/asec", "/mnt/obb", "/mnt/media_rw/extSdCard", "/mnt/media_rw/sdcard",
            "/mnt/media_rw/ext_sd", "/storage/usbotg", "/storage/emulated",
            "/storage/usbdisk", "/mnt/media_rw/MicroSD", "/mnt/user"};

    /**
     * Filesystem types accepted, matched exactly.
     */
    private static final List<String> allowedFsTypes = Arrays.asList(
            "ext4", "fuse", "vfat", "ntfs", "ext3", "fat32", "exfat", "sdcardfs", "esdfs");
    private static boolean startsWithAny(String[] prefixes, String value) {
        for (String p : prefixes) {
            if (value.startsWith(p)) return true;
        }
        return false;
    }

    /**
     * Returns the text after the last '/', or the whole string if there is none; a path with a
     * trailing slash gives an empty segment.
     */
    private static String lastPathSegment(String path) {
        int sep = path.lastIndexOf('/');
        if (sep > -1) {
            return path.substring(sep + 1);
        } else {
            return path;
        }
    }

    /**
     * Scans from the end, so the most recently added match wins; endsWith is a suffix test, so
     * "1234" also matches "/storage/ABCD-1234".
     */
    private static int findIndexEndingWith(List<String> items, String segment) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).endsWith(segment)) return i;
        }
        return -1;
    }

    public static ArrayList<String> getStorageVolumes() {
        ArrayList<String> storageList = new ArrayList<>();
        // The primary external root always comes first; the emulated path is added unless it is
        // that same root.
        storageList.add(StorageUtils.externalStorageRoot);
        if (!StorageUtils.externalStorageRoot.equals("/storage/emulated/0"))
            storageList.add("/storage/emulated/0");

        LogUtils.i("storageList before", storageList);

        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Each mount line starts with device, mount point and filesystem type
                StringTokenizer tokens = new StringTokenizer(line, " ");
                String mountDevice = tokens.nextToken();
                String mountPath = tokens.nextToken();
                String mountFsType = tokens.nextToken();

                if ( ! storageList.contains(mountPath)
                        && !startsWithAny(ignoredMountPaths, mountPath)
                        && startsWithAny(sourcePrefixes, mountDevice)
                        && allowedFsTypes.contains(mountFsType)) {

                    // A mount with the same last path segment replaces the earlier entry
                    int index = findIndexEndingWith(storageList, lastPathSegment(mountPath));
                    // Example: "/mnt/media_rw/ABCD-1234" (vfat, vold device) is added first; a
                    // later "/storage/ABCD-1234" (fuse) has the same last segment, so it removes
                    // that entry and takes its place.
                    if (index > -1) {
                        // A mount whose segment matches the emulated entry, for example one ending
                        // in "0", is skipped instead of replacing it.
                        if (storageList.get(index).equals("/storage/emulated/0")) continue;
                        storageList.remove(index);
                    }
                    storageList.add(mountPath);
                }
            }
        } catch (IOException ex) {
            // On a read error the list gathered so far is still returned.
            ex.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.i("storageList after", storageList);
        return storageList;
    }
}
