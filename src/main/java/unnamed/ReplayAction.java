package unnamed;

/** What a shared flow's subscription count asks of its upstream, as ReplayActionSwitchMap switches on it. */
public enum ReplayAction { START, STOP, STOP_AND_RESET_REPLAY_CACHE }
