package se.dravavia.tesapp.data.models;

/**
 * Why a lock action failed, as a lock event reports it; LockHistory stores its ordinal.
 */
public enum LockEventInfo {
}
