package net.vallara.autopilot.rtot;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig.TopicConfig;
import net.vallara.autopilot.utils.AlertActivity;

import app.topic.Topic;
import app.topic.TopicUpdateReceiver;

/**
 * The RTOT popup (RtotPopupService.showPopup): the "title" and "body" variations of the topic
 * named by the "topic_id" extra, for the "account_id" extra's account.
 */
public class TestAlertActivity extends AlertActivity {

    public static int c = 0;

    @Override
    public AlertDialog createDialog() {
        String topicId = getIntent().getStringExtra("topic_id");
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        Topic topic = new Topic(this, topicId, getIntent().getStringExtra("account_id"), new TopicUpdateReceiver(this));
        TopicConfig config = topic.getConfig();
        if (config == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(config.getString(this, "title", ""))
                .setMessage(config.getString(this, "body", ""))
                .setNegativeButton("OK", null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
