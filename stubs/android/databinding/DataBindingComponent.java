/*
 * Stand-in for the android.databinding runtime (Maven Central serves only 1.3.1, which cannot take
 * the committed binding classes). The app binds no adapters, so the component has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
