package black.orange.video.popup.player.corner.player;

/**
 * Called by MainActivity.onBackPressed when no network is available; finish() follows there, so
 * nothing is left to do here.
 */
public class ExitHelper {
    public static void onExit() {
    }
}
