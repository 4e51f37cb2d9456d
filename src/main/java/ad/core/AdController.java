package ad.core;

import android.graphics.PointF;
import android.view.View;

/**
 * The ad's controller, handed in by the page's caller: what the user does on the page is reported
 * to it.
 */
public interface AdController {
    void onUserAction();

    void handleAdClick(View bottomBar, View adView, PointF clickInfo, ClickType clickType);

    void handleCloseClick(View closeButton, View bottomBar, View adView, PointF clickInfo, boolean autoClose,
                          boolean skipped);

    void reportPageShow(String page, boolean cached);
}
