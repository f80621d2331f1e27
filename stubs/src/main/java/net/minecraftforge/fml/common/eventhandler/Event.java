// Stand-in for Forge's Event (not Forge's code): base of the events the EventBus posts; only @Cancelable ones can be canceled.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new IllegalArgumentException(getClass().getName() + " is not cancelable");
        canceled = cancel;
    }
}
