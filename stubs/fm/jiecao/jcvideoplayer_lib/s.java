// Stand-in for the JieCao video player's JCVideoPlayerManager, under the name the app uses: a
// holds the player now playing.
package fm.jiecao.jcvideoplayer_lib;

import java.lang.ref.WeakReference;

public class s {
    public static WeakReference<JCVideoPlayer> a = new WeakReference<>(null);
}
