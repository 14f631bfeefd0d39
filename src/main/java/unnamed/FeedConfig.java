package unnamed;

/**
 * 
 *         One entry of a feed, and whether it has been read
 * 
 */
public final class FeedConfig {
    /**
     * Plain holder; every field stays null or false until assigned.
     */
    public String name;
    public String description;
    public String url;

    public boolean read;

}
