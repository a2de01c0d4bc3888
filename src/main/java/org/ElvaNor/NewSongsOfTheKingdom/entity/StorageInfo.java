/*
 * Plain mutable holder for one storage location's total and free capacity as floats, its path and
 * a descriptive tag string. Only the default constructor exists, so every field stays 0 or null
 * until its setter is called, and no setter checks its value.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

public class StorageInfo {
    private float allCapacity; // 内存总量
    private float freeCapacity;// 剩余内存
    private String path;//存储路径
    private String tagInfo;//存储信息

    public float getAllCapacity() {
        return allCapacity;
    }

    public float getFreeCapacity() {
        return freeCapacity;
    }

    public String getPath() {
        return path;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setAllCapacity(float allCapacity) {
        this.allCapacity = allCapacity;
    }

    public void setFreeCapacity(float freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }
}
