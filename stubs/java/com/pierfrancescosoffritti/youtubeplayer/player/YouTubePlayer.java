// Stand-in for the YouTube player (see YouTubePlayerView): it keeps the loaded video id and shows it in its view.
package com.pierfrancescosoffritti.youtubeplayer.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {
    final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private final YouTubePlayerView view;
    private String videoId;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        view.label.setText(videoId);
    }

    public String getVideoId() {
        return videoId;
    }

    void ready() {
        for (AbstractYouTubePlayerListener l : new ArrayList<>(listeners)) l.onReady();
    }
}
