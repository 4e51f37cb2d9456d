package ad.core;

/** One reward video ad, as the host hands it to the page. */
public class AdInfo {
    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public int orientation;
    public String title;
    public String description;
    public String iconUrl;
    public String coverPath;
    /** 2 opens a page, 3 downloads the app, 100 starts it. */
    public int interactionType;
    /** The advertised app. */
    public String packageName;
    public VideoInfo videoInfo;
    public boolean skippable;
    public boolean endCard;
    public boolean mutedByDefault;

    public int getOrientation() {
        return orientation;
    }

    public boolean isMutedByDefault() {
        return mutedByDefault;
    }
}
