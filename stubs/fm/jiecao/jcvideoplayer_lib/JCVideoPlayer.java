// Stand-in for the JieCao video player's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib), with the
// names the app uses where they are obfuscated. Its player is native and not here: this view keeps
// the url, the state and the position, and draws only a placeholder start button.
// Members: a(Context) builds the child views; setUp(url, screen, title) sets the video;
// x() starts playing, y() plays again after the end, b() is called at the end, t() asks before
// playing off Wi-Fi (f: already asked), N() shows or hides the controls; n() handles Back (false:
// nothing to close), s() releases every player. Fields: i url, g state, c progress bar, P thumb,
// n_2 start button, b_3 back button, R_2 title.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;

    public static boolean f;

    public String i;
    public int g = STATE_NORMAL;
    public SeekBar c;
    public ImageView P;
    public ImageView n_2;
    public ImageView b_3;
    public TextView R_2;
    private View surface;

    public JCVideoPlayer(Context context) {
        super(context);
        a(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public void a(Context context) {
        surface = new FrameLayout(context);
        surface.setId(idOf(context, "surface_container"));
        surface.setOnClickListener(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        P = new ImageView(context);
        P.setId(idOf(context, "thumb"));
        P.setScaleType(ImageView.ScaleType.CENTER_CROP);
        P.setOnClickListener(this);
        addView(P, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        n_2 = new ImageView(context);
        n_2.setImageResource(context.getResources().getIdentifier("jcvideo_start_placeholder", "drawable", context.getPackageName()));
        n_2.setOnClickListener(this);
        addView(n_2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        c = new SeekBar(context);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        b_3 = new ImageView(context);
        b_3.setId(idOf(context, "back"));
        addView(b_3, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        R_2 = new TextView(context);
        addView(R_2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** The app's id of that name, as the library's ids are merged into the app's resources. */
    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public void setUp(String url, int screen, String title) {
        if (s.a.get() == this) {
            s();
        }
        i = url;
        g = STATE_NORMAL;
        R_2.setText(title);
        P.setVisibility(VISIBLE);
    }

    public String getUrl() {
        return i;
    }

    @Override
    public void onClick(View v) {
        if (v != n_2) {
            return;
        }
        if (g == STATE_NORMAL) {
            if (i == null) {
                return;
            }
            if (i.startsWith("file") || n.a(getContext()) || f) {
                x();
            } else {
                t();
            }
        } else if (g == STATE_PLAYING) {
            g = STATE_PAUSE;
        } else if (g == STATE_PAUSE) {
            g = STATE_PLAYING;
        } else if (g == STATE_AUTO_COMPLETE) {
            y();
        }
    }

    public void x() {
        s();
        b.a().b.setDataSource(i);
        s.a = new WeakReference<>(this);
        g = STATE_PLAYING;
        c.setProgress(0);
        P.setVisibility(INVISIBLE);
    }

    public void y() {
        x();
    }

    public void b() {
        g = STATE_AUTO_COMPLETE;
        n_2.setVisibility(VISIBLE);
        P.setVisibility(VISIBLE);
    }

    public void t() {
        new AlertDialog.Builder(getContext())
                .setMessage("当前不是WiFi网络，继续播放会使用移动数据")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        f = true;
                        x();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void N() {
        int visibility = c.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        c.setVisibility(visibility);
        n_2.setVisibility(visibility);
    }

    /** Milliseconds played, 0 when this player is not the one playing or paused. */
    public int getCurrentPositionWhenPlaying() {
        if (s.a.get() != this || (g != STATE_PLAYING && g != STATE_PAUSE)) {
            return 0;
        }
        return b.a().b.getCurrentPosition();
    }

    /** Nothing is decoded here, so the length of the video is not known: 0. */
    public int getDuration() {
        return 0;
    }

    /** No player is ever shown full screen here, so Back has nothing to close. */
    public static boolean n() {
        return false;
    }

    public static void s() {
        JCVideoPlayer current = s.a.get();
        if (current != null) {
            current.g = STATE_NORMAL;
            current.P.setVisibility(VISIBLE);
        }
        s.a = new WeakReference<>(null);
        b.a().b.setDataSource(null);
    }
}
