package app.inspiration;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import org.jetbrains.annotations.Nullable;

import x.z.c.o;
import x.z.c.w;

public final class FromOtherProperty extends o {
    public static final x.a.l instance = new FromOtherProperty();

    @Override
    public String getName() {
        return "fromOther";
    }

    @Override
    public x.a.f getOwner() {
        return w.a(InspirationPictureInfo.class);
    }

    @Override
    public String getSignature() {
        // Signature of InspirationPictureInfo.getFromOther; Z marks a boolean return.
        return "getFromOther()Z";
    }

    /**
     * receiver must be an InspirationPictureInfo; null throws NullPointerException.
     */
    @Override
    @Nullable
    public Object get(@Nullable Object receiver) {
        return ((InspirationPictureInfo) receiver).getFromOther();
    }
}
