package com.pili.pldroid.player;

/** Stand-in for the Pili player SDK (no Maven artifact): the states of a player. */
public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, BUFFERING, PAUSED, COMPLETED, ERROR
}
