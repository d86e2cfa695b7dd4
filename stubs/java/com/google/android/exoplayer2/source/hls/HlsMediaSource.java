// Stand-in for ExoPlayer 2.5's HlsMediaSource: reads the HLS playlist at its Uri (following the
// first variant of a master playlist) through the given DataSource.Factory, and describes one
// window whose length is the sum of the segment durations. Segments are never fetched.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * An HLS stream: one window.
 */
public final class HlsMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** Reads the playlist and adds its window; a playlist without #EXT-X-ENDLIST is live. */
    @Override
    public Object load(List<Timeline.Window> windows) throws IOException {
        HlsMediaPlaylist playlist = loadPlaylist(uri, true);
        windows.add(new Timeline.Window(playlist.durationUs, true, !playlist.hasEndTag));
        return new HlsManifest(playlist);
    }

    private HlsMediaPlaylist loadPlaylist(Uri playlistUri, boolean isTopLevel) throws IOException {
        List<String> lines = readLines(playlistUri);
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw reportError(playlistUri, new IOException("Not an HLS playlist: " + playlistUri));
        }
        long durationUs = 0;
        boolean hasEndTag = false;
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            if (isTopLevel && line.startsWith("#EXT-X-STREAM-INF")) {
                // A master playlist: the next Uri line is its first variant.
                for (int j = i + 1; j < lines.size(); j++) {
                    if (!lines.get(j).startsWith("#")) {
                        return loadPlaylist(resolve(playlistUri, lines.get(j)), false);
                    }
                }
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    double seconds = Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                    durationUs += (long) (seconds * 1000000);
                } catch (NumberFormatException e) {
                    throw reportError(playlistUri, new IOException("Bad segment duration: " + line, e));
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            }
        }
        return new HlsMediaPlaylist(durationUs, hasEndTag);
    }

    /** Reads the non-blank lines of the resource at playlistUri, trimmed. */
    private List<String> readLines(final Uri playlistUri) throws IOException {
        long startMs = SystemClock.elapsedRealtime();
        report(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadStarted(playlistUri);
            }
        });
        List<String> lines = new ArrayList<>();
        // A failed read is reported and thrown at once, with no retry, unlike ExoPlayer, whose
        // loader retries a failed playlist load before it reports an error.
        try (InputStream in = dataSourceFactory.createDataSource().open(playlistUri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw reportError(playlistUri, e);
        }
        final long loadDurationMs = SystemClock.elapsedRealtime() - startMs;
        report(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadCompleted(playlistUri, loadDurationMs);
            }
        });
        return lines;
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(URI.create(base.toString()).resolve(reference).toString());
    }

    private IOException reportError(final Uri playlistUri, final IOException error) {
        report(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadError(playlistUri, error);
            }
        });
        return error;
    }

    private void report(Runnable event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(event);
        }
    }
}
