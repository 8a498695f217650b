package com.daltedex.module_callershow.commercial;

import java.util.List;

public class ModuleCommercialUtil {
    public static final String TAG = "ModuleCommercial";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
