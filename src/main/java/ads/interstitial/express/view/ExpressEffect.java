/*
 * Maps express effect names to layout resources through a table filled once, when the enum class
 * is initialised.
 */
package ads.interstitial.express.view;

import java.util.HashMap;
import java.util.Locale;

import photo.collage.cn.R;

/**
 * 插屏效果对应的布局，按小写名称查找
 */
public enum ExpressEffect {
    EXPRESS_1(R.layout.acb_express_interstitial_effect_1),
    EXPRESS_2(R.layout.acb_express_interstitial_effect_2),
    EXPRESS_3(R.layout.acb_express_interstitial_effect_3),
    ;

    public static final HashMap<String, ExpressEffect> byName = new HashMap<>();

    static {
        for (ExpressEffect effect : ExpressEffect.values()) {
            // EXPRESS_2 is stored as "express_2". The fixed English locale keeps the keys the same
            // whatever the device locale is.
            byName.put(effect.toString().toLowerCase(Locale.ENGLISH), effect);
        }
    }

    public int layoutRes = 0;

    private ExpressEffect(int res) {
        this.layoutRes = res;
    }
}
