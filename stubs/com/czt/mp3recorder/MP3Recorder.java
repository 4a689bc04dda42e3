// Stand-in for the MP3 recorder (com.czt.mp3recorder), with the method names the app uses: a()
// starts recording into the file, b() stops. There is no microphone here: the file gets silent
// MP3 frames (MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono) for as long as the recording ran,
// written as it goes (each second's frames a second later), so the file grows while recording.
package com.czt.mp3recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final byte[] FRAME = new byte[417];
    private static final int SAMPLES_PER_FRAME = 1152;
    private static final int SAMPLE_RATE = 44100;

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0xC4;
    }

    private final File file;
    private FileOutputStream out;
    private long startedAt;
    private long written;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            write();
            handler.postDelayed(this, 1000);
        }
    };

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void a() throws IOException {
        if (out != null) {
            return;
        }
        out = new FileOutputStream(file);
        startedAt = SystemClock.elapsedRealtime();
        written = 0;
        handler.postDelayed(flush, 1000);
    }

    public void b() {
        if (out == null) {
            return;
        }
        handler.removeCallbacks(flush);
        write();
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }

    /** Writes the frames due since the start that are not yet in the file. */
    private void write() {
        long due = (SystemClock.elapsedRealtime() - startedAt) * SAMPLE_RATE / SAMPLES_PER_FRAME / 1000;
        try {
            for (; written < due; written++) {
                out.write(FRAME);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
