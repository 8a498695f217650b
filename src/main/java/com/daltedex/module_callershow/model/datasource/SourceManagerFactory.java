package com.daltedex.module_callershow.model.datasource;

/**
 * Where a caller-show detail page was opened from.
 */
public class SourceManagerFactory {
    public static final int TYPE_DEEP_LINK_ITEM_DETAIL = 5;
}
