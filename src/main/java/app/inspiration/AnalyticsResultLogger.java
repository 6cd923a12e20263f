package app.inspiration;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import x.r;

public final class AnalyticsResultLogger extends x.z.c.j implements x.z.b.l {
    
    public AnalyticsResultLogger(InspirationPictureInfo info) {
        super(1);
        this.info = info;
    }

    @Override
    public Object invoke(Object p1) {
        // Builds two pairs: from "home" with true gives type=home and result=success; false gives
        // result=fail.
        boolean it = (Boolean) p1;
        x.j[] pairs = new x.j[2];
        String from = this.info.getFrom();

        pairs[0] = new x.j<>("type", from);
        String result = it ? "success" : "fail";
        pairs[1] = new x.j<>("result", result);
        x.u.h.L(pairs);
        return r.a;
    }

    public final InspirationPictureInfo info;
}
