package com.dalsanor.tongmanwu.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a short clip once and releases its player when it ends.
 */
public class MediaHelper {

    /** A raw resource, e.g. a button sound or a voice prompt. */
    public static void playRaw(Context context, int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player != null) {
            play(player);
        }
    }

    /** A lesson's title clip, bundled in assets under the lesson's download name. */
    public static void clickMusic(Context context, String fileName) {
        try (AssetFileDescriptor fd = context.getAssets().openFd(fileName)) {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            play(player);
        } catch (IOException e) {
            // a lesson without a bundled clip stays silent
        }
    }

    private static void play(MediaPlayer player) {
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
