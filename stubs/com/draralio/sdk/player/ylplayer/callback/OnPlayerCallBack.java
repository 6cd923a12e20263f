/*
 * Stand-in for the video player SDK's playback callback (the player SDK is not in the tree): the
 * events a player reports for a video shown on a page.
 */
package com.draralio.sdk.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String pager, String videoID, String taskID);

    void onStop(String pager, String videoID, String taskID);

    void onPause(String pager, String videoID, String taskID);

    void onResume(String pager, String videoID, String taskID);

    void onError(String pager, String videoID, String taskID);

    void onStuckStart(String pager, String videoID, String taskID);

    void onStuckEnd(String pager, String videoID, String taskID);

    void onLoopComplete(String pager, String videoID, String taskID, int loopCount);

    void onComplete(String pager, String videoID, String taskID);
}
