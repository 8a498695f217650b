/*
 * Parses the config's xml resource in the constructor and turns each recognised start tag into a
 * row in a vertical container inside the scroll view. Jump rows are indexed by key so the config
 * can find them later; check rows are not indexed. A check row starts from the stored preference
 * and, on each change, notifies the config and stores the value unless the config intercepts it.
 * Extra views are appended after the xml rows.
 */
package com.daltedex.smartdialer.settingspage;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.widget.ScrollableCheckItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A settings page built from its config's xml description: a {@code <jump key title target>}
 * element is a row opening the activity named by target; a {@code <check key title values
 * labels default>} element is a row choosing one int value, stored in the preferences under key.
 */
public class SettingsCommonPage extends ScrollView {

    private final ICustomConfig mConfig;
    private final LinearLayout mContainer;
    private final Map<String, SettingsJumpCell> mCells = new HashMap<>();

    public SettingsCommonPage(Context context, ICustomConfig config) {
        super(context);
        mConfig = config;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        // Any failure here, including a bad number or a missing values attribute thrown from
        // addCell, becomes an IllegalArgumentException, so a broken description stops the screen's
        // creation.
        try (XmlResourceParser parser = getResources().getXml(config.getPageResourceId())) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Every start tag goes to addCell; tags other than jump and check, such as the
                // root element, add nothing there.
                if (type == XmlPullParser.START_TAG) {
                    addCell(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad settings page description", e);
        }
    }

    private void addCell(XmlResourceParser parser) {
        final String key = parser.getAttributeValue(null, "key");
        String title = parser.getAttributeValue(null, "title");
        if ("jump".equals(parser.getName())) {
            final String target = parser.getAttributeValue(null, "target");
            SettingsJumpCell cell = new SettingsJumpCell(getContext(), title);
            // The target is resolved as a class name within this app's own package.
            cell.setOnClickListener(v -> getContext().startActivity(new Intent().setClassName(getContext(), target)));
            // With a duplicate key, both rows are shown but only the later one can be found by
            // key.
            mCells.put(key, cell);
            mContainer.addView(cell);
        } else if ("check".equals(parser.getName())) {
            // Values are trimmed, so "0, 1,2" gives [0, 1, 2]. Labels are split without trimming,
            // so "A, B" keeps the space in " B".
            String[] valueTexts = parser.getAttributeValue(null, "values").split(",");
            int[] values = new int[valueTexts.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = Integer.parseInt(valueTexts[i].trim());
            }
            // A stored preference wins; the default attribute, or 0 when it is absent, applies
            // only when nothing is stored.
            int checked = PrefUtil.getKeyInt(key, parser.getAttributeIntValue(null, "default", 0));
            mContainer.addView(new ScrollableCheckItem(getContext(), title, values,
                    parser.getAttributeValue(null, "labels").split(","), checked, value -> {
                // onClickChange runs before the intercept check, so the config sees every change,
                // intercepted or not.
                mConfig.onClickChange(key, value);
                if (!mConfig.getShouldInterceptStateChange(key)) {
                    // Only values that are not intercepted are stored, and onSettingsChange comes
                    // after the write.
                    PrefUtil.setKey(key, value);
                    mConfig.onSettingsChange(key);
                }
            }));
        }
    }

    /**
     * The jump cell of this key, or null.
     */
    public SettingsJumpCell findCellByKey(String key) {
        return mCells.get(key);
    }

    public void addExtraView(View view) {
        mContainer.addView(view);
    }
}
