/*
 * Hosts a YouTube video inside a recycled list item: a cover image and play button are shown
 * first, and the player takes their place once tapped. bindData stores the video id and adds a
 * fresh YouTubePlayerView to the container, hidden. unbindData releases that view and removes it,
 * so each bind owns exactly one player view. Tapping play swaps visibility, then initializes the
 * player, and the stored id is loaded once the player reports ready.
 */
package com.obrobex.obrobex.presentation.adapter.viewholder.pageView

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import butterknife.BindView
import butterknife.OnClick

import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.ContentWrapper
import com.obrobex.obrobex.presentation.base.BaseViewHolder
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView

class VideoPageHolder(v: View) : BaseViewHolder<ContentWrapper>(v) {

    @BindView(R.id.cover_image)
    lateinit var coverVideoImage: ImageView

    @BindView(R.id.play_button)
    lateinit var playButton: ImageView

    @BindView(R.id.youtube_video_view)
    lateinit var youTubePlayerContainer: FrameLayout

    /**
     * Set on each bind and read later by the ready callback; if it is null, nothing is loaded.
     */
    private var videoId: String? = null
    /**
     * Null before the first bind and after unbind, so every access uses a safe call.
     */
    private var youTubePlayerView: YouTubePlayerView? = null

    override fun bindData(data: ContentWrapper) {
        videoId = data.video

        val context = itemView.context
        youTubePlayerView = YouTubePlayerView(context)
        youTubePlayerContainer.addView(youTubePlayerView)
        setUiVisibility(false)
    }

    override fun unbindData() {
        super.unbindData()
        // Releasing before removeView frees the player before the next bind adds a new one to the
        // same container.
        youTubePlayerView?.let {
            it.release()
            youTubePlayerContainer.removeView(it)
        }
        youTubePlayerView = null
    }

    @OnClick(R.id.play_button)
    fun onClickPlay() {
        setUiVisibility(true)
        initPlayer()
    }

    /**
     * Changes only visibility: the cover and button return and the player view is hidden.
     */
    fun stopPlayer() {
        setUiVisibility(false)
    }

    private fun setUiVisibility(videoIsPlaying: Boolean) {
        coverVideoImage.visibility = if (videoIsPlaying) View.GONE else View.VISIBLE
        playButton.visibility = if (videoIsPlaying) View.GONE else View.VISIBLE
        youTubePlayerView?.visibility = if (videoIsPlaying) View.VISIBLE else View.GONE
    }

    private fun initPlayer() {
        // Runs on every tap, and each successful initialization adds its own ready listener.
        youTubePlayerView?.initialize(object : YouTubePlayerInitListener {
            override fun onInitSuccess(initializedYouTubePlayer: YouTubePlayer) {
                initializedYouTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady() {
                        // Loads from position 0f, so playback always starts at the beginning.
                        videoId?.let { initializedYouTubePlayer.loadVideo(it, 0f) }
                    }
                })
            }
        }, true)
    }

}
