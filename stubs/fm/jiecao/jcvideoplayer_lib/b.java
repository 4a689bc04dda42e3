// Stand-in for the JieCao video player's JCMediaManager, under the name the app uses: a() is the
// one instance, field b its media player, which keeps the source and the position.
package fm.jiecao.jcvideoplayer_lib;

public class b {
    private static final b instance = new b();

    public final Player b = new Player();

    public static b a() {
        return instance;
    }

    public static class Player {
        private String dataSource;
        private int position;

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
            position = 0;
        }

        public String getDataSource() {
            return dataSource;
        }

        public void seekTo(int msec) {
            if (dataSource != null) {
                position = Math.max(0, msec);
            }
        }

        public int getCurrentPosition() {
            return position;
        }
    }
}
