package com.CalviTo;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Tells the user that a book's sound could not be played. Only a failure of the sound itself is
 * reported: a call that the player's state doesn't allow (before a book is chosen, or a polling
 * thread's last read as the screen closes) reports -38 instead and shows nothing.
 */
public class SoundErrorToast implements MediaPlayer.OnErrorListener {
    private final Context context;

    public SoundErrorToast(Context context) {
        this.context = context;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
            Toast.makeText(context, R.string.sound_error, Toast.LENGTH_SHORT).show();
        return true;
    }
}
