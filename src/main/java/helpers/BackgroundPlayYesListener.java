package helpers;

import android.content.DialogInterface;
import android.content.Intent;

import app.media.MediaGridAdapter;

import black.orange.video.popup.player.corner.player.MainActivity;
import black.orange.video.popup.player.corner.player.NotificationReturnSlot;
import black.orange.video.popup.player.corner.player.PlayAudio;

import notification.NotificationHelper;

/**
 * "Yes Play": PlayAudio takes over the sound from the video's position, the notification is
 * posted and the screen is left. backPressState 45 makes onStart take playback back on return.
 */
public class BackgroundPlayYesListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public BackgroundPlayYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startService(new Intent(activity, PlayAudio.class));
        // The notification shows, and "openvideo" returns to, this path until "next" changes it.
        NotificationReturnSlot.currentPath = MainActivity.videoUrl;
        // "next" steps on from the picked video within this session.
        NotificationReturnSlot.playlistIndex = MediaGridAdapter.selectedPosition;
        MainActivity.playbackController = new NotificationHelper(activity);
        MainActivity.backPressState = 45;
        MainActivity.videoView.pause();
        activity.moveTaskToBack(true);
    }
}
