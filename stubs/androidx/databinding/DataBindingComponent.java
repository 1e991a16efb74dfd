// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler
// generates in each app (the served databinding-runtime only names it). This app's binding
// classes pass it through and call none of its members, and it declares no binding adapters
// that need one, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
