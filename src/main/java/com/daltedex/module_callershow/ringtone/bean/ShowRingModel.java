/*
 * Gson model for a paged ring list response: a top-level envelope holding result code, request id,
 * error text and timestamp, and a ResultBean with paging info and a list of DataBean entries.
 * Without @SerializedName, Gson matches fields to JSON keys by their snake_case names, so renaming
 * a field changes the key it reads. Only DataBean is Parcelable, so single ring entries can travel
 * through Intents or Bundles while the envelope cannot. DataBean also carries a local isPlay flag
 * for playback state alongside the server data.
 */
package com.daltedex.module_callershow.ringtone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.StringResolver;

import java.util.List;

public class ShowRingModel {

    /**
     * Divisor for abbreviating large play counts in getPlayCountString.
     */
    private static final int TEN_THOUSAND = 10000;
    private boolean is_ios;
    private String timestamp;
    /**
     * Null when the JSON has no result object, so code reading getResult().getData() has to check
     * both levels.
     */
    private ResultBean result;
    private int result_code;
    private int req_id;
    private String err_msg;

    public String getErr_msg() {
        return err_msg;
    }

    public int getReq_id() {
        return req_id;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isIs_ios() {
        return is_ios;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setIs_ios(boolean is_ios) {
        this.is_ios = is_ios;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static class ResultBean {
        @SerializedName("has_next")
        public boolean has_next;
        private int page;
        private int page_size;
        /**
         * Null rather than empty when the response has no data array.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public static class DataBean implements Parcelable {

            private String url;
            private String show_id;
            private String url_head;
            private String name;
            private String author;
            private int play_count;
            private String nick_name;
            private String ring_desc;
            private long duration;
            /**
             * 是否正在播放
             */
            private boolean isPlay;

            public String getAuthor() {
                return author;
            }

            public long getDuration() {
                return duration;
            }

            public String getName() {
                return name;
            }

            public String getNick_name() {
                return nick_name;
            }

            /**
             * Counts below 10000 print as plain digits. Larger ones are divided by 10000 with
             * integer division and passed to a decrypted format pattern, so 25000 and 29999 both
             * supply 2 and the remainder is dropped. A negative count is below the threshold and
             * prints as is.
             */
            public String getPlayCountString() {
                if (play_count < TEN_THOUSAND) {
                    return String.valueOf(play_count);
                }
                return String.format(StringResolver.decrypt(""), play_count / TEN_THOUSAND);
            }

            public int getPlay_count() {
                return play_count;
            }

            public String getRing_desc() {
                return ring_desc;
            }

            public String getShow_id() {
                return show_id;
            }

            public String getUrl() {
                return url;
            }

            public String getUrl_head() {
                return url_head;
            }

            public boolean isPlay() {
                return isPlay;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setPlay(boolean play) {
                isPlay = play;
            }

            public void setPlay_count(int play_count) {
                this.play_count = play_count;
            }

            public void setRing_desc(String ring_desc) {
                this.ring_desc = ring_desc;
            }

            public void setShow_id(String show_id) {
                this.show_id = show_id;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrl_head(String url_head) {
                this.url_head = url_head;
            }

            /**
             * Debug string of the descriptive fields only; url, url_head, play_count and isPlay
             * are not included.
             */
            @Override
            public String toString() {
                return ""
                    + StringResolver.decrypt("")
                    + show_id
                    + ""
                    + StringResolver.decrypt("")
                    + name
                    + ""
                    + StringResolver.decrypt("")
                    + author
                    + ""
                    + StringResolver.decrypt("")
                    + nick_name
                    + ""
                    + StringResolver.decrypt("")
                    + ring_desc
                    + ""
                    + StringResolver.decrypt("")
                    + duration
                    + "";
            }

            @Override
            public int describeContents() {
                // Zero because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.url);
                dest.writeString(this.show_id);
                dest.writeString(this.url_head);
                dest.writeString(this.name);
                dest.writeString(this.author);
                dest.writeInt(this.play_count);
                dest.writeString(this.nick_name);
                dest.writeString(this.ring_desc);
                dest.writeLong(this.duration);
                dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
            }

            /**
             * Public no-arg constructor, which Gson uses when it instantiates entries from JSON.
             */
            public DataBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them; any nonzero byte
             * restores isPlay as true.
             */
            protected DataBean(Parcel in) {
                this.url = in.readString();
                this.show_id = in.readString();
                this.url_head = in.readString();
                this.name = in.readString();
                this.author = in.readString();
                this.play_count = in.readInt();
                this.nick_name = in.readString();
                this.ring_desc = in.readString();
                this.duration = in.readLong();
                this.isPlay = in.readByte() != 0;
            }

            /**
             * Required by the Parcelable contract: Android looks up this static CREATOR field to
             * rebuild entries, and arrays of entries, from a Parcel.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
