package brilario;

/**
 * Something that holds a resource (the database connection) and can give it back, e.g. when the
 * JVM ends (AmbOS_ReclaimShutdownHook).
 */
public interface AmbOS_Reclaimable
{
    /**
     * May run on a JVM shutdown thread, concurrently with other hooks.
     */
    void reclaimResources();
}
