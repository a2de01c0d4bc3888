/*
 * Describes a video catalogue in three nested levels. The top object carries a channel id, a
 * platform string, a version number and a list of ListBean groups. Each group has an int order
 * number, a title and a list of ChildListBean entries, and each entry holds a list id, an order
 * number and a title. Only the innermost level is Parcelable, so single entries can be passed
 * between Android components while the outer levels stay plain objects.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoModel {

    private String channelId;
    private String platform;
    private int version;
    /**
     * Null until setList is called, since no constructor fills it.
     */
    private List<ListBean> list;


    public String getChannelId() {
        return channelId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPlatform() {
        return platform;
    }

    public int getVersion() {
        return version;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * A titled group whose childList is null until setChildList is called.
     */
    public static class ListBean {

        private int orderNumber;
        private String title;
        private List<ChildListBean> childList;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Its only constructor takes a Parcel and is protected, so code outside this package and
         * its subclasses gets instances through CREATOR.
         */
        public static class ChildListBean implements Parcelable {

            private String listId;
            /**
             * This is a String, unlike ListBean's int orderNumber. Compared as text, "10" comes
             * before "9".
             */
            private String orderNumber;
            private String title;

            /**
             * Reads listId, orderNumber and title in the order writeToParcel writes them.
             */
            protected ChildListBean(Parcel in) {
                listId = in.readString();
                orderNumber = in.readString();
                title = in.readString();
            }

            public String getListId() {
                return listId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getTitle() {
                return title;
            }

            public void setListId(String listId) {
                this.listId = listId;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes in the order the Parcel constructor reads. Reordering one side swaps
                // values, such as title ending up in listId.
                dest.writeString(listId);
                dest.writeString(orderNumber);
                dest.writeString(title);
            }

            /**
             * Lets the framework rebuild ChildListBean objects, and arrays of them, from a Parcel.
             */
            public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
                @Override
                public ChildListBean createFromParcel(Parcel in) {
                    return new ChildListBean(in);
                }

                @Override
                public ChildListBean[] newArray(int size) {
                    return new ChildListBean[size];
                }
            };
        }
    }
}
