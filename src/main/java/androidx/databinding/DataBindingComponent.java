package androidx.databinding;

/**
 * The component that the data binding runtime hands to each binding. The app defines no binding
 * adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
