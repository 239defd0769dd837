package app.coins

/**
 * What the coins dialog reports back to the one who opened it.
 */
interface CoinsCallback
