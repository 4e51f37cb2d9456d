package ad.core;

/** Whether a click on the page counts as a click on the ad. */
public enum ClickType {
    CLICKABLE, NOT_CLICKABLE
}
