/*
 * Property reference to the fromOther boolean of InspirationPictureInfo, shared through one static
 * instance; get reads the value through its getter.
 */
package app.inspiration;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;

public final class FromOtherProperty extends PropertyReference1 {
    public static final kotlin.reflect.KProperty1 instance = new FromOtherProperty();

    @Override
    public String getName() {
        return "fromOther";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(InspirationPictureInfo.class);
    }

    @Override
    public String getSignature() {
        // Z marks a boolean result from a getter that takes no arguments.
        return "getFromOther()Z";
    }

    @Override
    @Nullable
    public Object get(@Nullable Object receiver) {
        // receiver must be an InspirationPictureInfo; null or any other type throws here.
        return ((InspirationPictureInfo) receiver).getFromOther();
    }
}
