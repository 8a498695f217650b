/*
 * Gson fills the fields from JSON keys of the same names, such as "pushId" and "batchId", when
 * LamechPush parses a message. The getters feed its click and show records.
 */
package com.daltedex.lamech.push;

/** The ids of a push message that its records carry. */
public class PushAnalyzeInfo {

    private String pushId;
    private String batchId;
    private String dataType;
    private String pushChannel;
    private String pushSource;
    private String custom;

    public String getPushId() {
        return pushId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getDataType() {
        return dataType;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public String getPushSource() {
        return pushSource;
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Package-private. LamechPush sets it from the channel that delivered the message.
     */
    void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }
}
