/*
 * Plays one audio source at a time through a single MediaPlayer held by the service, driven by
 * bound clients through the binder and by two broadcast actions. playMusic stops and resets the
 * player, then prepares the new path asynchronously. The prepared listener starts playback and
 * broadcasts ACTION_CONTSTA_MUSIC, and completion broadcasts ACTION_UPDATE_MUSIC_NEXT. A
 * background thread checks the player each second and broadcasts progress, or a next-track request
 * when the position reaches the duration. onDestroy ends that thread through the shared isLoop
 * flag, unregisters the receiver and releases the player.
 */
package com.norleren.castle.kidcastle.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;

public class MusicService extends Service {
    /**
     * Created with the service and released only in onDestroy; the binder, the listeners, the
     * receiver and the polling thread all act on this one instance.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Volatile so that the polling thread sees the false written by onDestroy on another thread.
     */
    private volatile boolean isLoop = true;


    @Override
    public void onCreate() {
        super.onCreate();
        // The flag keeps the receiver from being registered twice and is cleared again in
        // onDestroy.
        if (!mReceiverTag) {
            receivers = new MusicInfoReceiver();     //创建广播对象
            mReceiverTag = true;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_stop_service");
            filter.addAction("ACTION_MUSIC_STOP_PLAY");
            registerReceiver(receivers, filter); //注册广播事件
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
                Intent intent = new Intent("ACTION_CONTSTA_MUSIC");
                sendBroadcast(intent);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent intent = new Intent("ACTION_UPDATE_MUSIC_NEXT");
                sendBroadcast(intent);
            }
        });
        // One polling thread per onCreate; it runs until isLoop turns false.
        new UpdateProgressThread().start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all of them drive the same player.
        return new MusicBinders();
    }


    public class MusicBinders extends Binder {
        /**
         * stop and reset come first so that setDataSource is legal on a player that was already
         * playing. An IOException from the path is only printed, and no broadcast is sent.
         */
        public void playMusic(String path) {
            try {
                if (player != null) {
                    player.stop();
                    player.reset();
                    player.setDataSource(path);
                    player.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Pausing broadcasts ACTION_MUSIC_PLAY and starting broadcasts ACTION_MUSIC_PAUSE.
         */
        public void startOrPause() {
            if (player.isPlaying()) {
                player.pause();
                Intent intent = new Intent("ACTION_MUSIC_PLAY");
                sendBroadcast(intent);
            } else {
                player.start();
                Intent intent = new Intent("ACTION_MUSIC_PAUSE");
                sendBroadcast(intent);
            }
        }

        public void seekTo(int msec) {
            player.seekTo(msec);
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }
    }

    class UpdateProgressThread extends Thread {
        @Override
        public void run() {
            // Polls once a second. Any exception, such as an IllegalStateException from a player
            // in the wrong state, is printed and the loop goes on.
            while (isLoop) {
                try {
                    Thread.sleep(1000);
                    if (player.isPlaying()) {
                        int total = player.getDuration();
                        Log.i("tedu", "" + total);
                        int current = player.getCurrentPosition();
                        // With total 180000 and current 180000 ms, playback is restarted and a
                        // next-track broadcast is sent with SERVICE_broadcaset true, which
                        // distinguishes it from the completion listener's broadcast, which has no
                        // extras. Otherwise both values in ms go out as progress.
                        if (current == total) {
                            player.start();
                            Intent intent = new Intent("ACTION_UPDATE_MUSIC_NEXT");
                            intent.putExtra("SERVICE_broadcaset", true);
                            sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent("ACTION_UPDATE_MUSIC_PROGRESS");
                            intent.putExtra("total", total);
                            intent.putExtra("current", current);
                            sendBroadcast(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 接受Activity 广播事件
     */
    private boolean mReceiverTag = false;
    private MusicInfoReceiver receivers;

    class MusicInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The service stops once no client is bound; onDestroy then ends the loop and releases
            // the player, so a still bound client keeps a usable player until then.
            if (action.equals("action_stop_service")) {
                player.stop();
                stopSelf();
            } else if (action.equals("ACTION_MUSIC_STOP_PLAY")) {
                player.pause();
                player.stop();
                player.reset();
                sendBroadcast(new Intent("ACTION_MUSIC_STOPN"));
            }
        }
    }


    @Override
    public void onDestroy() {
        // The flag is cleared first, so a second onDestroy call does not unregister the receiver
        // twice. The loop is stopped before release, so polling ends.
        if (receivers != null && mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(receivers);
        }
        isLoop = false;
        player.release();
        super.onDestroy();
    }

}
