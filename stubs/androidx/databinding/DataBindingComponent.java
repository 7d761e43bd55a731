/*
 * Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, which no registry
 * serves). The app's bindings only pass it along; none of its layouts use instance adapters, so
 * it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
