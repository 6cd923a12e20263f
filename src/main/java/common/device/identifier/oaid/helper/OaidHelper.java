package common.device.identifier.oaid.helper;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import net.vallara.AcbAds;

/** Receives the OAID SDK's answer and hands the id to AcbAds. */
public class OaidHelper implements IIdentifierListener {
    public final Context context;
    public final AcbAds.OaidListener listener;

    public OaidHelper(Context context, AcbAds.OaidListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {
        if (isSupported && supplier != null && listener != null) {
            listener.onOaid(supplier.getOAID());
        }
    }
}
