package se.dravavia.tesapp.tesrest

/**
 * Thrown when we try to send data but all our connections are down.
 */
class NoConnectionsException : RuntimeException("No connections available")
