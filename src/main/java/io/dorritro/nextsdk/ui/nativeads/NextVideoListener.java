package io.dorritro.nextsdk.ui.nativeads;

/**
 * A class that includes callbacks for video events.
 */
public interface NextVideoListener {

    /**
     * Called when video was play clicked
     */
    default void onPlay() {}
    /**
     * Called when video was pause clicked
     */
    default void onPause() {}

    /**
     * Called when video was start
     */
    default void onStart() {}

    /**
     * Called when video has ended playing.
     */
    default void onEnd() {}

    /**
     * Called when video is muted or unmuted.
     *
     * @param isMuted Is video muted
     */
    default void onMute(boolean isMuted) {}
}
