// Stand-in for the YouTube player's listener base (see YouTubePlayerView).
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }
}
