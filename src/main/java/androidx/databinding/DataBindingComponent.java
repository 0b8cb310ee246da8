package androidx.databinding;

/**
 * The app's binding component. Every binding adapter in the app is static, so it has no
 * instance getters.
 */
public interface DataBindingComponent {
}
