package brilario;

/**
 * JVM shutdown hook that calls reclaimResources() of its AmbOS_Reclaimable when the JVM ends.
 */
public class AmbOS_ReclaimShutdownHook extends Thread
{
    private AmbOS_Reclaimable reclaimable;

    public AmbOS_ReclaimShutdownHook(AmbOS_Reclaimable reclaimable)
    {
        this.reclaimable = reclaimable;
    }

    /**
     * Registers this hook. When the JVM is already shutting down, nothing is registered: the
     * resource then ends with the JVM.
     */
    public void install()
    {
        // A second install of the same hook throws IllegalArgumentException, which is not caught,
        // so call install once.
        try {
            Runtime.getRuntime().addShutdownHook(this);
        } catch (IllegalStateException e) {
        }
    }

    public void run()
    {
        reclaimable.reclaimResources();
    }
}
