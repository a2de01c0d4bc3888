/*
 * Works out where the app keeps its files among the device's storage volumes and answers
 * free-space questions about them. The package's files path and the external root are fixed at
 * class load. storageRootPath is resolved lazily, once, through getStorageRoot.
 * saveDefaultStoragePath writes the chosen "path" and "targetPath" to the "STORAGE_SETTING"
 * preferences. The getInstance singleton only caches two free-space readings, and directories that
 * could not be created are recorded in "StorageStateUtil".
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.StorageInfo;

public class StorageUtils {
   private static StorageUtils instance;
   private static final String appFilesPath;
   public static final String externalStorageRoot;
   private static boolean initialized;
   private static String storageRootPath;
   public static boolean scopedStorage;
   private double rootFreeSpace;
   private double storageFreeSpace;

   static {
      appFilesPath = "Android/data/" + App.getAppContext().getPackageName() + "/files";
      externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
      scopedStorage = true;
   }

   /**
    * With no saved "path", it picks the first listed volume other than the external root whose
    * Music folder exists and holds files, and saves it as both "path" and "targetPath". If none
    * qualifies, both fall back to the external root. With a saved path only "targetPath" changes:
    * it is the saved path while its volume is mounted, else the external root.
    */
   public static void saveDefaultStoragePath() {
      ArrayList<StorageInfo> storageInfos = buildStorageList(false);
      PreferenceStore ps = new PreferenceStore("STORAGE_SETTING");
      String storage = ps.readString("path", "");
      if (storage.equals("")) {
         // 没有配置存储，设置默认的目录
         for (StorageInfo info : storageInfos) {
            // 先判断非外部是否有的
            if (info.getPath().equals(externalStorageRoot)) {
               continue;
            }
            // 如果细分的路径有歌曲，就使用细分的路径
            String defaultStoragePath = info.getPath();
            defaultStoragePath = defaultStoragePath + "/" + Environment.DIRECTORY_MUSIC;
            File f = new File(defaultStoragePath);
            if (f.exists() && FileUtils.containsFiles(f)) {
               SharedPreferences.Editor editor = ps.editor();
               editor.putString("path", info.getPath());
               editor.putString("targetPath", info.getPath());
               editor.apply();
               return;
            }
         }
         SharedPreferences.Editor editor = ps.editor();
         editor.putString("path", externalStorageRoot);
         editor.putString("targetPath", externalStorageRoot);
         editor.apply();
      } else {
         SharedPreferences.Editor editor = ps.editor();
         String state = Environment.getExternalStorageState(new File(storage));
         if (Environment.MEDIA_MOUNTED.equals(state)) {
            editor.putString("targetPath", storage);
            editor.apply();
         } else {
            editor.putString("targetPath", externalStorageRoot);
            editor.apply();
         }
      }
   }

   /**
    * StatFs fails for a missing or unreadable path; the exception is swallowed and 0.0 returned,
    * which callers read as no space. getFreeSpace behaves the same way.
    */
   private static double getTotalSpace(String mountRoot) {
      double total = 0.0;

      try {
         StatFs statFs = new StatFs(mountRoot);
         total = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
      } catch (Exception e) {
      }

      return total;
   }

   private static double getFreeSpace(String mountDir) {
      double free = 0.0;

      try {
         StatFs statFs = new StatFs(mountDir);
         free = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
      } catch (Exception e) {
      }

      return free;
   }

   public static String getPublicDirectoryPath(String type) {
      return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
   }

   public static StorageUtils getInstance() {
      if (instance == null) {
         instance = new StorageUtils();
      }

      return instance;
   }

   /**
    * Cuts the path at the first "Android", or at "NewSongs" when there is none, and keeps the
    * prefix. For example, "/storage/ABCD-1234/Android/data/x/files" gives "/storage/ABCD-1234/". A
    * path containing neither comes back whole.
    */
   private static String getMountRoot(String file) {
      if (file == null) {
         return null;
      } else {
         String[] filterArr = file.contains("Android") ? file.split("Android") : file.split("NewSongs");
         return filterArr[0];
      }
   }

   public static ArrayList<StorageInfo> getAllStorages() {
      return buildStorageList(true);
   }

   /**
    * Only the second list entry is considered, and an entry not already inside this package gets
    * the app files path appended. The directory must be mounted while scopedStorage holds, and
    * must exist or be creatable. A creation failure is recorded with reportBadPath. Every failing
    * case, including a list of fewer than two entries, returns null.
    */
   private static String pickWritableDir(List<String> volumes) {
      if (volumes != null && volumes.size() > 1) {
         File appSpaceRoot;
         if (!volumes.get(1).contains(App.getAppContext().getPackageName())) {
            appSpaceRoot = new File(volumes.get(1) + "/" + appFilesPath);
         } else {
            appSpaceRoot = new File(volumes.get(1));
         }

         if (!scopedStorage || "mounted".equals(androidx.core.os.EnvironmentCompat.getStorageState(appSpaceRoot))) {
            if (appSpaceRoot.exists() || appSpaceRoot.mkdirs()) {
               return appSpaceRoot.getAbsolutePath();
            }

            reportBadPath(appSpaceRoot.getAbsolutePath());
         }
      }

      return null;
   }

   @TargetApi(19)
   private static void initStorageRoot() {
      ArrayList<String> volumes = new ArrayList();
      if (scopedStorage) {
         File[] externalFilesDirs = App.getAppContext().getExternalFilesDirs(null);
         File[] dirs = externalFilesDirs;
         int count = externalFilesDirs.length;

         for(int i = 0; i < count; ++i) {
            File f = dirs[i];
            if (f != null) {
               volumes.add(f.getAbsolutePath());
            }
         }

         String storagePath = pickWritableDir(volumes);
         if (storagePath != null) {
            storageRootPath = storagePath;
            return;
         }
      }

      // When the app-specific directories give nothing, the StoragePaths volume list is tried;
      // storageRootPath stays null if that fails too.
      volumes = StoragePaths.getStorageVolumes();
      storageRootPath = pickWritableDir(volumes);
   }

   private static ArrayList<StorageInfo> buildStorageList(boolean needCalcCapacity) {
      if (scopedStorage) {
         // The result is not used. The call relies on Context.getExternalFilesDir creating the
         // app's Music directory when needed.
         App.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
      }

      ArrayList<StorageInfo> storageInfos = new ArrayList();
      ArrayList<String> paths = StoragePaths.getStorageVolumes();
      String storage = pickWritableDir(paths);
      // When the second volume cannot be used and there are more than two, it is dropped; with
      // exactly two it stays, and the existence check below filters it.
      if (storage == null && paths.size() > 2) {
         paths.remove(1);
      }

      for(int i = 0; i < paths.size(); ++i) {
         StorageInfo info = new StorageInfo();
         String path = paths.get(i);
         if (needCalcCapacity) {
            // Capacities are in GiB, measured on the bare volume path before any app path is
            // appended.
            double allCapacity = getTotalSpace(path) / 1024.0 / 1024.0 / 1024.0;
            double freeCapacity = getFreeSpace(path) / 1024.0 / 1024.0 / 1024.0;
            info.setAllCapacity((float)allCapacity);
            info.setFreeCapacity((float)freeCapacity);
         }

         // Under scoped storage, each volume except the external root is listed by its app files
         // directory, and skipped when that directory does not exist.
         if (!path.equals(externalStorageRoot) && scopedStorage) {
            path = path + "/" + appFilesPath;
            File f = new File(path);
            if (!f.exists()) {
               continue;
            }
         }

         info.setPath(path);
         storageInfos.add(info);
      }

      return storageInfos;
   }

   private static void reportBadPath(String badPath) {
      if (badPath != null) {
         saveBadPath(badPath);
      }
   }

   private static void saveBadPath(String badPath) {
      PreferenceStore ps = new PreferenceStore("StorageStateUtil");
      // Writes only when nothing is recorded yet or the path differs from the last one, so
      // repeated failures on one path write once.
      if (!ps.readBoolean("badPathSent", false) || !ps.readString("badPath", "").equals(badPath)) {
         SharedPreferences.Editor editor = ps.editor();
         editor.putBoolean("badPathSent", true);
         editor.putString("badPath", badPath);
         editor.apply();
      }
   }

   /**
    * The first call with no root runs initStorageRoot and sets initialized. A failed lookup is
    * therefore not retried, and later calls return null; an empty path counts as missing.
    */
   public String getStorageRoot() {
      if (storageRootPath == null || storageRootPath.length() == 0) {
         if (!initialized) {
            initStorageRoot();
            initialized = true;
         }

         if (storageRootPath == null) {
            return null;
         }
      }

      return storageRootPath;
   }

   public boolean hasEnoughExternalSpace(double size) {
      // 0.0 means not yet measured, so a volume with no free space is measured again on every
      // call; size is compared in bytes.
      if (this.rootFreeSpace == 0.0) {
         this.refreshFreeSpace();
      }

      return this.rootFreeSpace > size;
   }

   public boolean hasEnoughSpace(double size) {
      if (this.getStorageRoot() == null) {
         return false;
      } else {
         if (this.storageFreeSpace == 0.0) {
            this.refreshFreeSpace();
         }

         return this.storageFreeSpace > size;
      }
   }

   /**
    * Measures free space at the mount root of storageDir rather than at the directory itself; a
    * null directory or a failed reading gives false.
    */
   public boolean hasEnoughSpaceAt(String storageDir, long dirSize) {
      if (storageDir != null) {
         String mountRoot = getMountRoot(storageDir);
         double freeSpace = getFreeSpace(mountRoot);
         if (freeSpace > (double)dirSize) {
            return true;
         }
      }

      return false;
   }

   public void refreshFreeSpace() {
      this.rootFreeSpace = getFreeSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
      String rootPath = this.getStorageRoot();
      if (rootPath == null) {
         return;
      }

      this.storageFreeSpace = getFreeSpace(rootPath);
   }
}
