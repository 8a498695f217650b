/*
 * Stand-in for RxLifecycle 2's RxFragmentActivity (com.trello.rxlifecycle2:rxlifecycle-components).
 * The real 2.x class extends the old support library's FragmentActivity, which cannot serve this
 * androidx app; this one extends androidx's FragmentActivity. The app calls none of its bind
 * methods, so it adds nothing.
 */
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.FragmentActivity;

public abstract class RxFragmentActivity extends FragmentActivity {
}
