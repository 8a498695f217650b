/*
 * Checks GlideRoundTransform's corner radius and output size. The one-argument constructor gives a
 * radius of 4 dp in pixels, read by reflection. Building a second transform with 20 must not
 * change it. Transforming a 40x30 bitmap returns a new bitmap of the same size.
 */
package com.daltedex.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlideRoundTransformTest {

    @Test
    public void eachTransformDrawsWithItsOwnRadius() {
        Context context = RuntimeEnvironment.getApplication();
        GlideRoundTransform small = new GlideRoundTransform(context);
        // Built only so that a radius shared between instances would show up in small's value.
        new GlideRoundTransform(context, 20);
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(4 * density, (float) ReflectionHelpers.getField(small, "radius"), 0.001f);

        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // BitmapPoolAdapter keeps no bitmaps, so the result is a freshly allocated one.
        Bitmap result = small.transform(new BitmapPoolAdapter(), source, 40, 30);
        assertNotSame(source, result);
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
    }
}
