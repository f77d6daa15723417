package display;

/**
 * How an alpha video is fitted into its view, as the player reports it with the video's size.
 */
public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill
}
