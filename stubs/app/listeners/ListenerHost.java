// Stands in for the listener host that one of AppUtils' merged constructors takes.
package app.listeners;

public interface ListenerHost {
}
