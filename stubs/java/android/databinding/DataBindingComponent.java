// Stand-in for the data binding runtime's DataBindingComponent (generated per app; no adapters here).
package android.databinding;

public interface DataBindingComponent {
}
