/*
 * Builds and drives a full-screen rewarded video page: a black frame with a centered TextureView
 * for playback, a cover image, a loading spinner, a top row with a mute toggle and a
 * countdown/close button, and a bottom info bar with icon, title, description and action button.
 * The constructor creates the root view and a RewardVideoController bound to this page, then lays
 * out every child view. showPage runs only after layout has finished. It then starts cover loading
 * and playback, fills the info bar, attaches click handlers and reports the page show. Playback
 * callbacks update the spinner, cover and close button, and closeShown decides whether taps on the
 * close button do anything.
 */
package com.rentetro.sub.reward.view.templates;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentetro.sub.reward.view.RewardVideoView;

import java.util.Locale;

import ad.core.AdController;
import ad.core.AdInfo;
import ad.core.AssetDrawableLoader;
import ad.core.ClickType;
import ad.core.DisplayUtil;
import ad.core.ImageLoader;
import ad.core.LogUtil;
import ad.core.RewardPage;
import ad.core.RewardVideoController;
import ad.core.ShapeDrawableFactory;
import ad.core.TaskExecutor;
import ad.core.VideoInfo;
import ad.core.VolumeObserver;

/**
 * Serves as the RewardPage handed to the controller and as the volume listener; every view is a
 * public field created in layoutViews, so each is null until that method has run.
 */
public class VideoTemplate implements RewardPage, VolumeObserver.Listener {
    public RewardVideoView videoView;
    /**
     * Surface handed to the controller's startPlay in loadCoverImage.
     */
    public TextureView videoTexture;
    public ProgressBar loadingBar;
    public ImageView coverImage;

    public LinearLayout audioRow;
    public ImageView audioToggle;
    public TextView closeButton;

    /**
     * 下方信息栏
     */
    public LinearLayout bottomBar;
    public LinearLayout infoLayout;
    public ImageView appIcon;
    public TextView titleText;
    public TextView descText;
    public TextView actionButton;

    /**
     * 广告数据对象控制器
     */
    public RewardVideoController playController;
    /**
     * 关闭按钮是否可点击
     */
    public boolean closeShown = false;

    /**
     * Set only as the last step of layoutViews; showPage does nothing while this is false, e.g.
     * after layoutViews returned early on a null argument.
     */
    public boolean laidOut = false;

    /**
     * Set by resetCover, so a cover decoded after frames began rendering is not shown over them.
     */
    public boolean coverDropped = false;

    /**
     * Starts as the ad's orientation value and is compared with Configuration orientation
     * constants in onOrientationChanged, which updates it after readjusting margins.
     */
    public int orientation;

    /**
     * The controller must exist before layoutViews, because layout reads its settings and
     * close-button styler.
     */
    public VideoTemplate(Context context, AdController controller, AdInfo ad) {
        videoView = new RewardVideoView(context);
        playController = new RewardVideoController(controller, ad, this);

        orientation = ad.getOrientation();

        layoutViews(context, videoView);
    }

    /**
     * Once the controller reports completion, the spinner is hidden whatever the flag says.
     */
    public void updateBlockedState(boolean isBlocked) {
        LogUtil.printLog("VideoTemplate", "[playStatus]: isBlocked = " + isBlocked);
        if (playController.completed) {
            loadingBar.setVisibility(View.GONE);
            return;
        }

        loadingBar.setVisibility(isBlocked ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides only the spinner; unlike finishLoading it leaves the close button alone.
     */
    public void hideLoading() {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public AdController getController() {
        return playController;
    }

    /**
     * After hiding the spinner it always turns the close button into an active close control.
     */
    public void finishLoading() {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }

        showCloseButton();
    }

    /**
     * Recomputes the close state on every tick. Example: duration 30, current 20, skippable with
     * skipTime 15 gives a remainder of 10, closeShown true and the label "10 | 跳过"; at current 10
     * the label is just "20" and taps are ignored. At remainder 0 the skip test fails, so the
     * end-of-video branch below decides.
     */
    public void onProgressUpdate(int current, int duration) {
        // 剩余时间
        int leftVideoTime = duration - current;

        // 允许关闭视频的判断
        closeShown = playController.isSkippable() && current >= playController.getVideoInfo().skipTime && leftVideoTime > 0;

        // The button first appears on the first tick that still has time left.
        if (closeButton.getVisibility() != View.VISIBLE && leftVideoTime > 0) {
            closeButton.setVisibility(View.VISIBLE);
        }

        if (closeShown) {
            closeButton.setText(String.format(Locale.getDefault(), "%d | 跳过", leftVideoTime));
        } else if (leftVideoTime > 0) {
            closeButton.setText(String.valueOf(leftVideoTime));
        }

        // A remainder of exactly 0 hides the button when an end card follows, otherwise it becomes
        // a live close button; a negative remainder matches neither branch and leaves the button
        // as it was.
        if (leftVideoTime == 0) {
            if (playController.hasEndCard()) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeShown = true;
                loadingBar.setVisibility(View.GONE);
                closeButton.setText("关闭");
            }
        }
    }

    /**
     * The flag is set before hiding so that a cover decode still running in loadCoverImage skips
     * showing its bitmap; setting resource 0 clears the shown image.
     */
    public void resetCover() {
        coverDropped = true;
        loadingBar.setVisibility(View.GONE);
        if (coverImage.getVisibility() == View.VISIBLE) {
            coverImage.setVisibility(View.GONE);
            coverImage.setImageResource(0);
        }
    }

    /**
     * Returns null, so this page offers no cached view.
     */
    @Override
    public View cachePage() {
        return null;
    }

    /**
     * Any volume change while the toggle is selected (muted) clears the selection and stops the
     * watcher; only the toggle and watcher are touched here.
     */
    @Override
    public void onChanged(int volume, int maxVolume) {
        if (audioToggle != null && audioToggle.isSelected()) {
            audioToggle.setSelected(false);
            playController.getVolumeWatcher().stop();
        }
    }

    /**
     * Goes through showPage, so the same laidOut guard applies.
     */
    @Override
    public void startPage() {
        showPage();
    }

    /**
     * Mute changes reported through this callback leave the views unchanged.
     */
    @Override
    public void onMute(boolean isMuted) {

    }

    /**
     * A null label from getActionText hides the whole bottom bar; otherwise the icon is loaded
     * through the controller and the text fields are filled.
     */
    public final void bindInfo() {
        String actionText = getActionText();

        if (actionText == null) {
            bottomBar.setVisibility(View.GONE);
        } else {
            playController.loadImage(appIcon, playController.getIconUrl(), ImageLoader.Mode.SRC);
            titleText.setText(playController.getTitle());
            descText.setText(playController.getDescription());
            actionButton.setText(actionText);
        }
    }

    /**
     * 有封面时异步加载并显示封面，然后开始播放；无法播放时直接显示关闭按钮
     */
    public final void loadCoverImage() {
        VideoInfo videoSource = playController.getVideoInfo();

        final String coverPath = playController.getCoverPath();

        LogUtil.printLog("VideoTemplate", "url of playing = " + videoSource.url);

        LogUtil.printLog("VideoTemplate", "video cover path is " + coverPath);

        // A null or empty path skips the cover; playback starts either way, running alongside the
        // decode.
        if (!TextUtils.isEmpty(coverPath)) {
            TaskExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    // The file is decoded off the main thread and the view is updated through
                    // post, unless resetCover has run by then. BitmapFactory returns null on an
                    // unreadable file, which leaves the cover visible but empty.
                    Bitmap fileBmp = BitmapFactory.decodeFile(coverPath);

                    coverImage.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the posted update runs rather than before decoding, so
                            // a reset during a slow decode still keeps the cover hidden.
                            if (coverDropped) {
                                return;
                            }
                            coverImage.setImageBitmap(fileBmp);
                            coverImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }

        // If the controller cannot start playback, the page falls back to a live close button and
        // no spinner; otherwise the spinner stays up until a callback such as updateBlockedState,
        // finishLoading or resetCover hides it.
        boolean canPlay = playController.startPlay(videoTexture);
        if (!canPlay) {
            closeShown = true;
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setText("关闭");
            return;
        }

        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // 点击视频区域
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler first reports user activity to the controller.
                playController.onUserAction();
                // Video taps pass NOT_CLICKABLE while the bottom bar passes CLICKABLE; the
                // controller decides what each type leads to.
                playController.handleAdClick(bottomBar, videoView, videoView.getClickInfo(), ClickType.NOT_CLICKABLE);
            }
        });

        // 静音按钮
        audioToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means muted: selecting mutes the player and starts the volume watcher,
                // whose changes reach onChanged, which clears the selection again.
                if (v.isSelected()) {
                    v.setSelected(false);
                    playController.getPlayer().unmute();
                    playController.getVolumeWatcher().stop();
                } else {
                    v.setSelected(true);
                    playController.getPlayer().mute();
                    playController.getVolumeWatcher().start();
                }
            }
        });

        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving before closeShown is true are ignored.
                if (closeShown) {
                    playController.onUserAction();

                    // The label doubles as state: "关闭" marks an ended or unplayable video, while
                    // any other text, such as the "| 跳过" countdown, is sent as a skip, so the last
                    // two arguments are always opposites.
                    boolean autoClose = closeButton.getText().equals("关闭");
                    playController.handleCloseClick(closeButton, bottomBar, videoView, videoView.getClickInfo(), autoClose, !autoClose);
                }
            }
        });

        // 底部信息栏
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playController.onUserAction();
                playController.handleAdClick(bottomBar, videoView, videoView.getClickInfo(), ClickType.CLICKABLE);
            }
        });
    }

    /**
     * Order is cover and playback, then info bar, then listeners, then the "page_reward_video"
     * report.
     */
    public final void showPage() {
        if (!laidOut) return;

        loadCoverImage();
        bindInfo();

        bindClickListeners();

        // report
        playController.reportPageShow("page_reward_video", false);
    }

    /**
     * Same close state as the unplayable branch of loadCoverImage and the no-end-card branch of
     * onProgressUpdate.
     */
    public void showCloseButton() {
        closeShown = true;
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setText("关闭");
    }

    @Override
    public RewardVideoView getPageView() {
        return videoView;
    }

    /**
     * 初始化视图
     */
    public final void layoutViews(Context context, RewardVideoView container) {
        // On a null argument no view is created and laidOut stays false, so showPage does nothing.
        if (context == null || container == null) {
            LogUtil.printLog("VideoTemplate", "[layoutViews]: params is abnormal");
            return;
        }

        // Sizes are converted from dp to pixels once for this context's density.
        int barHeight = DisplayUtil.dp2px(context, 72);
        int iconSize = DisplayUtil.dp2px(context, 48);
        int btnHeight = DisplayUtil.dp2px(context, 32);
        int rectBtnWidth = DisplayUtil.dp2px(context, 76);
        int rectBtnHeight = DisplayUtil.dp2px(context, 32);
        int topPadding = DisplayUtil.dp2px(context, 25);
        int mediumTopPadding = DisplayUtil.dp2px(context, 24);
        int mediumPadding = DisplayUtil.dp2px(context, 20);
        int smallPadding = DisplayUtil.dp2px(context, 18);
        int smallerPadding = DisplayUtil.dp2px(context, 12);
        int barMargin = DisplayUtil.dp2px(context, 8);
        int minSpace = DisplayUtil.dp2px(context, 4);
        /*
         ***************************** 父容器布局 ***************************************
         */

        container.setBackgroundColor(Color.BLACK);

        // 视频画面布局
        videoTexture = new TextureView(context);
        // Later children of the frame draw above earlier ones: video, then cover, spinner, top row
        // and bottom bar.
        FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        videoLayoutParams.gravity = Gravity.CENTER;
        container.addView(videoTexture, videoLayoutParams);

        coverImage = new ImageView(context);
        coverImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams coverImageLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(coverImage, coverImageLayoutParams);

        // 加一个loadingBar
        int loadingBarSize = DisplayUtil.dp2px(context, 60);
        // The anonymous subclass overrides setVisibility only to log each change.
        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyle) {
            @Override
            public void setVisibility(int v) {
                LogUtil.printLog("VideoTemplate", "mVideoLoader: " + (v == View.VISIBLE));
                super.setVisibility(v);
            }
        };
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF8C00"), PorterDuff.Mode
                .SRC_IN);
        FrameLayout.LayoutParams loadingBarParams = new FrameLayout.LayoutParams(loadingBarSize, loadingBarSize);
        loadingBarParams.gravity = Gravity.CENTER;
        container.addView(loadingBar, loadingBarParams);
        loadingBar.setVisibility(View.GONE);


        /*
         ********************************** 视频区域控制器布局 ********************************
         */

        // 创建控制布局
        audioRow = new LinearLayout(context);
        audioRow.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout.LayoutParams audioRowLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.addView(audioRow, audioRowLayoutParams);


        // 静音按钮
        try {
            audioToggle = new ImageView(context);
            Drawable audioOpenIcon = AssetDrawableLoader.loadDrawable(context, "drawable/icon_audio_open.png");
            Drawable audioCloseIcon = AssetDrawableLoader.loadDrawable(context, "drawable/icon_audio_close.png");
            // The open icon maps to the unselected state and the close icon to state_selected,
            // matching the click handler's use of selected as muted.
            Drawable stateListDrawable = AssetDrawableLoader.createSelector(android.R.attr.state_selected, new Drawable[]
                    {audioOpenIcon, audioCloseIcon}, new boolean[]{false, true});
            audioToggle.setImageDrawable(stateListDrawable);
            OvalShape ovalShape = new OvalShape();
            audioToggle.setBackground(ShapeDrawableFactory.createShapeDrawable(context, ovalShape, 0xf, "#7f000000"));

            LinearLayout.LayoutParams audioToggleLayoutParams =
                    new LinearLayout.LayoutParams(btnHeight, btnHeight);
            audioToggleLayoutParams.setMargins(topPadding, topPadding, 0, 0);
            audioRow.addView(audioToggle, audioToggleLayoutParams);

            // The default-mute setting only marks the toggle as selected here.
            if (playController.getSettings().isMutedByDefault()) {
                audioToggle.setSelected(true);
            }

        } catch (Exception e) {
            LogUtil.printLog("VideoTemplate", "get pic failure, getSelectorDrawable[vector_drawable_lb, vector_drawable_lb_close]");
        }

        // 中间填充空白
        View space = new View(context);
        space.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams spaceParams =
                new LinearLayout.LayoutParams(0, 1);
        spaceParams.weight = 1;
        audioRow.addView(space, spaceParams);

        // 跳过按钮
        try {
            closeButton = new TextView(context);
            playController.getCloseButtonStyler().apply(closeButton);
            closeButton.setBackground(ShapeDrawableFactory.createBorderDrawable(context, "#4C000000", "#4CFFFFFF", 1, 0x10));
            closeButton.setTextColor(Color.WHITE);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            closeButton.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams closeButtonParams =
                    new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, btnHeight);  // 内容撑大
            closeButtonParams.setMargins(0, topPadding, topPadding, 0);
            closeButton.setPadding(smallPadding, 0, smallPadding, 0);
            audioRow.addView(closeButton, closeButtonParams);

            // Starts hidden; onProgressUpdate or one of the close paths reveals it.
            closeButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.printLog("VideoTemplate", "get pic failure, btn_rectangle_radius");
        }


        /*
         ******************** 底部控件栏 ***********************
         */

        // 底部信息栏容器		layout_margin是外部间隔
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        // The bar spans the width at 72dp high, pinned to the bottom with 8dp margins on every
        // side.
        FrameLayout.LayoutParams ctrlAreaLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight);  // 宽、高
        RectShape rectShape = new RectShape();
        bottomBar.setBackground(ShapeDrawableFactory.createShapeDrawable(context, rectShape, 5, "#FFFFFF"));
        ctrlAreaLayoutParams.setMargins(barMargin, barMargin, barMargin, barMargin);
        ctrlAreaLayoutParams.gravity = Gravity.BOTTOM;
        container.addView(bottomBar, ctrlAreaLayoutParams);

        // 应用图标
        appIcon = new ImageView(context);
        appIcon.setAdjustViewBounds(true);
        LinearLayout.LayoutParams appIconLayoutParams =
                new LinearLayout.LayoutParams(iconSize, iconSize);
        appIconLayoutParams.setMargins(smallerPadding, smallerPadding, barMargin, smallerPadding);
        bottomBar.addView(appIcon, appIconLayoutParams);

        // 文字描述层
        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);

        // 添加间距，右侧会有按钮
        LinearLayout.LayoutParams infoLayoutParams =
                new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.weight = 1; //占据剩余空间的一部分
        infoLayoutParams.rightMargin = mediumTopPadding;
        bottomBar.addView(infoLayout, infoLayoutParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine(true);
        LinearLayout.LayoutParams txtInfoTextViewLayoutParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.addView(titleText, txtInfoTextViewLayoutParams);

        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descText.setTextColor(Color.parseColor("#333333"));
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setSingleLine(true);
        LinearLayout.LayoutParams descParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = minSpace;
        infoLayout.addView(descText, descParams);


        actionButton = new TextView(context);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setBackground(
                ShapeDrawableFactory.createShapeDrawable(context, new RectShape(), 0x10, "#1677FF"));
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LinearLayout.LayoutParams actionButtonLayoutParams =
                new LinearLayout.LayoutParams(rectBtnWidth, rectBtnHeight);
        actionButtonLayoutParams.setMargins(0, mediumPadding, smallerPadding, mediumPadding);
        bottomBar.addView(actionButton, actionButtonLayoutParams);

        // Initial margins use the ad's orientation value.
        adjustInfoMargins(context, orientation);

        // Every layout pass of the container re-checks the configuration orientation;
        // onOrientationChanged returns at once when it is unchanged.
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                onOrientationChanged(v.getContext());
            }
        });

        // Set last, so the page counts as laid out only once every view exists.
        laidOut = true;
    }

    /**
     * Example: stored portrait, configuration now landscape, so margins are widened and the field
     * updated; further layouts in landscape return early.
     */
    public final void onOrientationChanged(Context context) {
        int current = context.getResources().getConfiguration().orientation;
        if (orientation == current) return;

        adjustInfoMargins(context, current);

        orientation = current;
    }

    public final void adjustInfoMargins(Context context, int orientationFlag) {
        // A hidden bar, which has no action label, keeps its margins; onOrientationChanged still
        // records the new orientation.
        if (bottomBar.getVisibility() != View.VISIBLE) return;

        int mediumTopPadding = DisplayUtil.dp2px(context, 24);
        int barMargin = DisplayUtil.dp2px(context, 8);

        // 横屏时加大文字描述层的边距
        if (orientationFlag == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams infoLayoutParams =
                    (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
            infoLayoutParams.leftMargin = barMargin * 3;
            infoLayoutParams.rightMargin = mediumTopPadding * 3;
        } else {
            LinearLayout.LayoutParams infoLayoutParams =
                    (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
            infoLayoutParams.leftMargin = barMargin;
            infoLayoutParams.rightMargin = mediumTopPadding;
        }
        // The params object was edited in place, so a new layout pass is requested to apply it.
        infoLayout.requestLayout();
    }

    /**
     * 确定按钮上的文字
     *
     * @return 按钮文字
     */
    public final String getActionText() {
        // canOpenApp takes priority and yields "启动" for any type; otherwise types 2, 3 and 100 map
        // to "浏览", "下载" and "启动", and any other type yields null, which makes bindInfo hide the
        // bar.
        int linkType = playController.getInteractionType();
        String actionLabel = null;

        if (playController.canOpenApp(false, null)) {
            actionLabel = "启动";
        } else {
            if (linkType == 2) {
                actionLabel = "浏览";
            } else if (linkType == 3) {
                actionLabel = "下载";
            } else if (linkType == 100) {
                actionLabel = "启动";
            }
        }

        return actionLabel;
    }


}
