package com.ad.adcaffe.adview.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import photo.collage.cn.R;

public class SplashAdActivity extends Activity {

    private Context mContext;
    public static SplashAd splashAd;

    private CountDownTimer timer; // 广告5秒计时器

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);


        // 全屏设置，隐藏窗口所有装饰
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mContext = this;

        FrameLayout containerLayout = findViewById(R.id.splash_container);

        if(splashAd!=null){

            splashAd.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (splashAd.getParent() != null){
                ((ViewGroup)splashAd.getParent()).removeView(splashAd);
            }
            containerLayout.addView(splashAd);

            if(splashAd.getSplashAdController()==null){
                finish();
                Log.e("AdCaffe", "failed to find controller");
            }


        }else {
            finish();
        }

        // 5秒钟关闭广告播放页面
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (splashAd == null) {
                    return;
                }
                Button button = splashAd.getCloseButton();
                button.setText(millisUntilFinished / 1000 + "秒|跳过");
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd!=null){
            if(splashAd.getSplashAdListener()!=null){
                splashAd.getSplashAdListener().onDismiss(splashAd);
            }
            splashAd.release();
        }
        if (timer!=null){
            timer.cancel();
        }
        Log.i("AdCaffe", "SplashAdActivity Destroy");
        splashAd=null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("AdCaffe", "SplashAdActivity Resume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("AdCaffe", "SplashAdActivity Stop");
    }

}
