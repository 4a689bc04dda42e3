// Stand-in for the BGA QR code scanner's QRCodeView, with the method names the app uses: b()
// opens the camera, c() closes it, d() starts looking for a code, g() frees the view. There is no
// camera here: a test's own call to decoded hands it the text a code in front of the camera holds,
// and it reaches the delegate while the camera is open and the view is looking.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private j delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(j delegate) {
        this.delegate = delegate;
    }

    public void b() {
        cameraOpen = true;
    }

    public void c() {
        spotting = false;
        cameraOpen = false;
    }

    public void d() {
        spotting = true;
    }

    public void g() {
        c();
        delegate = null;
    }

    /** A code was read: true when it reached the delegate. */
    public boolean decoded(String text) {
        if (delegate == null || !cameraOpen || !spotting) {
            return false;
        }
        delegate.a(text);
        return true;
    }
}
