/*
 * Handles taps in the frame detail list. A frame item is logged as a frame_click event with its
 * name and parent type. If it is the Color entry, it is reported as applied. Otherwise the current
 * effect is confirmed, and the item either gets a no-internet dialog, when it is offline and not
 * yet downloaded, or is handed to startDownload. A group header dismisses the current effect
 * instead. Frame items and headers end by moving the fragment's selection, other item types are
 * ignored, and every path returns false.
 */
package app.edit.frame;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.ui.frame.FrameDetailFragment;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Map;

import app.bitmap.ConfirmClickListener;
import app.bitmap.NavigationUtils;
import app.download.DownloadManager2;
import app.helpers.AppHelpers;

import photo.collage.cn.R;

public final class FrameItemClickListener implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {
        public final FrameDetailFragment fragment;

        public FrameItemClickListener(FrameDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onItemClick(View view, int position) {
            AppHelpers.logDebugInt("itemListener: ", position, "FrameDetailFragment");
            //item点击事件
            eu.davidea.flexibleadapter.items.IFlexible item = fragment.detailAdapter.getItem(position);
            if (item instanceof FrameViewItem) {
                FrameEffectData effect = ((FrameViewItem) item).getEffectData();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(Collections.singletonMap("effects_type", "frame"), "java.util.Collections.si\u2026(pair.first, pair.second)");
                kotlin.Pair[] clickParams = new kotlin.Pair[2];
                String itemName = effect.name;
                clickParams[0] = new kotlin.Pair<>("item_name", itemName);
                String itemType = effect.parentType;
                clickParams[1] = new kotlin.Pair<>("type", itemType);
                kotlin.collections.MapsKt.mapOf(clickParams);
                //log
                kotlin.Pair[] logParams = new kotlin.Pair[2];
                String name = effect.name;
                logParams[0] = new kotlin.Pair<>("name", name);
                String tag = effect.parentType;
                logParams[1] = new kotlin.Pair<>("tag", tag);
                Map params = kotlin.collections.MapsKt.mapOf(logParams);
                // The same map, keyed name and tag, goes to both FlurryAgent and MobclickAgent
                // under the frame_click event.
                FlurryAgent.logEvent("frame_click", params);
                FlurryEventRecordStatus kFlurryEventRecorded = FlurryEventRecordStatus.kFlurryEventRecorded;
                MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "frame_click", params);
                // The last tapped effect's name is kept on the fragment, and the Color check below
                // reads it back from there.
                fragment.autoApplyName = effect.name;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.autoApplyName, "Color")) {
                    // Any currently selected effect is confirmed before the new one is handled; a
                    // null value means nothing is selected.
                    FrameStateListener frameStateListener = fragment.selectedEffect;
                    if (frameStateListener != null) {
                        frameStateListener.onConfirm();
                    }

                    if (effect.type == 1) {
                        kotlin.Pair[] selectParams = new kotlin.Pair[3];
                        String selectName = effect.name;
                        selectParams[0] = new kotlin.Pair<>("name", selectName);

                        String selectType = effect.parentType;
                        selectParams[1] = new kotlin.Pair<>("type", selectType);

                        String order = String.valueOf(effect.order);
                        selectParams[2] = new kotlin.Pair<>("itemOrder", order);
                        kotlin.collections.MapsKt.mapOf(selectParams);

                    }

                    // getActivity returns null when the fragment is not attached. In that case
                    // neither the dialog nor the download runs, yet the selection still moves at
                    // the end.
                    if (FrameItemClickListener.this.fragment.getActivity() != null) {
                        // Only an effect that is both not downloaded and offline gets the dialog;
                        // a downloaded effect goes to startDownload even when offline.
                        if (!DownloadManager2.getInstance().isNetworkAvailable(-1) && !effect.downloaded) {
                            Context context = fragment.getContext();
                            String message = NavigationUtils.getStringRes(R.string.community_toast_no_internet);
                            String okText = NavigationUtils.getStringRes(R.string.ok_uppercase);
                            if ((Object) context instanceof Fragment) {
                                Fragment host = (Fragment) (Object) context;
                                Activity activity = host.getActivity();
                                if (activity == null) {
                                    fragment.updateSelection(position);
                                    return false;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "context.activity!!");
                                    if (activity.isDestroyed()) {
                                        fragment.updateSelection(position);
                                        return false;
                                    }
                                }
                            }
                            // A null context skips the dialog, but the selection still updates
                            // below.
                            if (context != null) {
                                AppHelpers.createMessageDialog(context, message, false)
                                        .setPositiveButton(okText, new ConfirmClickListener(message, okText, null))
                                        .create()
                                        .show();
                            }
                        } else {
                            // requireActivity follows the non-null getActivity check above.
                            FragmentActivity activity = fragment.requireActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            effect.startDownload(activity);
                        }
                    }
                } else {
                    // The Color entry skips the confirm and download handling, and it selects
                    // position 0 instead of the tapped one.
                    fragment.reportEffectApply(effect, "user_click");
                    fragment.updateSelection(0);
                    return false;
                }
            } else if (item instanceof FilterGroupBinder) {
                // A group header only dismisses the selected effect; the selection then moves to
                // the header's position.
                FrameStateListener frameStateListener = fragment.selectedEffect;
                if (frameStateListener != null) {
                    frameStateListener.onDismiss();
                }
            } else {
                return false;
            }
            fragment.updateSelection(position);
            return false;
        }
    }
