package com.daltedex.module_callershow.showdetail.datasource.tables;

/**
 * A caller show kept on the device: its id and its category's id.
 */
public class CallerShowMetaInfo {
    public int showId;
    public int catId;
}
