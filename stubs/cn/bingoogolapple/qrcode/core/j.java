// Stand-in for the BGA QR code scanner's delegate (cn.bingoogolapple.qrcode.core), under the name
// the app uses: a(text) gets a scanned code, b_() is told the camera could not be opened.
package cn.bingoogolapple.qrcode.core;

public interface j {
    void a(String result);

    void b_();
}
