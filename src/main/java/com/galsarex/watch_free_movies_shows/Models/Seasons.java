package com.galsarex.watch_free_movies_shows.Models;

import java.util.List;

/**
 * TMDB's season detail with its episodes (tv/{id}/season/{n}).
 */
public class Seasons {

    private List<Episode> episodes;

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
