package androidx.databinding;

/**
 * The data-binding component of the app: it has no binding adapters that need an instance.
 */
public interface DataBindingComponent {
}
