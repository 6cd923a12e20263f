package androidx.databinding;

/**
 * The binding component type that the runtime and the bindings pass around; a data-binding build
 * normally generates it. No instance binding adapters exist, so it declares no getters.
 */
public interface DataBindingComponent {
}
