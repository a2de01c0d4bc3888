/*
 * Caches one string per key as a file under the app cache directory, in a folder named for the
 * current language code and the hashed key. write empties that folder and saves the data in a file
 * named key_timestamp. readLatest reads the last name in the folder listing and, when maxAge is
 * not -1, rejects it if it is older than maxAge milliseconds. Subclasses must call setKey in their
 * constructor before getDir runs, since getDir caches the path built from the key on first use.
 */
package app.pages;


import com.blankj.utilcode.util.FileUtils;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import app.util.RsaCipher;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.more.CacheManager;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

/**
 * 页面缓存管理.
 * 用于缓存页面接口数据，超过缓存时间不再读取
 */
public class PageCache {

    private String key;

    // 缓存有效期
    private int maxAge = -1;

    private String dirPath;

    /**
     * readLatest parses the millisecond timestamp suffix after splitting on underscores.
     */
    private String buildFileName() {

        String name = getDir() + "/" + this.key + "_"
                + System.currentTimeMillis();

        return name;
    }

    /**
     * 清除缓存
     */
    public void clear() {

        File f = new File(getDir());
        CacheManager.deleteFile(f);
    }

    public int getMaxAge() {

        return this.maxAge;
    }

    /**
     * 获取缓存文件目录
     */
    public String getDir() {

        // Built once and kept, so a later language change or setKey call does not move the folder
        // for this instance.
        if (null == this.dirPath) {
            this.dirPath = App.getInstance().getCacheDir().getAbsolutePath();
            this.dirPath += "/";
            // 区分语言存放
            this.dirPath += LocaleUtil.getCurrentLanguageCode();
            this.dirPath += "/";
            this.dirPath += this.key;
        }

        return this.dirPath;
    }

    /**
     * 读取缓存最新数据
     */
    public String readLatest() {

        File f = new File(this.getDir());
        if (!f.exists()) {
            return null;
        }

        // 缓存文件命名规则 名称 = key_时间戳
        String[] files = f.list();
        if (files.length > 0) {

            // 获取时间戳
            if (this.getMaxAge() != -1) {
                // With a key that contains no underscores, part [1] is the write time. A file
                // written at 1000 ms and read at 5000 ms with maxAge 3000 is 4000 ms old, so it is
                // treated as a miss.
                String[] fileSplit = files[files.length - 1].split("_");
                if (fileSplit.length < 2) {
                    return null;
                }

                if (System.currentTimeMillis() - Long.parseLong(fileSplit[1]) > this
                        .getMaxAge()) {
                    return null;
                }
            }

            StringBuilder result = new StringBuilder();
            BufferedReader reader = null;
            try {
                File file = new File(this.getDir() + "/"
                        + files[files.length - 1]);
                reader = new BufferedReader(
                        new FileReader(file));
                char[] stream = new char[1024];
                int count;
                while ((count = reader.read(stream)) != -1) {
                    // A read can fill fewer than 1024 chars, so a short read appends only the
                    // first count chars.
                    if (count < 1024) {
                        result.append(stream, 0, count);
                    } else {
                        result.append(stream);
                    }
                }

                reader.close();
            } catch (IOException e) {

                e.printStackTrace();
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // After an IOException, null is returned, the same as a cache miss.
            return result.toString();
        }

        return null;
    }

    /**
     * 设置KEY
     */
    public void setKey(String key) {

        // The key is hashed before it is stored, and the hash becomes both the folder name and the
        // file name prefix.
        this.key = RsaCipher.md5Hex(key);
    }

    /**
     * 写入缓存数据，写入前清空目录下的旧文件
     */
    public boolean write(String data) throws IOException {

        // 创建文件夹
        File dirs = new File(this.getDir());
        // Old files are deleted first, so the folder normally holds one file for readLatest's pick
        // of the last listed name. A failed delete is only logged.
        if (dirs.exists()) {
            // 存在删除下面所有文件
            File[] files = dirs.listFiles();
            for (File f : files) {
                try {
                    FileUtils.delete(f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // 创建文件夹
            try {
                FileUtils.createOrExistsDir(dirs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileWriter writer = null;
        boolean success = false;
        try {
            // The name is built after clearing, so its timestamp is the write time. An IOException
            // other than FileNotFoundException reaches the caller after the finally block closes
            // the writer.
            writer = new FileWriter(this.buildFileName());
            writer.write(data);
            writer.close();
            success = true;
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }

        return success;
    }
}
