/*
 * Deferred call into VideoPlayerView with the flag and player captured at construction. Kind 0
 * runs VideoPlayerView.m, and any other kind runs VideoPlayerView.o.
 */
package com.ixvonix.lib;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class VideoPlayerRunnable
implements Runnable {
    public final boolean flag;
    public final int kind;
    public final VideoPlayerView player;

    public VideoPlayerRunnable(VideoPlayerView videoPlayerView, boolean flag, int kind) {
        this.kind = kind;
        this.player = videoPlayerView;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Kind 0 leaves the switch and reaches the call after it; other kinds return early.
        switch (this.kind) {
            default: {
                VideoPlayerView.o(this.flag, this.player);
                return;
            }
            case 0: 
        }
        VideoPlayerView.m(this.flag, this.player);
    }
}
