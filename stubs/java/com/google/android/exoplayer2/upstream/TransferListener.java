// Stand-in for ExoPlayer 2.5's TransferListener: a type for the data source factories' argument;
// the stand-in's loads report no transfers.
package com.google.android.exoplayer2.upstream;

/**
 * Observes data transfers.
 */
public interface TransferListener {
}
