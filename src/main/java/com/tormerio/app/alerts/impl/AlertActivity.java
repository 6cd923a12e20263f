package com.tormerio.app.alerts.impl;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import app.alert.load.Alert;
import app.alert.load.AlertActionHandler;
import app.alert.load.AlertClickListener;
import app.alert.load.AlertManager;
import app.cache.sync.DensityUtils;

/**
 * Shows the alert named by the "AlertName" extra as a dialog built from its "Alert" section
 * (Title, Message, Button, Url); the button goes to AlertActionHandler.
 */
public class AlertActivity extends net.vallara.autopilot.utils.AlertActivity {

    @Override
    public AlertDialog createDialog() {
        Alert alert = AlertManager.getInstance().findAlert(getIntent().getStringExtra("AlertName"));
        if (alert == null || alert.alertSection == null) {
            finish();
            return null;
        }
        alert.shown = true;
        Map<String, ?> section = alert.alertSection;
        Bundle extras = new Bundle();
        extras.putString("Url", DensityUtils.getStringValue(section, "Url"));
        String button = DensityUtils.getStringValue(section, "Button");
        return new AlertDialog.Builder(this)
                .setTitle(DensityUtils.getStringValue(section, "Title"))
                .setMessage(DensityUtils.getStringValue(section, "Message"))
                .setPositiveButton(button == null ? getString(android.R.string.ok) : button,
                        new AlertClickListener(new AlertActionHandler(), alert.name, extras))
                .create();
    }
}
