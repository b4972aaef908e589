// Stand-in for the YouTube player view (pierfrancescosoffritti android-youtube-player 8): YouTube's player can't run
// here, so this plain view shows the id of the video the player was asked for. initialize() hands over a player on
// the main thread, which then tells its listeners it is ready.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout {
    final TextView label;
    private YouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        YouTubePlayer p = new YouTubePlayer(this);
        player = p;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (player != p) return;
            initListener.onInitSuccess(p);
            p.ready();
        });
    }

    public void release() {
        if (player != null) player.listeners.clear();
        player = null;
        label.setText(null);
    }
}
