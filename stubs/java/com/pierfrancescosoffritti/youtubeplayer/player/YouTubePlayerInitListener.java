// Stand-in for the YouTube player's init listener (see YouTubePlayerView).
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer initializedYouTubePlayer);
}
