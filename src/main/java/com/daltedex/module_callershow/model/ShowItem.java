package com.daltedex.module_callershow.model;

import java.io.Serializable;

/**
 * A caller-show item as the server sends it.
 */
public class ShowItem implements Serializable {
}
