/*
 * Routes a tapped push notification to a screen. For every target it starts MainActivity with
 * NEW_TASK and CLEAR_TOP. For every target but "community" it then starts a second activity, also
 * with NEW_TASK. The target comes from the push_target extra written by the workers. A missing or
 * unknown target, or "community", opens only MainActivity. The companion object holds the extra
 * keys shared with the workers, plus a function object that adds NEW_TASK for
 * TemplateActivity.start.
 */
package com.camera.photoeditor.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.camera.photoeditor.MainActivity
import com.camera.photoeditor.camera.CameraActivity
import com.camera.photoeditor.community.inspiration.personal.PersonalCenterActivity
import com.camera.photoeditor.edit.ui.post.PostEditActivity
import com.camera.photoeditor.inspiration.AchievementActivity
import com.camera.photoeditor.inspiration.InspirationPictureActivity
import com.camera.photoeditor.picpick.PicPickActivity
import com.camera.photoeditor.ui.template.TemplateActivity

class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Each branch starts this intent before its target screen, so the target opens after
        // MainActivity.
        val mainIntent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in its task before it is
        // shown.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // These extras are read but their values are not used
        val pushName = intent.getStringExtra(PUSH_NAME)
        if (pushName != null) {
            intent.getStringExtra(PUSH_FROM)
        }
        intent.getIntExtra(PUSH_CUSTOM_STYLE, 0)
        // A null target matches no branch and falls through to the single MainActivity start at
        // the end.
        when (intent.getStringExtra(PUSH_TARGET)) {
            "inspiration" -> {
                context.startActivity(mainIntent)
                val inspirationIntent = Intent(context, InspirationPictureActivity::class.java)
                inspirationIntent.putExtra("inspiration_from", "push")
                inspirationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(inspirationIntent)
                return
            }

            "inspiration_user" -> {
                context.startActivity(mainIntent)
                val inspirationIntent = Intent(context, InspirationPictureActivity::class.java)
                inspirationIntent.putExtra("inspiration_from", "push")
                inspirationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(inspirationIntent)
                // This branch opens the inspiration and achievement screens, in that order, after
                // MainActivity.
                val achievementIntent = Intent(context, AchievementActivity::class.java)
                achievementIntent.putExtra("achievement_from", "push")
                achievementIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(achievementIntent)
                return
            }

            "test_photo" -> {
                context.startActivity(mainIntent)
                val postEditIntent = Intent(context, PostEditActivity::class.java).apply {
                    putExtra("key_from", "push_to_picrate")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(postEditIntent)
                return
            }

            "community" -> {
                // This branch only marks the main intent and leaves the when, so the start below
                // opens MainActivity on its community tab.
                mainIntent.putExtra("to_community_tab", true)
            }

            "templateLocal" -> {
                context.startActivity(mainIntent)
                // This branch needs push_extra as a String template name. getStringExtra gives
                // null for a missing or non-String extra, and the `!!` then throws.
                TemplateActivity.start(context = context, templateName = intent.getStringExtra(
                    PUSH_EXTRA)!!, from = "push", block = NewTaskFlagSetter)
                return
            }

            "bratanix" -> {
                context.startActivity(mainIntent)
                val cameraIntent = Intent(context, CameraActivity::class.java).apply {
                    putExtra("key_album_entry", true)
                    putExtra("key_camera_from", "push")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(cameraIntent)
                return
            }

            "picpick" -> {
                context.startActivity(mainIntent)
                val picpickIntent = Intent(context, PicPickActivity::class.java).apply {
                    // replaceExtras with the Bundle from PicPickPushWorker hands PicPickActivity
                    // its first_item entry. A null bundle clears the extras instead.
                    replaceExtras(intent.getBundleExtra(PUSH_EXTRA))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(picpickIntent)
                return
            }

            "personal" -> {
                context.startActivity(mainIntent)
                val personalIntent = Intent(context, PersonalCenterActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                }
                context.startActivity(personalIntent)
                return
            }
            "test_photo_my_test" -> {
                context.startActivity(mainIntent)
                val postEditIntent = Intent(context, PostEditActivity::class.java).apply {
                    putExtra("key_from", "push_to_my_test")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(postEditIntent)
                return
            }
        }
        // Reached by "community", by an unknown target and by a missing one.
        context.startActivity(mainIntent)
    }

    companion object {
        /**
         * These keys must match the extras written by the push workers.
         */
        const val PUSH_NAME = "push_name"
        const val PUSH_FROM = "push_from"
        const val PUSH_TARGET = "push_target"
        const val PUSH_EXTRA = "push_extra"
        const val PUSH_CUSTOM_STYLE = "push_custom_style"
        /**
         * Passed as the block argument to TemplateActivity.start. When invoked, it adds NEW_TASK
         * to the given intent, which is needed for a start from a receiver context.
         */
        object NewTaskFlagSetter : (Intent) -> Unit {
            override fun invoke(intent: Intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
