package app.collage3;

import com.camera.photoeditor.edit.bean.BrataNixInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrataNixEnabledLoader extends Lambda implements Function0 {
    public static final BrataNixEnabledLoader INSTANCE = new BrataNixEnabledLoader();

    public BrataNixEnabledLoader() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Pro-enabled stickers with known info that are not yet unlocked, filtered by the
        // limited-free rule for "NewBratanix". Computed once by the lazy, so later unlocks stay
        // in the result.
        List res = new ArrayList();
        Iterator iterator = BrataNixEffectManager
                .INSTANCE.getEnabledMap().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object k = entry.getKey();
            Object v = entry.getValue();

            if ((Boolean) v) {
                BrataNixInfo info = (BrataNixInfo) BrataNixEffectManager
                        .INSTANCE.getInfoMap().get(k);

                if (info != null) {
                    if (BrataNixEffectManager.INSTANCE.contains2(info)) {
                        continue;
                    }
                    res.add(info);
                }
            }
        }

        return BrataNixEffectManager.INSTANCE
                .filterLimitedFree(res, "NewBratanix");
    }

}
