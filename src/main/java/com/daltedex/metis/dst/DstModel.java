/*
 * Holds one tracked instance's name, its previous and next names, and its timestamps from creation
 * to stop; DstUtil fills the fields and sends them as a statistics record.
 */
package com.daltedex.metis.dst;

import com.tool.matrix_magicring.StringResolver;

public class DstModel {
    public String name;
    public String lastName;
    public String nextName;
    public long triggerTime;
    public long unLockTime;
    public long onStartTime;
    public long onStopTime;
    public long lastShowTimeByType;
    public long lastShowTime;

    @Override
    public String toString() {
        // Joins resolved labels with only six of the nine fields; triggerTime and the two show
        // times are left out.
        return StringResolver.resolve("") + name + ""
                + StringResolver.resolve("") + lastName + ""
                + StringResolver.resolve("") + nextName + ""
                + StringResolver.resolve("") + onStartTime
                + StringResolver.resolve("") + onStopTime
                + StringResolver.resolve("") + unLockTime + "";
    }
}
