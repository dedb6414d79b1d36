// Stand-in for the xvideoplayer library (hb.xvideoplayer): the player's static controls. The
// stand-in plays nothing in place (video is a device renderer, not rebuilt here), so there is
// nothing to release and no full-screen player to take a back press.
package hb.xvideoplayer;

public final class MxVideoPlayer {

    private MxVideoPlayer() {
    }

    /** Nothing plays in place, so nothing is released. */
    public static void releaseAllVideos() {
    }

    /** True when a player consumed the back press (leaving full screen); never, here. */
    public static boolean backPress() {
        return false;
    }
}
