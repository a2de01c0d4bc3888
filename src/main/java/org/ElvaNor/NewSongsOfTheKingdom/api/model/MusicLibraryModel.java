/*
 * Gathers music library data in one object: a base URL, language and song image strings, a banner
 * list, and five nested groups for languages, hymn albums, hymns, hymn styles and the hymn list.
 * Four of the groups pair a content list with a list of update records. HymnList instead pairs
 * trackUpdate records with two track lists, jlsg and shxg, and gives each list its own low, high
 * and lyrics URL strings. Separate int version fields sit beside the language, banner, hymns and
 * hymn list data, while hymnAlbum and hymnStyle have none. Every accessor stores or returns
 * references unchanged.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.trackUpdate;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.update;

public class MusicLibraryModel {

    private String baseUrl;
    /**
     * Like the other three version fields, this int reads 0 until its setter runs; nothing in this
     * class compares or advances versions.
     */
    private int langVersion;
    private int bannerVersion;
    private int hymnsVersion;
    private int hymnListVersion;
    /**
     * Each nested group below is null until its setter is called, so a call such as
     * getLang().getList() needs the group to be set first.
     */
    private LangModel lang;
    private HymnAlbum hymnAlbum;
    private Hymns hymns;
    private HymnStyle hymnStyle;
    private HymnList hymnList;
    /**
     * Plain strings kept alongside baseUrl; nothing in this class combines them with it.
     */
    private String langImage;
    private String songImage;
    /**
     * Banner list, stored as given; bannerVersion is kept separately, and no code here ties it to
     * this list.
     */
    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public int getBannerVersion() {
        return bannerVersion;
    }

    public void setBannerVersion(int bannerVersion) {
        this.bannerVersion = bannerVersion;
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public int getHymnListVersion() {
        return hymnListVersion;
    }

    public void setHymnListVersion(int hymnListVersion) {
        this.hymnListVersion = hymnListVersion;
    }

    public int getLangVersion() {
        return langVersion;
    }

    public LangModel getLang() {
        return lang;
    }

    public String getLangImage() {
        return langImage;
    }

    public String getSongImage() {
        return songImage;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLangVersion(int langVersion) {
        this.langVersion = langVersion;
    }

    public void setLang(LangModel lang) {
        this.lang = lang;
    }

    public void setLangImage(String langImage) {
        this.langImage = langImage;
    }

    public void setSongImage(String songImage) {
        this.songImage = songImage;
    }

    public int getHymnsVersion() {
        return hymnsVersion;
    }

    public void setHymnsVersion(int hymnsVersion) {
        this.hymnsVersion = hymnsVersion;
    }

    public HymnAlbum getHymnAlbum() {
        return hymnAlbum;
    }

    public void setHymnAlbum(HymnAlbum hymnAlbum) {
        this.hymnAlbum = hymnAlbum;
    }

    public Hymns getHymns() {
        return hymns;
    }

    public void setHymns(Hymns hymns) {
        this.hymns = hymns;
    }

    public HymnStyle getHymnStyle() {
        return hymnStyle;
    }

    public void setHymnStyle(HymnStyle hymnStyle) {
        this.hymnStyle = hymnStyle;
    }


    public HymnList getHymnList() {
        return hymnList;
    }

    public void setHymnList(HymnList hymnList) {
        this.hymnList = hymnList;
    }

    /**
     * Pairs the Lang list with a list of update records. The accessors for the update field are
     * named getUpdateList and setUpdateList, so bean-style property mapping sees the name
     * updateList rather than update.
     */
    public static class LangModel {
        private List<Lang> list;
        private List<update> update;

        public List<Lang> getList() {
            return list;
        }

        public List<update> getUpdateList() {
            return update;
        }

        public void setList(List<Lang> list) {
            this.list = list;
        }

        public void setUpdateList(List<update> update) {
            this.update = update;
        }
    }

    /**
     * Same shape as LangModel, but the content list holds Album items.
     */
    public static class HymnAlbum {
        private List<Album> list;
        private List<update> update;

        public List<Album> getList() {
            return list;
        }

        public List<update> getUpdateList() {
            return update;
        }

        public void setList(List<Album> list) {
            this.list = list;
        }

        public void setUpdateList(List<update> update) {
            this.update = update;
        }
    }

    /**
     * Holds Album items too, not a track type, with the same list and updateList pair as
     * HymnAlbum.
     */
    public static class Hymns {
        private List<Album> list;
        private List<update> update;

        public List<Album> getList() {
            return list;
        }

        public List<update> getUpdateList() {
            return update;
        }

        public void setList(List<Album> list) {
            this.list = list;
        }

        public void setUpdateList(List<update> update) {
            this.update = update;
        }
    }

    /**
     * Same shape as HymnAlbum and Hymns: an Album list plus update records.
     */
    public static class HymnStyle {
        private List<Album> list;
        private List<update> update;

        public List<Album> getList() {
            return list;
        }

        public List<update> getUpdateList() {
            return update;
        }

        public void setList(List<Album> list) {
            this.list = list;
        }

        public void setUpdateList(List<update> update) {
            this.update = update;
        }
    }

    /**
     * Unlike the other groups, its update records are trackUpdate items, and its content is split
     * into two Track lists, jlsg and shxg, each with its own low, high and lyrics URL.
     */
    public static class HymnList {
        private List<trackUpdate> update;
        private List<Track> jlsg;
        private List<Track> shxg;

        /**
         * These three strings go with the jlsg list and the three below go with the shxg list;
         * each is stored as given and is not joined to baseUrl here.
         */
        private String jlsgLowUrl;
        private String jlsgHighUrl;
        private String jlsglyricsUrl;

        private String shxgLowUrl;
        private String shxgHighUrl;
        private String shxglyricsUrl;

        public String getJlsgLowUrl() {
            return jlsgLowUrl;
        }

        public void setJlsgLowUrl(String jlsgLowUrl) {
            this.jlsgLowUrl = jlsgLowUrl;
        }

        public String getJlsgHighUrl() {
            return jlsgHighUrl;
        }

        public void setJlsgHighUrl(String jlsgHighUrl) {
            this.jlsgHighUrl = jlsgHighUrl;
        }

        public String getJlsglyricsUrl() {
            return jlsglyricsUrl;
        }

        public void setJlsglyricsUrl(String jlsglyricsUrl) {
            this.jlsglyricsUrl = jlsglyricsUrl;
        }

        public String getShxgLowUrl() {
            return shxgLowUrl;
        }

        public void setShxgLowUrl(String shxgLowUrl) {
            this.shxgLowUrl = shxgLowUrl;
        }

        public String getShxgHighUrl() {
            return shxgHighUrl;
        }

        public void setShxgHighUrl(String shxgHighUrl) {
            this.shxgHighUrl = shxgHighUrl;
        }

        public String getShxglyricsUrl() {
            return shxglyricsUrl;
        }

        public void setShxglyricsUrl(String shxglyricsUrl) {
            this.shxglyricsUrl = shxglyricsUrl;
        }

        /**
         * Read through getUpdate but written through setUpdateList; both touch the same update
         * field.
         */
        public List<trackUpdate> getUpdate() {
            return update;
        }

        public void setUpdateList(List<trackUpdate> update) {
            this.update = update;
        }

        public List<Track> getJlsg() {
            return jlsg;
        }

        public void setJlsg(List<Track> jlsg) {
            this.jlsg = jlsg;
        }

        public List<Track> getShxg() {
            return shxg;
        }

        public void setShxg(List<Track> shxg) {
            this.shxg = shxg;
        }
    }

}
