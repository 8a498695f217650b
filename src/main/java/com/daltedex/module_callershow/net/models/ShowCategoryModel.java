package com.daltedex.module_callershow.net.models;

import java.io.Serializable;

/**
 * Server model of the caller-show categories.
 */
public class ShowCategoryModel {

    public static class Data implements Serializable {
        public int catId;
    }
}
