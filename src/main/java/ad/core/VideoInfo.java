package ad.core;

/** The ad's video: where it is, and after how many seconds it may be skipped. */
public class VideoInfo {
    public String url;
    public int skipTime;
}
