/*
 * Stand-in for the app's GraphQL backend (BuildConfig.GRAPHQL_SERVER, which the JVM property
 * artbook.graphqlServer overrides): an HTTP server on the loopback address that answers the fixed
 * operations the app's Apollo clients post, chosen by operationName, with their variables. Its state
 * lives in memory: users signed in with Google or Facebook and their tokens, profiles, hints,
 * achievements, blocked users and level saves, posts with grades and comments, and per-scene
 * view/start/finish/restart counts; stats are computed from the posts and the view counts. An
 * operation that needs a user and carries an unknown token (Authorization header) gets the error
 * UNAUTHENTICATED (errors[0].extensions.code). Start: GraphQLServer.start(port) in tests (port 0
 * picks a free one), or main([port]) from the command line; the app's server URL is then getUrl().
 */
package stubs.graphql;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Answers each request by its operationName alone and never reads the posted query text, so every
 * field of a fixed reply shape comes back whether the query selected it or not, unlike a GraphQL
 * server, which executes the query document and returns only the fields it selects.
 */
public final class GraphQLServer {
    /** Saves per page of GetSavedLevelsForCurrentUser. */
    static final int PAGE_SIZE = 50;
    static final LocalDate FIRST_DAY = LocalDate.of(2019, 1, 1);
    static final List<String> SCENE_OPERATIONS = List.of("SendSceneView", "SendSceneStart", "SendSceneFinish", "SendSceneRestart");
    static final List<String> SCENE_FIELDS = List.of("openScene", "startScene", "finishScene", "restartScene");

    static final class User {
        String username;
        String nickName;
        String avatar;
        String userType;
        String blockedUsers;
        /** A new account's save date is the time it was made. */
        String lastSaveDate = String.valueOf(System.currentTimeMillis());
        int paintHints;
        int pixelHints;
        final Map<String, JSONObject> achievements = new TreeMap<>();
        /** By scene name, each in the shape of GetSavedLevelsForCurrentUser's saveList entries. */
        final Map<String, JSONObject> saves = new TreeMap<>();
    }

    static final class GraphQLError extends RuntimeException {
        final String code;

        GraphQLError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** In the shape of GetCommentsForScene's entries. */
    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    /** Per scene: views, starts, finishes, restarts. */
    private final Map<String, int[]> sceneCounts = new HashMap<>();
    private final Map<String, Long> sceneChanged = new HashMap<>();

    private GraphQLServer(HttpServer server) {
        this.server = server;
    }

    public static GraphQLServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GraphQLServer graphQL = new GraphQLServer(server);
        server.createContext("/graphql", graphQL::handle);
        server.start();
        return graphQL;
    }

    /** The URL for the artbook.graphqlServer property. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/graphql";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject variables = request.optJSONObject("variables");
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                // The operationName is required here, so a request that omits it fails with
                // BAD_REQUEST, whereas a GraphQL server runs the only operation of a
                // single-operation document when no name is given.
                reply = new JSONObject().put("data", answer(request.getString("operationName"),
                        variables != null ? variables : new JSONObject(), token)).toString();
            }
        } catch (Exception e) {
            String code = e instanceof GraphQLError ? ((GraphQLError) e).code : "BAD_REQUEST";
            reply = "{\"errors\":[{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage()))
                    + ",\"extensions\":{\"code\":\"" + code + "\"}}],\"data\":null}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String operation, JSONObject v, String token) throws JSONException {
        long now = System.currentTimeMillis();
        switch (operation) {
            case "GetAppConfig":
                return new JSONObject().put("getAppConfig", new JSONObject()
                        .put("day", ChronoUnit.DAYS.between(FIRST_DAY, LocalDate.now(ZoneOffset.UTC)) + 1)
                        .put("today", String.valueOf(now / 1000)));
            case "SignInGoogle":
                return new JSONObject().put("signInUserWithGoogle", signIn(v, "google"));
            case "SignInFacebook":
                return new JSONObject().put("signInUserWithFacebook", signIn(v, "facebook"));
            case "GetCurrentUser":
                return new JSONObject().put("getCurrentUser", userJson(user(token)));
            case "GetCurrentUserNoLikes": {
                JSONObject user = userJson(user(token));
                user.remove("likes");
                return new JSONObject().put("getCurrentUserNoLikes", user);
            }
            case "SaveLevelsDataForCurrentUser": {
                User user = user(token);
                JSONArray saveList = v.getJSONArray("saveList");
                for (int i = 0; i < saveList.length(); i++) {
                    JSONObject save = saveList.getJSONObject(i);
                    user.saves.put(save.getString("sceneName"), new JSONObject()
                            .put("sceneName", save.getString("sceneName"))
                            .put("progressValue", save.getInt("progressValue"))
                            .put("progressData64", save.getString("progressData64"))
                            .put("progressThumbData64", orNull(save.opt("progressThumbData64")))
                            .put("saveDate", save.isNull("saveDate") ? String.valueOf(now) : save.getString("saveDate"))
                            .put("del", false));
                }
                return new JSONObject().put("saveLevelsDataForCurrentUser", saveResult(user, saveList.length(), now));
            }
            case "GetSavedLevelsInfoForCurrentUser": {
                // A deleted save reports progress 0, so the app downloads it and finds it deleted.
                JSONArray info = new JSONArray();
                for (JSONObject save : user(token).saves.values()) {
                    info.put(new JSONObject().put("i", save.getString("sceneName")).put("p", save.getInt("progressValue")));
                }
                return new JSONObject().put("getSavedLevelsInfoForCurrentUser", info);
            }
            case "GetSavedLevelsForCurrentUser": {
                User user = user(token);
                JSONArray names = v.optJSONArray("sceneNames");
                Set<String> wanted = new HashSet<>();
                for (int i = 0; names != null && i < names.length(); i++) {
                    wanted.add(names.getString(i));
                }
                List<JSONObject> saves = new ArrayList<>();
                for (JSONObject save : user.saves.values()) {
                    if (names == null || wanted.contains(save.getString("sceneName"))) {
                        saves.add(save);
                    }
                }
                int page = v.getInt("page");
                JSONArray saveList = new JSONArray();
                for (JSONObject save : saves.subList(Math.min(page * PAGE_SIZE, saves.size()), Math.min((page + 1) * PAGE_SIZE, saves.size()))) {
                    saveList.put(save);
                }
                return new JSONObject().put("getSavedLevelsForCurrentUser", new JSONObject()
                        .put("saveList", saveList).put("page", page).put("pageSize", PAGE_SIZE));
            }
            case "DeleteSaveForCurrentUser": {
                User user = user(token);
                JSONObject save = user.saves.get(v.getString("sceneName"));
                int count = save != null && !save.getBoolean("del") ? 1 : 0;
                if (count > 0) {
                    save.put("progressValue", 0).put("progressData64", "").put("progressThumbData64", JSONObject.NULL)
                            .put("saveDate", String.valueOf(now)).put("del", true);
                }
                return new JSONObject().put("deleteSaveForCurrentUser", saveResult(user, count, now));
            }
            case "UpdateProfileForCurrentUser": {
                User user = user(token);
                String nickName = v.getString("nickName");
                boolean taken = false;
                for (User other : users.values()) {
                    taken |= other != user && nickName.equalsIgnoreCase(other.nickName);
                }
                if (!taken) {
                    user.nickName = nickName;
                    if (v.has("avatarId")) {
                        user.avatar = v.isNull("avatarId") ? null : v.getString("avatarId");
                    }
                }
                return new JSONObject().put("updateProfileForCurrentUser", new JSONObject().put("isBadWord", false).put("isValid", !taken));
            }
            case "UpdatePaintHintsForCurrentUser": {
                User user = user(token);
                user.paintHints = v.getInt("paintHintCount");
                return new JSONObject().put("updatePaintHintsForCurrentUser", new JSONObject().put("paintHints", user.paintHints));
            }
            case "UpdatePixelHintsForCurrentUser": {
                User user = user(token);
                user.pixelHints = v.getInt("pixelHints");
                return new JSONObject().put("updatePixelHintsForCurrentUser", new JSONObject().put("pixelHints", user.pixelHints));
            }
            case "UpdateAchievementsForCurrentUser": {
                User user = user(token);
                JSONArray achievements = v.getJSONArray("achievements");
                for (int i = 0; i < achievements.length(); i++) {
                    JSONObject tuple = achievements.getJSONObject(i);
                    if (!tuple.isNull("key") && !tuple.isNull("value")) {
                        JSONObject value = tuple.getJSONObject("value");
                        user.achievements.put(tuple.getString("key"), new JSONObject()
                                .put("claimedLevel", value.getInt("claimedLevel")).put("progress", value.getInt("progress")));
                    }
                }
                return new JSONObject().put("updateAchievementsForCurrentUser", new JSONObject()
                        .put("nickName", orNull(user.nickName)).put("achievements", achievementsJson(user)));
            }
            case "UpdateBlockedUsersForCurrentUser": {
                User user = user(token);
                user.blockedUsers = v.getString("blockedUsers");
                return new JSONObject().put("updateBlockedUsersForCurrentUser", new JSONObject().put("blockedUsers", user.blockedUsers));
            }
            case "AllStats":
                return new JSONObject().put("allStats", stats(0));
            case "ChangedStats":
                return new JSONObject().put("changedStats", stats(now - v.getInt("timeOffset") * 1000L));
            case "IntervalStats": {
                Map<String, int[]> week = new TreeMap<>();
                for (JSONObject post : posts) {
                    if (Long.parseLong(post.getString("commentDate")) >= now - 7 * 24 * 3600 * 1000L) {
                        int[] likesAndComments = week.computeIfAbsent(post.getString("sceneName"), scene -> new int[2]);
                        likesAndComments[0] += post.getInt("grade") > 0 ? 1 : 0;
                        likesAndComments[1] += post.getString("comment").isEmpty() ? 0 : 1;
                    }
                }
                JSONArray last7Days = new JSONArray();
                for (Map.Entry<String, int[]> scene : week.entrySet()) {
                    last7Days.put(new JSONObject().put("scene", scene.getKey()).put("likes", scene.getValue()[0]).put("comments", scene.getValue()[1]));
                }
                return new JSONObject().put("intervalStats", new JSONObject().put("last7Days", last7Days));
            }
            case "AddMultiPost": {
                User user = user(token);
                JSONArray postList = v.getJSONArray("postList");
                for (int i = 0; i < postList.length(); i++) {
                    JSONObject post = postList.getJSONObject(i);
                    posts.add(new JSONObject().put("sceneName", post.getString("sceneName"))
                            .put("comment", post.getString("comment")).put("commentDate", String.valueOf(now))
                            .put("grade", post.getInt("grade")).put("nickName", orNull(user.nickName))
                            .put("avatar", orNull(user.avatar)).put("username", user.username));
                    sceneChanged.put(post.getString("sceneName"), now);
                }
                return new JSONObject().put("addMultiPost", new JSONObject().put("postsCount", postList.length()));
            }
            case "GetCommentsForScene": {
                JSONArray comments = new JSONArray();
                for (JSONObject post : posts) {
                    if (post.getString("sceneName").equals(v.getString("sceneName"))) {
                        comments.put(post);
                    }
                }
                return new JSONObject().put("getCommentsForScene", comments);
            }
            case "ReportUserGeneratedContent":
                reports.add(v);
                return new JSONObject().put("reportUserGeneratedContent", true);
            case "DeleteCurrentUserAccount": {
                User user = user(token);
                int postsDeleted = 0;
                for (int i = posts.size() - 1; i >= 0; i--) {
                    if (posts.get(i).getString("username").equals(user.username)) {
                        sceneChanged.put(posts.remove(i).getString("sceneName"), now);
                        postsDeleted++;
                    }
                }
                tokens.values().removeIf(user.username::equals);
                users.remove(user.username);
                return new JSONObject().put("deleteUserAccount", new JSONObject()
                        .put("savesDeleted", user.saves.size()).put("postsDeleted", postsDeleted).put("success", true));
            }
            default: {
                int event = SCENE_OPERATIONS.indexOf(operation);
                if (event < 0) {
                    throw new GraphQLError("BAD_REQUEST", "Unknown operation " + operation);
                }
                String scene = v.getString("sceneId");
                sceneCounts.computeIfAbsent(scene, s -> new int[SCENE_OPERATIONS.size()])[event]++;
                sceneChanged.put(scene, now);
                return new JSONObject().put(SCENE_FIELDS.get(event), new JSONObject().put("scene", scene));
            }
        }
    }

    /** A known user signs in again with a new token; an unknown one is created from what was sent. */
    private JSONObject signIn(JSONObject v, String userType) throws JSONException {
        String username = v.getString("username");
        User user = users.get(username);
        boolean isNewUser = user == null;
        if (isNewUser) {
            user = new User();
            user.username = username;
            user.nickName = v.getString("nickName");
            user.userType = userType;
            user.paintHints = v.getInt("paintHintCount");
            user.pixelHints = v.getInt("pixelHintCount");
            users.put(username, user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        JSONObject userJson = userJson(user);
        userJson.remove("userType");
        return new JSONObject().put("__typename", "Token").put("token", token).put("isNewUser", isNewUser).put("user", userJson);
    }

    private User user(String token) {
        User user = token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
        if (user == null) {
            throw new GraphQLError("UNAUTHENTICATED", "Unknown or expired token");
        }
        return user;
    }

    /** The user as GetCurrentUser selects it; the likes are the scenes the user graded up. */
    private JSONObject userJson(User user) throws JSONException {
        Set<String> liked = new TreeSet<>();
        for (JSONObject post : posts) {
            if (post.getString("username").equals(user.username) && post.getInt("grade") > 0) {
                liked.add(post.getString("sceneName"));
            }
        }
        JSONArray likes = new JSONArray();
        for (String scene : liked) {
            likes.put(new JSONObject().put("sceneName", scene));
        }
        return new JSONObject().put("username", user.username).put("nickName", orNull(user.nickName))
                .put("likes", likes).put("paintHints", user.paintHints).put("pixelHints", user.pixelHints)
                .put("lastSaveDate", user.lastSaveDate).put("userType", user.userType)
                .put("avatar", orNull(user.avatar)).put("achievements", achievementsJson(user))
                .put("blockedUsers", orNull(user.blockedUsers));
    }

    private static JSONArray achievementsJson(User user) throws JSONException {
        JSONArray achievements = new JSONArray();
        for (Map.Entry<String, JSONObject> achievement : user.achievements.entrySet()) {
            achievements.put(new JSONObject().put("key", achievement.getKey()).put("value", achievement.getValue()));
        }
        return achievements;
    }

    /** A change moves the user's save date on, never to the same value; the answer holds both dates. */
    private static JSONObject saveResult(User user, int saveCount, long now) throws JSONException {
        String before = user.lastSaveDate;
        if (saveCount > 0) {
            user.lastSaveDate = String.valueOf(Math.max(now, Long.parseLong(before) + 1));
        }
        return new JSONObject().put("saveCount", saveCount).put("currentSaveDate", user.lastSaveDate).put("beforeSaveDate", before);
    }

    /** Scenes changed since the given time, with likes and dislikes from post grades. */
    private JSONArray stats(long since) throws JSONException {
        JSONArray stats = new JSONArray();
        for (Map.Entry<String, Long> changed : new TreeMap<>(sceneChanged).entrySet()) {
            if (changed.getValue() < since) {
                continue;
            }
            String scene = changed.getKey();
            int likes = 0;
            int dislikes = 0;
            int comments = 0;
            for (JSONObject post : posts) {
                if (post.getString("sceneName").equals(scene)) {
                    likes += post.getInt("grade") > 0 ? 1 : 0;
                    dislikes += post.getInt("grade") < 0 ? 1 : 0;
                    comments += post.getString("comment").isEmpty() ? 0 : 1;
                }
            }
            int[] counts = sceneCounts.get(scene);
            stats.put(new JSONObject().put("scene", scene).put("likes", likes).put("dislikes", dislikes)
                    .put("views", counts != null ? counts[0] : 0).put("comments", comments));
        }
        return stats;
    }

    private static Object orNull(Object value) {
        return value != null ? value : JSONObject.NULL;
    }

    public static void main(String[] args) throws IOException {
        GraphQLServer graphQL = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("GraphQL stand-in at " + graphQL.getUrl());
    }
}
