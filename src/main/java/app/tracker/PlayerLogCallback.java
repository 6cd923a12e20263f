/*
 * Writes one debug line to the Android log under the tag "video" for each player event it
 * receives, showing the pager and videoID. taskID is never printed, and onLoopComplete drops
 * loopCount as well. As a result, log lines from the same video cannot be told apart by task or by
 * loop.
 */
package app.tracker;

import android.util.Log;

import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;

import org.jetbrains.annotations.NotNull;

/**
 * 视频播放Log打印工具
 */
public final class PlayerLogCallback implements OnPlayerCallBack {

    @Override
    public void onStart(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        // Example: pager "home" and videoID "v1" give the line "播放状态---onStart [pager：home
        // videoID：v1]", with full-width colons and two spaces before videoID.
        Log.d("video", "播放状态---onStart [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onStop(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onStop [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onPause(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onPause [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onResume(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onResume [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onError(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onError [pager：" + pager + "  videoID：" + videoID + "]");
    }

    /**
     * onStuckStart and onStuckEnd log with the same format, so a stall shows as a pair of lines
     * for the same videoID.
     */
    @Override
    public void onStuckStart(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onStuckStart [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onStuckEnd(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onStuckEnd [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onLoopComplete(@NotNull String pager, @NotNull String videoID, @NotNull String taskID, int loopCount) {

        // loopCount is received but left out, so this line looks the same on every loop.
        Log.d("video", "播放状态---onLoopComplete [pager：" + pager + "  videoID：" + videoID + "]");
    }

    @Override
    public void onComplete(@NotNull String pager, @NotNull String videoID, @NotNull String taskID) {

        Log.d("video", "播放状态---onComplete [pager：" + pager + "  videoID：" + videoID + "]");
    }

}
