/*
 * Overlays three ad slots on a video player: a pre-roll ad in preContainer, a pause ad in
 * pauseContainer and a post-roll ad in postContainer. Each slot is driven by an IYLAdEngine passed
 * in through a setter, and a slot whose engine is null stays inert. OnCreateView must run first,
 * because it inflates the layout and finds the containers the engines render into. Every player
 * state change passes through the pre, pause and post checks in that order, and progress ticks
 * start the post-roll request near the end of the video. The pre-roll listener pauses the player
 * while an ad shows, resumes it when the ad ends or fails, and records the display time in
 * playData.preAdShowTime.
 */
package com.draralio.sdk.ylad.view;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.ui.AbsYLPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLAdListener;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.PausePlayerEngine;
import com.draralio.sdk.ylad.engine.PrePlayerEngine;
import com.draralio.sdk.ylad.engine.a;
import com.draralio.sdk.ylad.entity.AdState;

public class PGCPlayerAdUI extends AbsYLPlayerUI {

    public static final String TAG = "YL_PGCUI_AD";

    //广告
    private ViewGroup preContainer;
    private ViewGroup postContainer;
    /**
     * Its parent RelativeLayout is resized with the player in resetPauseAdUI.
     */
    private ViewGroup pauseContainer;

    private IYLAdEngine preAdEngine;   //贴片
    private IYLAdEngine postAdEngine;   //后贴片
    private IYLAdEngine pauseAdEngine;   //暂停

    @Override
    public View OnCreateView(ViewGroup root) {
        // Inflated with a null root, so the XML root's layout_ attributes are not turned into
        // layout params here.
        View result = LayoutInflater.from(root.getContext()).inflate(R.layout.yl_ad_player_ui, null);
        preContainer = result.findViewById(R.id.ad_player_ui_layout);
        postContainer = result.findViewById(R.id.ad_post_container);
        pauseContainer = result.findViewById(R.id.ad_pause_ui_layout);
        // Runs right after the containers are found; any earlier, pauseContainer would still be
        // null and the call would do nothing.
        resetPauseAdUI(false);
        return result;
    }

    @Override
    public void onProgress(PlayData playData) {
        super.onProgress(playData);
        // Example: duration 120000 ms and pos 116000 ms leave 4000 ms, under 5000, so this branch
        // runs; at pos 114000 (6000 ms left) it does not. Within the branch, a true d(videoID)
        // returns before any engine work, and c(videoID) is called only when a post engine exists.
        if (playData.duration - playData.pos < 5 * 1000) {
            if (com.draralio.sdk.ylad.util.a.a().d(playData.videoID)) {
                return;
            }
            if (postAdEngine != null) {
                // Reset comes before preRequest so state from an earlier video does not carry
                // over. Nothing here makes postContainer visible; checkShowPostAd does that on
                // COMPLETE.
                postAdEngine.reset();
                postAdEngine.preRequest(postContainer);
                com.draralio.sdk.ylad.util.a.a().c(playData.videoID);
            }
        }
    }

    @Override
    public int getRootID() {
        return R.id.ad_player_root;
    }

    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        super.onPlayStateChange(playData, oldState, newState);
        // Order matters: checkShowPauseAd reads preAdEngine's state, which the pre-roll check may
        // just have changed through request or onDestroy.
        checkShowPreAd(playData, newState);
        checkShowPauseAd(playData, newState);
        checkShowPostAd(playData, newState);
    }

    @Override
    public void resetUI() {
        super.resetUI();
        // Only the engines are reset; the engine references and containers stay, so the same UI
        // can serve the next video.
        if (this.preAdEngine != null) {
            this.preAdEngine.reset();
        }
        if (this.pauseAdEngine != null) {
            this.pauseAdEngine.reset();
        }
        if (this.postAdEngine != null) {
            this.postAdEngine.reset();
        }
    }

    @Override
    public void onFull() {
        super.onFull();
        // In fullscreen the parent takes the screen height as its width and the screen width as
        // its height, as for a rotated display.
        resetPauseAdUI(true);
    }

    @Override
    public void onExitFull() {
        super.onExitFull();
        resetPauseAdUI(false);
    }


    /**
     * 贴片广告
     */
    private void checkShowPreAd(PlayData playData, PlayerState state) {
        if (preAdEngine == null) {
            return;
        }

        // If a rendered pre-roll is still showing when the player starts or resumes, the player is
        // paused again so the video does not run under the ad.
        if ((state == PlayerState.RESUME || state == PlayerState.START) && preAdEngine instanceof PrePlayerEngine) {
            PrePlayerEngine prePlayerEngine = (PrePlayerEngine) preAdEngine;
            if (prePlayerEngine.getState() == AdState.RENDER_SUCCESS) {
                if (playerEngine != null && playerEngine.get() != null) {
                    playerEngine.get().pause();
                }
            }
        }
        if (state == PlayerState.PREPARING) {
            //在每个视频中，贴片广告只能请求一次
            if (com.draralio.sdk.ylad.util.a.a().b(playData.videoID)) {
                preAdEngine.onDestroy();
                return;
            }
            // The player is paused before requesting so the video does not start while the ad
            // loads; each listener path below resumes it.
            if (playerEngine != null && playerEngine.get() != null) {
                playerEngine.get().pause();
            }

            preAdEngine.request(preContainer);
            com.draralio.sdk.ylad.util.a.a().a(playData.videoID);
            preAdEngine.setAdListener(new YLAdListener() {
                @Override
                public void onSuccess(String pagerID, int mediaId, String videoId, String errorMsg) {
                    super.onSuccess(pagerID, mediaId, videoId, errorMsg);
                    // Stores a start timestamp here; onClose, onSkip and onTimeOver later replace
                    // it with the elapsed time. Example: shown at uptime 10000 ms and closed at
                    // 16500 ms gives 6500.
                    playData.preAdShowTime = SystemClock.uptimeMillis();
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().pause();
                    }
                }

                @Override
                public void onError(String pagerID, int mediaId, String videoId, int code, String errorMsg, String isNewStyle) {
                    super.onError(pagerID, mediaId, videoId, code, errorMsg, isNewStyle);
                    // Failure paths set preAdShowTime to 0, so no display time is recorded, and
                    // then resume playback.
                    playData.preAdShowTime = 0;
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().resume();
                    }
                }

                @Override
                public void onRenderError(String pagerID, int mediaId, String videoId, int error, String errorMsg, String isNewStyle) {
                    playData.preAdShowTime = 0;
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().resume();
                    }
                }

                @Override
                public void onClose(String pagerID, int mediaId, String videoId, String errorMsg) {
                    playData.preAdShowTime = SystemClock.uptimeMillis() - playData.preAdShowTime;
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().resume();
                    }
                }

                @Override
                public void onSkip(String pagerID, int mediaId, String videoId, String errorMsg) {
                    playData.preAdShowTime = SystemClock.uptimeMillis() - playData.preAdShowTime;
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().resume();
                    }
                }

                @Override
                public void onTimeOver(String pagerID, int mediaId, String videoId, String errorMsg) {
                    playData.preAdShowTime = SystemClock.uptimeMillis() - playData.preAdShowTime;
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().resume();
                    }
                }

                @Override
                public void onAdEmpty(String pagerID, int mediaId, String videoId, String errorMsg) {
                    // An empty ad result is handled like a failure: zero display time, and
                    // playback resumes.
                    playData.preAdShowTime = 0;
                    if (playerEngine != null && playerEngine.get() != null) {
                        playerEngine.get().resume();
                    }
                }
            });
        }
    }

    /**
     * 暂停广告
     */
    private void checkShowPauseAd(PlayData playData, PlayerState state) {
        if (pauseAdEngine == null) {
            return;
        }
        // A rendered pause ad that is still up on resume pauses the player again.
        if (state == PlayerState.RESUME && pauseAdEngine instanceof PausePlayerEngine) {
            PausePlayerEngine pauseEngine = (PausePlayerEngine) pauseAdEngine;
            if (pauseEngine.getState() == AdState.RENDER_SUCCESS) {
                if (playerEngine != null && playerEngine.get() != null) {
                    playerEngine.get().pause();
                }
            }
        }
        // Pause ads wait until any pre-roll engine reaches DESTROY, so a pending or showing
        // pre-roll blocks them; the re-pause above still applies.
        if (preAdEngine != null) {
            if (((a) preAdEngine).getState() != AdState.DESTROY) {
                return;
            }
        }

        // An already rendered pause ad is kept, so repeated PAUSE events do not reload it;
        // otherwise the engine is reset and a request goes into pauseContainer.
        if (state == PlayerState.PAUSE && pauseContainer != null) {
            if (pauseAdEngine instanceof PausePlayerEngine) {
                PausePlayerEngine pauseEngine = (PausePlayerEngine) pauseAdEngine;
                if (pauseEngine.getState() == AdState.RENDER_SUCCESS) {
                    return;
                }
            }
            pauseAdEngine.reset();
            pauseAdEngine.request(pauseContainer);
        }
    }

    /**
     * 后贴片广告
     */
    private void checkShowPostAd(PlayData playData, PlayerState state) {
        if (postAdEngine == null) {
            return;
        }
        if (state == PlayerState.COMPLETE) {
            // On COMPLETE, an ad already loaded by the onProgress step is rendered at once, and
            // one still in REQUEST gets a listener that renders it on success; any other state
            // shows nothing.
            if (postAdEngine.getState() == AdState.SUCCESS) {
                postAdEngine.renderAd();
                postContainer.setVisibility(View.VISIBLE);
            } else if (postAdEngine.getState() == AdState.REQUEST) {
                postAdEngine.setAdListener(new YLAdListener() {
                    @Override
                    public void onSuccess(String pagerID, int mediaId, String videoId, String errorMsg) {
                        super.onSuccess(pagerID, mediaId, videoId, errorMsg);
                        // The field is read when the callback fires, so it renders whichever
                        // engine is set at that moment, and nothing if the engine was set to null.
                        if (postAdEngine != null) {
                            postAdEngine.renderAd();
                            postContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Example with a 1080x1920 screen, not fullscreen: the parent becomes 1080x607 (1080*9/16 =
     * 607.5, truncated) and the slot becomes 720x405. In fullscreen the parent is 1920x1080 and
     * the slot 960x540.
     */
    private void resetPauseAdUI(boolean isFull) {
        if (pauseContainer != null) {
            if (pauseContainer.getParent() instanceof RelativeLayout) {
                RelativeLayout parent = (RelativeLayout) pauseContainer.getParent();
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                if (isFull) {
                    params.width = FSScreen.getScreenHeight();
                    params.height = FSScreen.getScreenWidth();
                } else {
                    params.width = FSScreen.getScreenWidth();
                    params.height = params.width * 9 / 16;
                }
                parent.setLayoutParams(params);
            }
            // pauseContainer's layout params must be RelativeLayout.LayoutParams, or this cast
            // throws ClassCastException; this step runs even when the parent check above failed.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pauseContainer.getLayoutParams();
            // Dividing before multiplying makes width/3*2 up to 1 pixel smaller than width*2/3;
            // for example, 1082 gives 720 rather than 721.
            layoutParams.width = isFull ? FSScreen.getScreenHeight() / 2 : FSScreen.getScreenWidth() / 3 * 2;
            layoutParams.height = layoutParams.width * 9 / 16;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            pauseContainer.setLayoutParams(layoutParams);
            pauseContainer.requestLayout();
        }
    }

    /**
     * The setters may be called at any time: each state change reads the fields afresh, and a null
     * value disables that slot.
     */
    public void setPreAdEngine(IYLAdEngine preAdEngine) {
        this.preAdEngine = preAdEngine;
    }

    public void setPauseAdEngine(IYLAdEngine pauseAdEngine) {
        this.pauseAdEngine = pauseAdEngine;
    }

    public void setPostAdEngine(IYLAdEngine postAdEngine) {
        this.postAdEngine = postAdEngine;
    }
}
