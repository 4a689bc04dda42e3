// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.b.c): told that the image loaded, or that loading failed.
package com.isseiaoki.simplecropview.b;

public interface c {
    void a();

    void b();
}
