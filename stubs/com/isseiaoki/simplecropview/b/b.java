// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.b.b): told the cropped bitmap, or that cropping failed.
package com.isseiaoki.simplecropview.b;

import android.graphics.Bitmap;

public interface b {
    void a(Bitmap cropped);

    void b();
}
