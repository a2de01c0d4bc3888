/*
 * Holds a sync payload: a base address, six further address strings, a version, and the list and
 * delete entries kept as raw Strings. The nested ListBean and DeleteBean describe structured forms
 * with matching favorite, sheet and sheetList lists. One holds full records to store and the other
 * holds key-only records to remove.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;

public class SyncWholeData extends BaseModel {

    private String baseUrl;
    private String shxgHighUrl;
    private String shxgLowUrl;
    private String shxglyricsUrl;
    private String jlsgHighUrl;
    private String jlsgLowUrl;
    private String jlsglyricsUrl;
    /**
     * Kept as a String rather than a ListBean; this class does not read its content.
     */
    private String list;
    /**
     * Likewise a String rather than a DeleteBean; nothing in this class converts it.
     */
    private String delete;
    private int version;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDelete() {
        return delete;
    }

    public String getJlsgHighUrl() {
        return jlsgHighUrl;
    }

    public String getJlsgLowUrl() {
        return jlsgLowUrl;
    }

    public String getJlsglyricsUrl() {
        return jlsglyricsUrl;
    }

    public String getList() {
        return list;
    }

    public String getShxgHighUrl() {
        return shxgHighUrl;
    }

    public String getShxgLowUrl() {
        return shxgLowUrl;
    }

    public String getShxglyricsUrl() {
        return shxglyricsUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setJlsgHighUrl(String jlsgHighUrl) {
        this.jlsgHighUrl = jlsgHighUrl;
    }

    public void setJlsgLowUrl(String jlsgLowUrl) {
        this.jlsgLowUrl = jlsgLowUrl;
    }

    public void setJlsglyricsUrl(String jlsglyricsUrl) {
        this.jlsglyricsUrl = jlsglyricsUrl;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setShxgHighUrl(String shxgHighUrl) {
        this.shxgHighUrl = shxgHighUrl;
    }

    public void setShxgLowUrl(String shxgLowUrl) {
        this.shxgLowUrl = shxgLowUrl;
    }

    public void setShxglyricsUrl(String shxglyricsUrl) {
        this.shxglyricsUrl = shxglyricsUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Groups records by kind: favorite carries SyncFavoriteData, sheet carries UploadPlaylist and
     * sheetList carries SyncSheetData; each list stays null until its setter is called.
     */
    public static class ListBean {
        private List<SyncFavoriteData> favorite;
        private List<UploadPlaylist> sheet;
        private List<SyncSheetData> sheetList;

        public List<SyncFavoriteData> getFavorite() {
            return favorite;
        }

        public List<UploadPlaylist> getSheet() {
            return sheet;
        }

        public List<SyncSheetData> getSheetList() {
            return sheetList;
        }

        public void setFavorite(List<SyncFavoriteData> favorite) {
            this.favorite = favorite;
        }

        public void setSheet(List<UploadPlaylist> sheet) {
            this.sheet = sheet;
        }

        public void setSheetList(List<SyncSheetData> sheetList) {
            this.sheetList = sheetList;
        }

    }

    /**
     * Mirrors ListBean's three names with key-only records, and each key type matches its
     * counterpart: the int id of a favorite, the String id of a sheet, and the int id plus sheetId
     * of a sheetList entry. Every record also carries its own version.
     */
    public static class DeleteBean {
        private List<NeedDeleteIntId> favorite;
        private List<NeedDeleteStringId> sheet;
        private List<NeedDeletePlaylistTrack> sheetList;

        public List<NeedDeleteIntId> getFavorite() {
            return favorite;
        }

        public List<NeedDeleteStringId> getSheet() {
            return sheet;
        }

        public List<NeedDeletePlaylistTrack> getSheetList() {
            return sheetList;
        }

        public void setFavorite(List<NeedDeleteIntId> favorite) {
            this.favorite = favorite;
        }

        public void setSheet(List<NeedDeleteStringId> sheet) {
            this.sheet = sheet;
        }

        public void setSheetList(List<NeedDeletePlaylistTrack> sheetList) {
            this.sheetList = sheetList;
        }


    }
}
