package core;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An MP4 video file, read with mp4parser: its length, and a part of it cut into a new file.
 */
public class VideoTrimmer {

    private final Movie movie;

    public VideoTrimmer(String path) {
        try {
            movie = MovieCreator.build(path);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a readable MP4 video: " + path, e);
        }
    }

    /** The length in milliseconds, as text: that of its longest track. */
    public String getDuration() {
        long millis = 0;
        for (Track track : movie.getTracks()) {
            millis = Math.max(millis, track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
        }
        return String.valueOf(millis);
    }

    /**
     * Writes the part from startMs to endMs into dest. The part begins at the key frame at or before startMs, so
     * that it starts with a whole picture.
     */
    public void trim(long startMs, long endMs, File dest) throws IOException {
        double start = startMs / 1000.0, end = endMs / 1000.0;
        for (Track track : movie.getTracks()) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                double[] times = sampleTimes(track);
                double keyTime = 0;
                for (long key : track.getSyncSamples()) {
                    if (times[(int) key - 1] <= start) {
                        keyTime = times[(int) key - 1];
                    }
                }
                start = keyTime;
                break;
            }
        }
        Movie part = new Movie();
        for (Track track : movie.getTracks()) {
            double[] times = sampleTimes(track);
            int from = 0, to = 0;
            while (from < times.length && times[from] < start) {
                from++;
            }
            while (to < times.length && times[to] < end) {
                to++;
            }
            part.addTrack(new ClippedTrack(track, from, to));
        }
        Container container = new DefaultMp4Builder().build(part);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            container.writeContainer(out.getChannel());
        }
    }

    /** The time in seconds at which each sample of the track begins. */
    private static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length];
        long elapsed = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = (double) elapsed / track.getTrackMetaData().getTimescale();
            elapsed += durations[i];
        }
        return times;
    }

    public void release() {
        for (Track track : movie.getTracks()) {
            try {
                track.close();
            } catch (IOException ignored) {
                // The file is only read; nothing is lost.
            }
        }
    }
}
