package com.draralio.sdk.ui.little;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stand-in for the short-video SDK's feed page: a plain placeholder page, no videos. */
public class YLLittleVideoFragment extends Fragment {
    public static YLLittleVideoFragment newInstance() {
        return new YLLittleVideoFragment();
    }

    public static void preloadVideo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("Video");
        return view;
    }
}
