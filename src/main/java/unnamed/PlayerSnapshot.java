/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.util.List;

/** The player as a media session reports it: playback, queue, current item, position, speed and the time the position was read. */
public final class PlayerSnapshot {
    public final PlaybackInfo playback;
    public final List queue;
    public final AudioItem current;
    public final long position;
    public final float speed;
    public final long positionUpdateTime;

    public PlayerSnapshot(PlaybackInfo playback, List queue, AudioItem current, long position, float speed, long positionUpdateTime) {
        this.playback = playback;
        this.queue = queue;
        this.current = current;
        this.position = position;
        this.speed = speed;
        this.positionUpdateTime = positionUpdateTime;
    }
}
