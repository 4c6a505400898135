package com.galsarex.watch_free_movies_shows.IpInterface;

/**
 * Called by IpPlayerAdapter's delete control with the item's position in the shown list.
 */
public interface IpDeleteURL {
    void delete(int position);
}
