package com.daltedex.module_callershow.showlist;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The caller-show list's adapter. sItemIds holds the ids of the shows seen since the home page
 * last reported them.
 */
public class ShowListAdapter {

    public static final Set<Integer> sItemIds = Collections.synchronizedSet(new HashSet<>());
}
