/*
 * Swaps the fragment in a container with one replace transaction and no transition.
 */
package com.daltedex.module_callershow.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtil {

    public static void replaceFragmentWithNoAnimation(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        // The commit goes through even after the state is saved, but such a change can be lost if
        // the activity is restored.
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
