package unnamed;

/**
 * 
 *         Feed configuration data
 * 
 */
public final class FeedConfig {
    /**
     * Plain holder; every field stays null or false until assigned.
     */
    public String name;
    public String description;
    public String url;

    public boolean enabled;

}
