/*
 * Stand-in for TMDB's API v3 (api.themoviedb.org/3), on loopback, for every call of
 * Interfaces.ApiInterface. It reads one data file, stubs/data/tmdb.json (movies, shows with their
 * seasons and episodes, people, genres, companies, networks, cast lists, videos), and computes the
 * answers from it in TMDB's JSON shape: categories, discover filters (with_genres, with_companies,
 * with_networks; "," = all of, "|" = any of), multi search, similar (shared genres), credits both
 * ways, seasons; lists in pages of 20. "Now" is the file's "today". A wrong api_key answers 401 and
 * an unknown path or id 404, with TMDB's status_code and status_message.
 */
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class TmdbServer {
    private static final String DATA_FILE = "stubs/data/tmdb.json";
    private static final int PAGE_SIZE = 20;
    private static final List<String> MOVIE_BRIEF = Arrays.asList("id", "title", "overview", "release_date", "vote_average",
            "vote_count", "popularity", "genre_ids", "original_language", "poster_path", "backdrop_path");
    private static final List<String> SHOW_BRIEF = Arrays.asList("id", "name", "overview", "first_air_date", "vote_average",
            "vote_count", "popularity", "genre_ids", "original_language", "origin_country", "poster_path", "backdrop_path");
    private static final List<String> PERSON_BRIEF = Arrays.asList("id", "name", "profile_path", "popularity", "known_for_department");
    private static HttpServer server;

    private final JsonObject data;
    private final String apiKey, today;
    private final Map<String, JsonObject> movies = new LinkedHashMap<>(), shows = new LinkedHashMap<>(), people = new LinkedHashMap<>();

    /** Starts the server once; a port already taken means it already runs. */
    public static synchronized void start(int port, String apiKey) {
        if (server != null) return;
        try {
            TmdbServer tmdb = new TmdbServer(new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                    StandardCharsets.UTF_8), JsonObject.class), apiKey);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/3/", tmdb::handle);
            s.start();
            server = s;
        } catch (BindException alreadyRunning) {
            // another process or class loader serves this port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The start command: port, api key. */
    private TmdbServer(JsonObject data, String apiKey) {
        this.data = data;
        this.apiKey = apiKey;
        this.today = data.get("today").getAsString();
        for (JsonElement e : data.getAsJsonArray("movies")) movies.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("people")) people.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            shows.put(str(show, "id"), show);
            String first = null, last = null;
            int episodes = 0;
            for (JsonElement ep : episodes(show)) {
                String date = str(ep, "air_date");
                if (first == null || date.compareTo(first) < 0) first = date;
                if (date.compareTo(today) <= 0 && (last == null || date.compareTo(last) > 0)) last = date;
                episodes++;
            }
            show.addProperty("first_air_date", first);
            show.addProperty("last_air_date", last);
            show.addProperty("number_of_seasons", show.getAsJsonArray("seasons").size());
            show.addProperty("number_of_episodes", episodes);
            // Status is only Returning Series or Ended, taken from in_production; TMDB also
            // reports Canceled, Planned, In Production and Pilot.
            show.addProperty("status", show.get("in_production").getAsBoolean() ? "Returning Series" : "Ended");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int status = 200;
        JsonObject body;
        // Only the api_key query parameter is checked, so a request that carries its key as a
        // bearer token in the Authorization header, which TMDB accepts, gets 401 here.
        if (!apiKey.equals(q.get("api_key"))) {
            status = 401;
            body = error(7, "Invalid API key: You must be granted a valid key.");
        } else if ((body = route(exchange.getRequestURI().getPath().substring("/3/".length()).split("/"), q)) == null) {
            status = 404;
            body = error(34, "The resource you requested could not be found.");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("status_message", message);
        o.addProperty("success", false);
        return o;
    }

    /** The answer for a path, or null when the path or id is unknown. */
    private JsonObject route(String[] p, Map<String, String> q) {
        // Query parameters other than api_key, page, query and the discover filters, such as
        // language or append_to_response, are ignored here, whereas TMDB translates answers by
        // language and merges appended sub-requests into one answer.
        String kind = p[0], what = p.length > 1 ? p[1] : "";
        boolean movie = what.equals("movie") || kind.equals("movie");
        if (kind.equals("genre") && p.length == 3 && p[2].equals("list") && (movie || what.equals("tv"))) {
            return with(new JsonObject(), "genres", data.get(movie ? "movie_genres" : "tv_genres"));
        }
        if (kind.equals("search") && what.equals("multi") && p.length == 2) return search(q);
        if (kind.equals("discover") && p.length == 2 && (movie || what.equals("tv"))) {
            Predicate<JsonObject> filter = matches("genre_ids", q.get("with_genres"))
                    .and(matches(movie ? "companies" : "networks", q.get(movie ? "with_companies" : "with_networks")));
            // Discover always sorts by popularity, highest first, and ignores sort_by and TMDB's
            // other discover filters, such as release year or vote count.
            return page(list(movie ? movies : shows, filter, byNumber("popularity")), q, movie);
        }
        Map<String, JsonObject> works = movie ? movies : shows;
        if ((movie || kind.equals("tv")) && p.length == 2 && !works.containsKey(what)) return category(movie, what, q);
        if (movie && movies.containsKey(what)) return movie(movies.get(what), p, q);
        if (kind.equals("tv") && shows.containsKey(what)) return show(shows.get(what), p, q);
        if (kind.equals("person") && people.containsKey(what)) return person(people.get(what), p);
        return null;
    }

    private JsonObject category(boolean movie, String name, Map<String, String> q) {
        String soon = LocalDate.parse(today).plusDays(7).toString(), recent = LocalDate.parse(today).minusDays(45).toString();
        Predicate<JsonObject> filter = o -> true;
        Comparator<JsonObject> order = byNumber("popularity");
        switch ((movie ? "movie/" : "tv/") + name) {
            case "movie/popular": case "tv/popular": break;
            case "movie/top_rated": case "tv/top_rated": order = byNumber("vote_average"); break;
            case "movie/now_playing": filter = o -> between(str(o, "release_date"), recent, today); break;
            case "movie/upcoming": filter = o -> str(o, "release_date").compareTo(today) > 0; break;
            case "tv/airing_today": filter = o -> airs(o, today, today); break;
            case "tv/on_the_air": filter = o -> airs(o, today, soon); break;
            default: return null;
        }
        // The now playing and upcoming pages come without the dates object, with its minimum and
        // maximum, that TMDB puts in these two answers.
        return page(list(movie ? movies : shows, filter, order), q, movie);
    }

    private JsonObject movie(JsonObject m, String[] p, Map<String, String> q) {
        if (p.length == 2) {
            JsonObject o = detail(m, "movie_genres");
            o.add("production_companies", named(m.getAsJsonArray("companies"), data.getAsJsonArray("companies")));
            o.addProperty("original_title", str(m, "title"));
            // Only Released or Post Production come out, chosen by release date; TMDB's status can
            // also be Rumored, Planned, In Production or Canceled.
            o.addProperty("status", str(m, "release_date").compareTo(today) <= 0 ? "Released" : "Post Production");
            return o;
        }
        String part = p.length == 3 ? p[2] : "";
        if (part.equals("credits")) return credits(m);
        if (part.equals("similar")) return page(similar(movies, m), q, true);
        if (!part.equals("videos")) return null;
        JsonArray results = new JsonArray();
        for (JsonElement v : m.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject().deepCopy();
            video.addProperty("id", str(video, "key"));
            video.addProperty("site", "YouTube");
            // Every video is given as a YouTube Trailer or Teaser with its key as its id; TMDB has
            // its own video ids and also lists clips, featurettes and videos from other sites.
            video.addProperty("type", str(video, "name").contains("Teaser") ? "Teaser" : "Trailer");
            results.add(video);
        }
        return with(with(new JsonObject(), "id", m.get("id")), "results", results);
    }

    private JsonObject show(JsonObject s, String[] p, Map<String, String> q) {
        int sid = s.get("id").getAsInt();
        JsonArray seasons = s.getAsJsonArray("seasons");
        if (p.length == 2) {
            JsonObject o = detail(s, "tv_genres");
            o.add("networks", named(s.getAsJsonArray("networks"), data.getAsJsonArray("networks")));
            JsonArray list = new JsonArray();
            for (int n = 1; n <= seasons.size(); n++) {
                JsonObject season = season(sid, n, seasons.get(n - 1).getAsJsonObject());
                season.addProperty("episode_count", season.remove("episodes").getAsJsonArray().size());
                list.add(season);
            }
            return with(o, "seasons", list);
        }
        if (p.length == 3 && p[2].equals("credits")) return credits(s);
        if (p.length == 3 && p[2].equals("similar")) return page(similar(shows, s), q, false);
        if (p.length != 4 || !p[2].equals("season") || !p[3].matches("\\d{1,3}")) return null;
        int n = Integer.parseInt(p[3]);
        return n >= 1 && n <= seasons.size() ? season(sid, n, seasons.get(n - 1).getAsJsonObject()) : null;
    }

    /** Season n of a show, its ids and numbers computed from its place in the data. */
    private static JsonObject season(int showId, int n, JsonObject from) {
        JsonArray episodes = new JsonArray();
        int e = 0;
        for (JsonElement element : from.getAsJsonArray("episodes")) {
            JsonObject ep = element.getAsJsonObject().deepCopy();
            ep.addProperty("id", showId * 10000 + n * 100 + ++e);
            ep.addProperty("season_number", n);
            ep.addProperty("episode_number", e);
            ep.addProperty("still_path", "/s" + showId + "_" + n + "_" + e + ".jpg");
            episodes.add(ep);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", showId * 100 + n);
        o.addProperty("name", "Season " + n);
        o.add("overview", from.get("overview"));
        o.add("air_date", episodes.get(0).getAsJsonObject().get("air_date"));
        o.addProperty("season_number", n);
        o.addProperty("poster_path", "/s" + showId + "_" + n + ".jpg");
        return with(o, "episodes", episodes);
    }

    /** A movie's or show's cast, in the order the data lists it. */
    private JsonObject credits(JsonObject work) {
        JsonArray cast = new JsonArray();
        for (JsonElement c : work.getAsJsonArray("cast")) {
            JsonObject person = people.get(c.getAsJsonArray().get(0).getAsString()), entry = pick(person, PERSON_BRIEF);
            entry.add("original_name", person.get("name"));
            entry.add("character", c.getAsJsonArray().get(1));
            entry.addProperty("order", cast.size());
            cast.add(entry);
        }
        // Crew is always empty here, while TMDB's credits list the crew with their jobs as well.
        return with(with(with(new JsonObject(), "id", work.get("id")), "cast", cast), "crew", new JsonArray());
    }

    /** A person, or the movies / shows whose cast names them. */
    private JsonObject person(JsonObject person, String[] p) {
        if (p.length == 2) return person.deepCopy();
        if (p.length != 3 || !(p[2].equals("movie_credits") || p[2].equals("tv_credits"))) return null;
        boolean movie = p[2].equals("movie_credits");
        JsonArray cast = new JsonArray();
        for (JsonObject work : (movie ? movies : shows).values()) {
            for (JsonElement c : work.getAsJsonArray("cast")) {
                if (c.getAsJsonArray().get(0).getAsString().equals(str(person, "id"))) {
                    cast.add(with(brief(work, movie), "character", c.getAsJsonArray().get(1)));
                }
            }
        }
        // Crew credits are always empty here; TMDB also lists the works a person made in crew
        // jobs.
        return with(with(with(new JsonObject(), "id", person.get("id")), "cast", cast), "crew", new JsonArray());
    }

    private JsonObject search(Map<String, String> q) {
        String text = q.getOrDefault("query", "").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        if (!text.isEmpty()) {
            for (JsonObject m : movies.values()) if (words(m, "title", text)) found.add(typed(brief(m, true), "movie"));
            for (JsonObject s : shows.values()) if (words(s, "name", text)) found.add(typed(brief(s, false), "tv"));
            for (JsonObject person : people.values()) if (words(person, "name", text)) found.add(typed(pick(person, PERSON_BRIEF), "person"));
        }
        found.sort(byNumber("popularity"));
        return page(found, q, null);
    }

    /** TMDB matches a query at the start of a word: "riv" finds "The River Road", not "Sunday Drivers". */
    private static boolean words(JsonObject o, String field, String text) {
        return (" " + str(o, field).toLowerCase()).contains(" " + text);
    }

    private static JsonObject typed(JsonObject o, String mediaType) {
        o.addProperty("media_type", mediaType);
        return o;
    }

    /** One page of 20: briefs of movies or shows (movie null: the items as they are). */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q, Boolean movie) {
        int page = 1;
        try {
            // Page 0 or a negative page is served as page 1 here, where TMDB answers with an
            // invalid page error.
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
            // a page that is no number reads as the first
        }
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            results.add(movie == null ? items.get(i) : brief(items.get(i), movie));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.add("results", results);
        o.addProperty("total_pages", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        o.addProperty("total_results", items.size());
        return o;
    }

    private static List<JsonObject> list(Map<String, JsonObject> all, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all.values()) if (filter.test(o)) out.add(o);
        out.sort(order);
        return out;
    }

    /** Works sharing a genre with the given one, most shared genres first, then by popularity. */
    private static List<JsonObject> similar(Map<String, JsonObject> all, JsonObject work) {
        Map<JsonObject, Integer> shared = new HashMap<>();
        for (JsonObject o : all.values()) {
            int n = 0;
            for (JsonElement g : o.getAsJsonArray("genre_ids")) if (o != work && work.getAsJsonArray("genre_ids").contains(g)) n++;
            if (n > 0) shared.put(o, n);
        }
        return list(all, shared::containsKey, Comparator.<JsonObject>comparingInt(shared::get).reversed().thenComparing(byNumber("popularity")));
    }

    /** A discover filter on an id list field: "a,b" needs all, "a|b" any; no value passes all. */
    private static Predicate<JsonObject> matches(String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) return o -> true;
        boolean any = wanted.contains("|");
        List<String> ids = Arrays.asList(wanted.split(any ? "\\|" : ","));
        return o -> {
            List<String> have = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray(field)) have.add(e.getAsString());
            return any ? ids.stream().anyMatch(have::contains) : have.containsAll(ids);
        };
    }

    private static List<JsonElement> episodes(JsonObject show) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement season : show.getAsJsonArray("seasons")) season.getAsJsonObject().getAsJsonArray("episodes").forEach(out::add);
        return out;
    }

    private static boolean airs(JsonObject show, String from, String to) {
        return episodes(show).stream().anyMatch(ep -> between(str(ep, "air_date"), from, to));
    }

    private static boolean between(String date, String from, String to) {
        return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    private static Comparator<JsonObject> byNumber(String field) {
        return Comparator.comparingDouble((JsonObject o) -> o.get(field).getAsDouble()).reversed();
    }

    private static String str(JsonElement o, String field) {
        JsonElement value = o.getAsJsonObject().get(field);
        return value != null && !value.isJsonNull() ? value.getAsString() : "";
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject pick(JsonObject from, List<String> keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.add(key, from.get(key));
        return o;
    }

    private static JsonObject brief(JsonObject work, boolean movie) {
        JsonObject o = pick(work, movie ? MOVIE_BRIEF : SHOW_BRIEF);
        o.addProperty(movie ? "original_title" : "original_name", str(work, movie ? "title" : "name"));
        return o;
    }

    /** A movie or show without the data's own lists, with its genres named. */
    private JsonObject detail(JsonObject work, String genreTable) {
        JsonObject o = work.deepCopy();
        for (String key : Arrays.asList("cast", "videos", "companies", "networks", "seasons", "genre_ids")) o.remove(key);
        return with(o, "genres", named(work.getAsJsonArray("genre_ids"), data.getAsJsonArray(genreTable)));
    }

    /** The {id, name} rows of a table for a list of ids. */
    private static JsonArray named(JsonArray ids, JsonArray table) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) for (JsonElement row : table) if (row.getAsJsonObject().get("id").equals(id)) out.add(row);
        return out;
    }
}
