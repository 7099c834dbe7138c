/*
 * Stand-in for the androidx data-binding runtime: the DataBindingComponent interface the data-binding
 * compiler generates for an app, written from the app's calls. The app declares no instance binding
 * adapters, so the component carries no getters; bindings receive it (null by default) and pass it on
 * to the bindings of their included layouts.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
