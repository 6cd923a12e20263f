/*
 * Holds the app's billing state in one lazily created singleton: LiveData flags for the paid
 * state, lazily built maps of per-SKU price LiveData, and the entry points to buy or restore.
 * purchase and restore ask the store first. On a confirmed result they go through turnPaid, which
 * sets the subscribed and paid flags before reporting SUCCESS; otherwise the callback hears
 * USER_ERROR. getPriceForSku reads the subscription price map and falls back to a value saved in
 * SharedPrefs. The nested Lambda classes supply the deferred values: the singleton, the
 * preferences, the experienced flag and both price maps.
 */
package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.bitmap.SharedPrefs;
import app.community.inspiration.personal.CombinedLiveData;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class BillingRepository {

    /**
     * Built under a synchronized lazy, so the first getInstance call from any thread runs
     * RepositoryFactory once. Every later call gets that same repository.
     */
    @NotNull
    public static final Lazy instanceHolder
            = kotlin.LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            RepositoryFactory.INSTANCE);

    /**
     * Both INSTANCE and DEFAULT stay null; the repository is reached through getInstance.
     */
    public static final BillingRepository INSTANCE = null;

    public static final BillingRepository DEFAULT = null;

    @NotNull
    public static BillingRepository getInstance() {
        return (BillingRepository)instanceHolder.getValue();
    }

    /**
     * Lazy supplier of SharedPreferences. VipExperienceGetter reads its value, so the first read
     * of vipExperienced forces this one too.
     */
    public final Lazy preferences
            = kotlin.LazyKt.lazy(new ContextGetter(this));

    /**
     * turnPaid sets this to true after a confirmed purchase or restore. isVip, adsRemoved and
     * isPrimeUnlocked are this same object, so observers of any of them see that change.
     */
    @NotNull
    public final MutableLiveData<Boolean> loadingState
            = new MutableLiveData<Boolean>(false);

    /**
     * turnPaid sets this to true together with loadingState. The constructors OR it with
     * pendingState.
     */
    public final MutableLiveData<Boolean> subscribedState
            = new MutableLiveData<Boolean>(false);

    /**
     * In this class it is only read, as the second input of the OR built in the constructors;
     * nothing here sets it.
     */
    public final MutableLiveData<Boolean> pendingState
            = new MutableLiveData<Boolean>(false);

    /**
     * Other names under which callers read the paid state.
     */
    @NotNull
    public final MutableLiveData<Boolean> isVip = loadingState;

    /**
     * Not a copy: setting the value through any of these four fields sets it for all of them.
     */
    @NotNull
    public final MutableLiveData<Boolean> adsRemoved = loadingState;

    @NotNull
    public final MutableLiveData<Boolean> isPrimeUnlocked = loadingState;

    /** True once the template feed's native ad is ready (the feed's A/B group 2 waits for it). */
    @NotNull
    public final MutableLiveData<Boolean> nativeAdLiveData = new MutableLiveData<Boolean>(false);


    /**
     * Reads the boolean under vip_has_experienced_key, defaulting to false, on the first getValue.
     * The Lazy keeps that first result, so later preference changes are not seen.
     */
    @NotNull
    public final Lazy vipExperienced = kotlin.LazyKt.lazy(
            new VipExperienceGetter(this));

    /**
     * Maps each subscription SKU to a LiveData of its store price. The map is built on first
     * access and then kept, and getPriceForSku reads only this map.
     */
    public final Lazy subscriptionPrices
            = kotlin.LazyKt.lazy(
            BillingRepository.PriceMapFactory.SUBSCRIPTION_PRICES);

    /**
     * Same shape as the subscription map, built from the one-time SKUs.
     */
    public final Lazy oneTimePrices
            = kotlin.LazyKt.lazy(
            BillingRepository.PriceMapFactory.ONE_TIME_PRICES);

    /**
     * The marker parameter only separates this constructor, which RepositoryFactory calls, from
     * the no-argument one. Both do the same work.
     */
    public BillingRepository(DefaultConstructorMarker marker) {
        // combined state is created but not kept
        new CombinedLiveData<>(subscribedState, pendingState, BooleanOrCombiner.INSTANCE);
    }

    public BillingRepository() {
        // combined state is created but not kept
        new CombinedLiveData<>(subscribedState, pendingState, BooleanOrCombiner.INSTANCE);
    }

    /**
     * The outcome passed to purchase and restore callbacks. The code in this class reports only
     * SUCCESS and USER_ERROR.
     */
    public enum PurchaseResult {
        SUCCESS,
        USER_ERROR,
        INTERNAL_ERROR
    }

    /**
     * Fixed product id lists. subscriptionSkus decides which prices getPriceForSku can look up and
     * which owned products restore counts. oneTimeSkus only feeds the one-time price map.
     */
    public static final class SkuIds {

        public static final BillingRepository.SkuIds INSTANCE = null;

        @NotNull
        public static final List<String> subscriptionSkus
                = kotlin.collections.CollectionsKt.listOf(new String[]{
                "photoeditora.pro.nofreetrial.month299",
                "photoeditora.pro.nofreetrial.month399",
                "photoeditora.pro.nofreetrial.month499",
                "photoeditora.pro.nofreetrial.month599",
                "photoeditora.pro.nofreetrial.month799",
                "photoeditora.pro.3freetrial.year2999",
                "photoeditora.pro.3freetrial.year3999",
                "photoeditora.pro.7freetrial.year1999",
                "photoeditora.pro.7freetrial.year1499",
                "photoeditora.pro.7freetrial.year2499",
                "photoeditora.pro.7freetrial.year2999",
                "photoeditora.pro.7dayfreetrial.year1499.new",
                "photoeditora.pro.7dayfreetrial.year1999.new",
                "photoeditora.pro.7dayfreetrial.year2499.new",
                "photoeditora.pro.7dayfreetrial.year2999.new",
                "photoeditora.pro.7dayfreetrial.year3999.new",
                "year5999.7day.photoeditora.pro",
                "year4999.7day.photoeditora.pro",
                "year3999.7day.photoeditora.pro",
                "year2999.7day.photoeditora.pro",
                "year1999.7day.photoeditora.pro",
                "year2999.7day.photoeditora.pro.case2",
                "year2999.7day.photoeditora.pro.case3",
                "year2999.0day.photoeditora.pro.case3",
                "year2999.7day.photoeditora.pro.case4",
                "year2999.0day.photoeditora.pro.case4",
                "year2999.0day.photoeditora.pro.cutout",
                "year2999.7day.photoeditora.pro.cutout",
                "year2999.7day.photoeditora.pro.first.old",
                "year2999.7day.photoeditora.pro.first.new"
        });

        @NotNull
        public static final List<String> oneTimeSkus = kotlin.collections.CollectionsKt.listOf(new String[]{
                "photoeditora.buyenergy.once199",
                "photoeditora.buyenergy.once99",
                "photoeditora.buyredeemcode.once4999"
        });
    }

    /**
     * A Function2 that ORs two Boolean values. A null input throws on unboxing, so both sources
     * need a value; the two flags start as false.
     */
    public static final class BooleanOrCombiner extends Lambda implements Function2 {
        public static final BillingRepository.BooleanOrCombiner INSTANCE
                = new BillingRepository.BooleanOrCombiner();

        @Override
        public Object invoke(Object o, Object o1) {
            Boolean t1 = (Boolean) o;
            Boolean t2 = (Boolean) o1;
            return t1 || t2;
        }

        public BooleanOrCombiner() {
            super(2);
        }
    }

    public static final class VipExperienceGetter extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return ((SharedPreferences)this.billingRepository.preferences.getValue())
                    .getBoolean("vip_has_experienced_key", false);
        }

        public VipExperienceGetter(BillingRepository billingRepository) {
            super(0);
            this.billingRepository = billingRepository;
        }

        public final BillingRepository billingRepository;
    }

    /**
     * The supplier that instanceHolder runs once. It calls the marker constructor with a null
     * marker.
     */
    public static final class RepositoryFactory extends Lambda implements Function0 {

        public RepositoryFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new BillingRepository((DefaultConstructorMarker) null);
        }

        static {
            INSTANCE = new RepositoryFactory();
        }

        public static final RepositoryFactory INSTANCE;
    }

    public static final class ContextGetter extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            Objects.requireNonNull(this.billingRepository);
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        public ContextGetter(BillingRepository billingRepository) {
            super(0);
            this.billingRepository = billingRepository;
        }

        public final BillingRepository billingRepository;
    }

    /**
     * One Lambda class serves both price maps: kind 0 builds the one-time map and kind 1 the
     * subscription map. The static block creates the two shared instances, and any other kind
     * throws a NullPointerException.
     */
    public static final class PriceMapFactory extends Lambda implements Function0 {

        public final int kind;

        @Override
        public final Object invoke() {
            Map map;
            switch(this.kind) {
                case 0:
                    // LinkedHashMap keeps the SKU list order while the map fills. A SKU listed
                    // twice would map to its later LiveData.
                    map = new LinkedHashMap();
                    for (String sku : BillingRepository.SkuIds.oneTimeSkus) {
                        // The store's price of the SKU. An empty string means no price is known
                        // yet, and getPriceForSku treats it as missing.
                        map.put(sku, new MutableLiveData<>(standin.StoreBilling.price(sku)));
                    }

                    return kotlin.collections.MapsKt.toMap(map);
                case 1:
                    map = new LinkedHashMap();
                    for (String sku : BillingRepository.SkuIds.subscriptionSkus) {
                        map.put(sku, new MutableLiveData<>(standin.StoreBilling.price(sku)));
                    }

                    return kotlin.collections.MapsKt.toMap(map);
                default:
                    throw null;
            }
        }

        public PriceMapFactory(int kind) {
            super(0);
            this.kind = kind;
        }

        public static final BillingRepository.PriceMapFactory ONE_TIME_PRICES;
        public static final BillingRepository.PriceMapFactory SUBSCRIPTION_PRICES;

        static {
            BillingRepository.PriceMapFactory priceMapFactory_0 = new BillingRepository.PriceMapFactory(0);
            ONE_TIME_PRICES = priceMapFactory_0;
            BillingRepository.PriceMapFactory priceMapFactory_1 = new BillingRepository.PriceMapFactory(1);
            SUBSCRIPTION_PRICES = priceMapFactory_1;
        }
    }

    /**
     * Looks the SKU up in the subscription price map and turns its LiveData value into a string.
     * When that string is empty, it reads the price saved under the SKU in SharedPrefs instead.
     */
    @NotNull
    public final String getPriceForSku(@NotNull String sku) {
        if (sku == null) {
            Intrinsics.checkNotNullParameter(null, "sku");
            throw null;
        }

        Log.d(
                "BillingRepository",
                "getPriceForSku >> sku===>: "
                        + sku
                        + " "
        );

        // MapsKt.getValue throws NoSuchElementException for a key absent from the map, so only
        // SKUs in subscriptionSkus can be looked up. String.valueOf turns a null LiveData value
        // into the text null, which is not empty and is returned as is.
        String priceOfSku =  String.valueOf(
                ((LiveData)kotlin.collections.MapsKt.getValue(
                        (Map)subscriptionPrices.getValue(),
                        sku)).getValue()
        );

        Log.d(
                "BillingRepository",
                "getPriceForSku >> :google price: "
                        + priceOfSku
        );

        if (priceOfSku.length() == 0
                ? true
                : false){
            // The saved price is stored with the SKU itself as its key.
            priceOfSku = SharedPrefs.getString(
                    SharedPrefs.instance,
                    sku,
                    null,
                    2
            );

            Log.d(
                    "BillingRepository",
                    "getPriceForSku >> :local price: "
                            + priceOfSku
            );
        }


        if (priceOfSku.length() == 0
                ? true
                : false) {
            // every test variant fails on the missing context
            int pojo = BillingUtils.newProPriceTestVariant;
            if (pojo == 0) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            if (pojo == 2) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            if (pojo == 3) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            if (pojo != 4) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        } else {
            return priceOfSku;
        }
    }

    /**
     * Checks only sku for null and logs it. purchase goes through launchBillingFlowWithCallback
     * instead.
     */
    public final void launchBillingFlow(@NotNull Activity activity,@NotNull String sku,@NotNull LifecycleOwner lifecycleOwner, @NotNull Function1<? super PurchaseResult, Unit> onCompleted) {
        if (sku == null) {
            Intrinsics.checkNotNullParameter(null, "sku");
            throw null;
        }

        Log.d(
                "BillingRepository",
                "launchBillingFlow: pay sku===> " + sku
        );
    }


    /**
     * Checks all four arguments for null, each failing with that parameter's name, then logs the
     * SKU. purchase calls this first, so a null argument stops a purchase before the store is
     * asked.
     */
    public final void launchBillingFlowWithCallback(@NotNull Activity activity,@NotNull String sku,@NotNull LifecycleOwner lifecycleOwner, @NotNull Function1<? super PurchaseResult, Unit> onCompleted) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        if (sku == null) {
            Intrinsics.checkNotNullParameter(null, "sku");
            throw null;
        }
        if (lifecycleOwner == null) {
            Intrinsics.checkNotNullParameter(null, "lifecycleOwner");
            throw null;
        }
        if (onCompleted == null) {
            Intrinsics.checkNotNullParameter(null, "onCompleted");
            throw null;
        }

        Log.d(
                "BillingRepository",
                "launchBillingFlow2: pay sku===> "
                        + sku
        );
    }

    /**
     * Buys sku from the app store and hands the result to onCompleted. Only a purchase that the
     * store confirms turns the paid state on.
     */
    public final void purchase(@NotNull Activity activity, @NotNull String sku, @NotNull LifecycleOwner lifecycleOwner, @NotNull Function1<? super PurchaseResult, Unit> onCompleted) {
        launchBillingFlowWithCallback(activity, sku, lifecycleOwner, onCompleted);
        // Any purchase the store does not confirm reports USER_ERROR, whatever the reason.
        if (standin.StoreBilling.purchase(sku)) {
            turnPaid(onCompleted);
        } else {
            onCompleted.invoke(PurchaseResult.USER_ERROR);
        }
    }

    /**
     * Restores the subscriptions the user owns at the app store: one of them turns the paid state on
     * (SUCCESS); none is USER_ERROR.
     */
    public final void restore(@NotNull Function1<? super PurchaseResult, Unit> onCompleted) {
        // Stops at the first owned subscription SKU, so turnPaid and the callback run at most
        // once. Owned one-time SKUs do not count.
        for (String sku : standin.StoreBilling.owned()) {
            if (SkuIds.subscriptionSkus.contains(sku)) {
                turnPaid(onCompleted);
                return;
            }
        }
        onCompleted.invoke(PurchaseResult.USER_ERROR);
    }

    /** A purchase or restore that the store confirmed: the paid state goes on, then onCompleted hears SUCCESS. */
    private void turnPaid(@NotNull Function1<? super PurchaseResult, Unit> onCompleted) {
        // The flags are set before the callback, so it already sees the paid state.
        // MutableLiveData.setValue must run on the main thread, so purchase and restore must be
        // called there.
        subscribedState.setValue(true);
        loadingState.setValue(true);
        onCompleted.invoke(PurchaseResult.SUCCESS);
    }
}
