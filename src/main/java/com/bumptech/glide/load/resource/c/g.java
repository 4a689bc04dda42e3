/*
 * Runs a decode loop that yields one Bitmap frame at a time. Each step advances the decoder and
 * starts a request through the stored builder. When the result comes back through a(i), it becomes
 * the current frame and the next step starts. The d flag means the loop is running, e means a load
 * is in flight, and h means the loader has been cleared. Replaced or late frames go to the handler
 * as message 2. Callers start with a(), pause with b() and clear with c().
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class g {
    private final j a;
    private final com.bumptech.glide.b.a_2 b;
    private final Handler c;
    private e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> f;
    private boolean d = false;
    private boolean e = false;
    private boolean h;
    private i g;
    
    public g(Context context, j frameCallback, com.bumptech.glide.b.a_2 gifDecoder, int width, int height) {
        this(frameCallback, gifDecoder, null, a(context, gifDecoder, width, height,
                h_2.a(context).a()));
    }

    g(j frameCallback, com.bumptech.glide.b.a_2 gifDecoder, Handler handler,
                       e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> requestBuilder) {
        if (handler == null) {
            // Without a supplied handler, messages go to the main thread and are handled by a k
            // bound to this loader.
            handler = new Handler(Looper.getMainLooper(), new k(this));
        }
        this.a = frameCallback;
        this.b = gifDecoder;
        this.c = handler;
        this.f = requestBuilder;
    }

    private static e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> a(Context context,
            com.bumptech.glide.b.a_2 gifDecoder, int width, int height,
            com.bumptech.glide.load.engine.a.e diskCache) {
        o frameResourceDecoder = new o(diskCache);
        m signature = new m();
        com.bumptech.glide.load.a_2 sourceEncoder = com.bumptech.glide.load.resource.a_2.b();
        // DiskCacheStrategy.NONE keeps decoded frames out of the disk cache.
        return h_2.b(context).a(signature, com.bumptech.glide.b.a_2.class)
                .a(gifDecoder)
                .a(Bitmap.class)
                .b(sourceEncoder)
                .b(frameResourceDecoder)
                .b(true)
                .b(DiskCacheStrategy.NONE)
                .b(width, height);
    }

    private void e() {
        // Only one load runs at a time, and none once b() has stopped the loop.
        if (!d || e) {
            return;
        }
        e = true;
        b.a();
        // The target time is the current uptime plus the decoder's b() value; for example, 100 at
        // uptime 5000 gives 5100.
        long targetTime = SystemClock.uptimeMillis() + b.b();
        i next = new i(c, b.d(), targetTime);
        f.b(new l()).a(next);
    }

    public void a() {
        if (d) {
            return;
        }

        d = true;
        h = false;

        e();
    }

    public void a(com.bumptech.glide.load.f<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // Replaces the builder so every later frame request carries this transformation.
        this.f = f.b(new com.bumptech.glide.load.f[]{transformation});
    }

    void a(i frame) {
        // After c(), a frame that was still loading is sent to the handler instead of being shown,
        // and no further load starts.
        if (h) {
            c.obtainMessage(2, frame).sendToTarget();
            return;
        }

        i previous = g;
        g = frame;
        a.b(frame.b);
        if (previous != null) {
            c.obtainMessage(2, previous).sendToTarget();
        }
        // Clearing e before e() lets the next load start, which chains the frames one after
        // another.
        e = false;
        e();
    }


    public void b() {
        d = false;
    }

    public void c() {
        b();
        if (g != null) {
            h_2.a(g);
            g = null;
        }
        h = true;
    }

    public Bitmap d() {
        return g != null ? g.a() : null;
    }
    
}
