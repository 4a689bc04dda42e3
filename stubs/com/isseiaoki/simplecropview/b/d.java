// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.b.d): told the Uri the crop was saved to, or that saving failed.
package com.isseiaoki.simplecropview.b;

import android.net.Uri;

public interface d {
    void a(Uri saved);

    void b();
}
