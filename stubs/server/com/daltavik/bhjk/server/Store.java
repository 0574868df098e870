/*
 * The API server's working replacement for this project (stubs/server), for runs and tests under Robolectric:
 * its in-memory store. It keeps users, articles, circles, posts, comments, likes, follows, subscriptions,
 * feedback and uploaded files, loads its start from the seed file (seed.json), and computes every answer
 * of the app's calls from them. Its entry points are synchronized on it.
 */
package com.daltavik.bhjk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every call runs through call(), which dispatches on the route to one handler. A handler reads
 * its string params and changes the maps below, or it stops early by throwing Refusal through
 * check or need. Answers are LinkedHashMaps, so the JSON keeps the order in which fields were put.
 * Picture and upload paths are stored bare ("/pic/...", "/upload/...") and only joined to mHost by
 * url() while an answer is built, so a host set after loading still applies to seeded rows.
 */
class Store {
    /** Rows in one page of a list. */
    static final int PAGE = 10;
    /** Size of the drawn placeholder pictures (ApiServer draws them; avatars are square). */
    static final int PIC_W = 240, PIC_H = 160, AVATAR_SIZE = 96;

    /** A call refused: its message is the answer's msg. */
    private static class Refusal extends RuntimeException {
        /**
         * Refusal is unchecked, so check and need can abort a handler at any depth. Only call()
         * catches it, and turns it into a fail answer with code 400; ApiServer still sends that
         * answer with HTTP status OK.
         */
        Refusal(String msg) {
            super(msg);
        }
    }

    /**
     * newestFirst, olderThan and page work on any Row. createdAt is always in mFormat's pattern,
     * so comparing the strings orders rows by time. id holds a number as text and breaks ties.
     */
    static class Row {
        String id;
        String createdAt;
    }

    static class User {
        /**
         * sign starts as "", so new users never show a null sign. password stays null for users
         * made by a platform sign-in, which keeps them out of password login and password change.
         */
        String id, username, password, avatar, sign = "", snsId;
        /**
         * snsType 0 marks a password account; a platform login sets it to 1, 2 or 3, and only
         * together with snsId.
         */
        int sex, snsType;
    }

    static class Article extends Row {
        int type, readNum;
        String title, source, description;
        List<String> images = new ArrayList<>();
    }

    static class Circle {
        String id, name, description, image;
    }

    static class Post extends Row {
        String userId, circleId, content;
        List<String> images = new ArrayList<>();
        /**
         * Size of the first picture; 0 when the post has no picture or Java could not read it.
         */
        int width, height;
    }

    static class Comment extends Row {
        String userId, content;
    }

    /**
     * The fields are zero-padded from year down to second, so string order equals time order. The
     * pattern has no zone, so times are in the JVM's default zone.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Time in milliseconds, cut to whole seconds. Seed times count back from it, and newTime moves
     * it forward.
     */
    private long mLastTime;
    /**
     * mNextUser is raised past the seed's ids in load. Posts from the seed take ids from mNextPost
     * too, so new posts continue after them. Article comments and post comments share
     * mNextComment.
     */
    private int mNextUser = 1, mNextPost = 1, mNextComment = 1, mNextUpload = 1;
    /**
     * Empty until setHost, so before start() every address stays a bare path.
     */
    private String mHost = "";

    /**
     * The linked maps iterate in insertion order, seed rows first. That order is the order of
     * follow lists, search users and the byFans tie order.
     */
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Article> mArticles = new LinkedHashMap<>();
    private final Map<String, Circle> mCircles = new LinkedHashMap<>();
    private final Map<String, Post> mPosts = new LinkedHashMap<>();
    /**
     * Comments are kept apart per kind because article ids and post ids both start at 1 and
     * overlap.
     */
    private final Map<String, List<Comment>> mArticleComments = new HashMap<>();
    private final Map<String, List<Comment>> mPostComments = new HashMap<>();
    /** user id to the ids of the users it follows */
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    /** user id to the ids of the articles it collected */
    private final Map<String, Set<String>> mSubscribes = new HashMap<>();
    /** post id to the ids of the users who like it */
    private final Map<String, Set<String>> mLikes = new HashMap<>();
    /**
     * Each entry is {user id, content as sent, time}.
     */
    private final List<String[]> mFeedback = new ArrayList<>();
    /**
     * Upload id to the raw bytes; ApiServer serves them at /upload/<id>.
     */
    private final Map<String, byte[]> mUploads = new HashMap<>();

    Store(File seed) throws IOException {
        // Set before load, because ago() counts seed times back from it.
        mLastTime = System.currentTimeMillis() / 1000 * 1000;
        Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8);
        try {
            // The seed must hold the arrays users, follows, circles, articles and posts. Gson's
            // getAsJsonArray gives null for a missing one, and the loop over it then throws.
            load(JsonParser.parseReader(reader).getAsJsonObject());
        } finally {
            reader.close();
        }
    }

    private void load(JsonObject seed) {
        // Users are loaded first so that mNextUser ends above every numeric seed id. For example,
        // ids "1", "2" and "7" leave it at 8; a non-numeric id counts as 0.
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            u.sign = o.has("sign") ? str(o, "sign") : "";
            // Seed users always get the drawn avatar placeholder; the "avatar_" prefix makes
            // ApiServer draw the round avatar shape at AVATAR_SIZE.
            u.avatar = "/pic/avatar_" + u.id + ".png";
            mUsers.put(u.id, u);
            mNextUser = Math.max(mNextUser, toInt(u.id, 0) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            // Each pair is [follower id, followed id].
            JsonArray pair = e.getAsJsonArray();
            setOf(mFollows, pair.get(0).getAsString()).add(pair.get(1).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("circles")) {
            JsonObject o = e.getAsJsonObject();
            Circle c = new Circle();
            c.id = str(o, "id");
            c.name = str(o, "name");
            c.description = str(o, "description");
            c.image = "/pic/" + str(o, "image") + ".png";
            mCircles.put(c.id, c);
        }
        int articleId = 1;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            // Articles are numbered 1, 2, … by their position in the seed; no article id is read
            // from it.
            a.id = String.valueOf(articleId++);
            // "type" is required: get gives null when it is missing, and getAsInt then throws.
            a.type = o.get("type").getAsInt();
            a.readNum = o.has("read_num") ? o.get("read_num").getAsInt() : 0;
            a.title = str(o, "title");
            a.source = str(o, "source");
            a.description = str(o, "description");
            a.createdAt = ago(o);
            a.images = pictures(o);
            mArticles.put(a.id, a);
            loadComments(o, a.id, mArticleComments);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = String.valueOf(mNextPost++);
            p.userId = str(o, "user");
            p.circleId = str(o, "circle");
            p.content = str(o, "content");
            p.createdAt = ago(o);
            p.images = pictures(o);
            // Seed pictures are the placeholders ApiServer draws at PIC_W × PIC_H, so that is
            // their size.
            if (!p.images.isEmpty()) {
                p.width = PIC_W;
                p.height = PIC_H;
            }
            mPosts.put(p.id, p);
            if (o.has("likes")) {
                for (JsonElement like : o.getAsJsonArray("likes")) {
                    // "likes" lists the ids of the users who like the post.
                    setOf(mLikes, p.id).add(like.getAsString());
                }
            }
            loadComments(o, p.id, mPostComments);
        }
    }

    private void loadComments(JsonObject o, String targetId, Map<String, List<Comment>> comments) {
        if (o.has("comments")) {
            for (JsonElement e : o.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                // Going through addComment gives seed comments ids from the same counter as new
                // ones.
                addComment(comments, targetId, str(c, "user"), str(c, "content"), ago(c));
            }
        }
    }

    private String ago(JsonObject o) {
        // "ago" is in minutes before mLastTime and is required. For example, ago 90 at 12:00:00
        // gives 10:30:00 on the same day.
        return mFormat.format(new Date(mLastTime - o.get("ago").getAsLong() * 60000L));
    }

    private static List<String> pictures(JsonObject o) {
        // Each name in the optional "image" array becomes "/pic/<name>.png", which ApiServer draws
        // on demand.
        List<String> list = new ArrayList<>();
        if (o.has("image")) {
            for (JsonElement e : o.getAsJsonArray("image")) {
                list.add("/pic/" + e.getAsString() + ".png");
            }
        }
        return list;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // A missing field or JSON null gives null; numbers and booleans give their text.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Sets the address that the served paths (/pic/..., /upload/...) are prefixed with, e.g. "http://127.0.0.1:8080". */
    synchronized void setHost(String host) {
        // ApiServer calls this once the port is bound. url() reads mHost on every answer, so the
        // new host applies to rows that already exist.
        mHost = host;
    }

    synchronized byte[] upload(String id) {
        // An unknown id gives null, and ApiServer then answers not found.
        return mUploads.get(id);
    }

    /**
     * Answers one call of the app; route is the path after /api/ (e.g. "user/login"), params its query and form
     * fields, files the uploaded files by field name. Null for a route that the app does not call.
     */
    synchronized Map<String, Object> call(String route, Map<String, String> params, Map<String, byte[]> files) {
        // Only Refusal is caught here. Any other exception goes on to ApiServer, which answers
        // with an internal error. The null from default makes ApiServer answer "No such call".
        try {
            switch (route) {
                case "user/regist": return regist(params);
                case "user/login": return login(params);
                case "user/update_password": return updatePassword(params);
                case "user/feedback": return feedback(params);
                case "user/edit": return edit(params, files);
                case "user/mypage": return mypage(params);
                case "user/follow": return follow(params);
                case "user/follow_list": return followList(params, true);
                case "user/fans_list": return followList(params, false);
                case "user/recommend": return recommend(params);
                case "circle/talent": return talent(params);
                case "article/article_list": return articleList(params);
                case "article/get_article": return getArticle(params);
                case "article/subscribe": return subscribe(params);
                case "article/my_subscribe": return mySubscribe(params);
                case "article/comment": return commentArticle(params);
                case "article/search": return search(params);
                case "circle/circle_list": return circleList();
                case "circle/post_list": return postList(params);
                case "circle/hot": return hot(params);
                case "circle/my_follow": return myFollow(params);
                case "circle/user_post": return userPost(params);
                case "circle/get_post_comment": return postComments(params);
                case "circle/comment": return commentPost(params);
                case "circle/like_post": return likePost(params);
                case "circle/add_post": return addPost(params, files);
                default: return null;
            }
        } catch (Refusal r) {
            return fail(r.getMessage());
        }
    }

    // ---- users

    private Map<String, Object> regist(Map<String, String> p) {
        // The username is trimmed but the password is not. A taken name is found by exact,
        // case-sensitive match.
        String name = trim(p.get("username"));
        String password = p.get("password");
        check(!name.isEmpty() && !empty(password), "Please enter a username and a password");
        check(byName(name) == null, "This username is already taken");
        User u = newUser(name);
        u.password = password;
        return loginAnswer(u);
    }

    private Map<String, Object> login(Map<String, String> p) {
        // A missing or non-numeric type gives 0, the password login.
        int type = toInt(p.get("type"), 0);
        String name = trim(p.get("username"));
        if (type == 0) {
            User u = byName(name);
            // A user from a platform sign-in has no password, so this refuses it too, with the
            // same message as an unknown name.
            check(u != null && u.password != null, "No account has this username");
            check(u.password.equals(p.get("password")), "Wrong password");
            return loginAnswer(u);
        }
        String snsId = p.get("sns_id");
        // A platform login needs type 1 to 3 and a sns_id. The user is found by both values
        // together; when none matches, a new user is made.
        check(type >= 1 && type <= 3 && !empty(snsId), "Unknown sign-in platform or account");
        for (User u : mUsers.values()) {
            if (u.snsType == type && snsId.equals(u.snsId)) {
                return loginAnswer(u);
            }
        }
        // The new platform user takes the trimmed username as sent. Nothing here refuses an empty
        // or taken name.
        User u = newUser(name);
        u.snsType = type;
        u.snsId = snsId;
        if (!empty(p.get("avatar"))) {
            // An avatar given as a whole address is kept as is; url() passes it through because it
            // does not start with "/".
            u.avatar = p.get("avatar");
        }
        return loginAnswer(u);
    }

    private User newUser(String name) {
        User u = new User();
        // Ids follow mNextUser, so the first new user after seed ids 1, 2 and 7 gets "8".
        u.id = String.valueOf(mNextUser++);
        u.username = name;
        u.avatar = "/pic/avatar_" + u.id + ".png";
        mUsers.put(u.id, u);
        return u;
    }

    private Map<String, Object> loginAnswer(User u) {
        Map<String, Object> answer = ok();
        answer.put("user_id", u.id);
        // The token is new on each login and is not stored; the other calls find the user by
        // user_id alone.
        answer.put("token", UUID.randomUUID().toString());
        answer.put("username", u.username);
        answer.put("avatar", url(u.avatar));
        return answer;
    }

    private Map<String, Object> updatePassword(Map<String, String> p) {
        User u = me(p);
        check(!empty(p.get("new_password")), "Please enter a new password");
        // Users without a password are refused here, since null never equals the old password
        // sent.
        check(u.password != null && u.password.equals(p.get("old_password")), "The old password is wrong");
        u.password = p.get("new_password");
        return ok();
    }

    private Map<String, Object> feedback(Map<String, String> p) {
        User u = me(p);
        check(!trim(p.get("content")).isEmpty(), "The feedback is empty");
        // The content is stored untrimmed; trimming is used only to refuse a blank message.
        mFeedback.add(new String[]{u.id, p.get("content"), newTime()});
        return ok();
    }

    private Map<String, Object> edit(Map<String, String> p, Map<String, byte[]> files) {
        User u = me(p);
        String name = p.get("username");
        // A field changes only when its param is present, so a call may change only the sign or
        // only the avatar.
        if (name != null) {
            name = name.trim();
            User other = byName(name);
            check(!name.isEmpty(), "Please enter a nickname");
            // Keeping your own name passes this check, because byName then finds the same user.
            check(other == null || other == u, "This username is already taken");
            u.username = name;
        }
        if (p.get("sex") != null) {
            // A non-numeric sex keeps the old value.
            u.sex = toInt(p.get("sex"), u.sex);
        }
        if (p.get("sign") != null) {
            u.sign = p.get("sign");
        }
        byte[] avatar = files.get("avatar");
        if (avatar != null) {
            // The file part named "avatar" replaces the avatar with an upload path; the answer
            // gives back the avatar address either way.
            u.avatar = keepUpload(avatar);
        }
        Map<String, Object> answer = ok();
        answer.put("avatar", url(u.avatar));
        return answer;
    }

    private Map<String, Object> mypage(Map<String, String> p) {
        // Here user_id is only the viewer and may be absent; is_follow and is_like then come out
        // as 0. The target's posts are all returned, newest first, without paging.
        User target = need(mUsers.get(p.get("target_user_id")), "No such user");
        String viewer = p.get("user_id");
        Map<String, Object> answer = ok();
        answer.put("user", userJson(target, viewer));
        answer.put("posts", postsJson(newestFirst(postsBy(Collections.singleton(target.id))), viewer));
        return answer;
    }

    private Map<String, Object> follow(Map<String, String> p) {
        User u = me(p);
        User target = need(mUsers.get(p.get("follow_user_id")), "No such user");
        check(u != target, "You cannot follow yourself");
        Map<String, Object> answer = ok();
        // Here is_follow is the string "1" or "0", while subscribe and like answer with a number.
        answer.put("is_follow", String.valueOf(toggle(setOf(mFollows, u.id), target.id)));
        return answer;
    }

    private Map<String, Object> followList(Map<String, String> p, boolean followed) {
        User target = need(mUsers.get(p.get("target_user_id")), "No such user");
        List<User> users = new ArrayList<>();
        for (User u : mUsers.values()) {
            // With followed true the list is whom the target follows; with false it is the
            // target's fans. The order is user order; ids in the follow sets that name no user are
            // skipped.
            if (followed ? setOf(mFollows, target.id).contains(u.id) : setOf(mFollows, u.id).contains(target.id)) {
                users.add(u);
            }
        }
        Map<String, Object> answer = ok();
        answer.put("users", usersJson(users, p.get("user_id")));
        return answer;
    }

    private Map<String, Object> recommend(Map<String, String> p) {
        String viewer = p.get("user_id");
        List<User> users = new ArrayList<>();
        // Every user except the viewer and those the viewer follows, most fans first, without
        // paging.
        for (User u : byFans()) {
            if (!u.id.equals(viewer) && (viewer == null || !setOf(mFollows, viewer).contains(u.id))) {
                users.add(u);
            }
        }
        Map<String, Object> answer = ok();
        answer.put("users", usersJson(users, viewer));
        return answer;
    }

    private Map<String, Object> talent(Map<String, String> p) {
        Map<String, Object> answer = ok();
        // Unlike recommend, this list is paged by offset, keeps the viewer, and sets is_end.
        answer.put("users", usersJson(page(byFans(), toInt(p.get("offset"), 0), answer), p.get("user_id")));
        return answer;
    }

    private List<User> byFans() {
        List<User> users = new ArrayList<>(mUsers.values());
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                // Most fans first, then the lower numeric id. For example, user 3 with two fans
                // comes before user 1 with one fan; on a tie of one fan each, user 1 comes before
                // user 3.
                int diff = fans(b.id) - fans(a.id);
                return diff != 0 ? diff : toInt(a.id, 0) - toInt(b.id, 0);
            }
        });
        return users;
    }

    // ---- articles

    private Map<String, Object> articleList(Map<String, String> p) {
        // A missing or non-numeric type gives -1, which matches only articles stored with that
        // type.
        int type = toInt(p.get("type"), -1);
        List<Article> articles = new ArrayList<>();
        for (Article a : mArticles.values()) {
            if (a.type == type) {
                articles.add(a);
            }
        }
        return articlePage(articles, p);
    }

    private Map<String, Object> articlePage(List<Article> articles, Map<String, String> p) {
        Map<String, Object> answer = ok();
        // These lists page by time, not offset: only rows created strictly before "time" (the last
        // created_at the app holds) count, and the first PAGE of those are sent. Without a time,
        // the newest ten are sent.
        answer.put("articles", articlesJson(page(olderThan(newestFirst(articles), p.get("time")), 0, answer),
                p.get("user_id")));
        return answer;
    }

    private Map<String, Object> getArticle(Map<String, String> p) {
        Article a = need(mArticles.get(p.get("article_id")), "No such article");
        // The count rises before the answer is built, so the answer includes this read.
        a.readNum++;
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Article other : newestFirst(new ArrayList<>(mArticles.values()))) {
            // Up to five other articles of the same type, newest first. The key "recomment" is the
            // name the app reads.
            if (other.type == a.type && other != a && recommend.size() < 5) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", other.id);
                row.put("title", other.title);
                recommend.add(row);
            }
        }
        Map<String, Object> answer = ok();
        answer.put("article", articleJson(a, p.get("user_id")));
        answer.put("recomment", recommend);
        // The copy is sorted because comments() may return the stored list, which stays in add
        // order.
        answer.put("comment", commentsJson(newestFirst(new ArrayList<>(comments(mArticleComments, a.id)))));
        return answer;
    }

    private Map<String, Object> subscribe(Map<String, String> p) {
        User u = me(p);
        Article a = need(mArticles.get(p.get("article_id")), "No such article");
        Map<String, Object> answer = ok();
        // The subscription is toggled, and is_subscribe answers 1 or 0 as a number.
        answer.put("is_subscribe", toggle(setOf(mSubscribes, u.id), a.id));
        return answer;
    }

    private Map<String, Object> mySubscribe(Map<String, String> p) {
        List<Article> articles = new ArrayList<>();
        // The subscription set is kept in the order articles were collected; articlePage then
        // sorts them newest first.
        for (String id : setOf(mSubscribes, me(p).id)) {
            articles.add(mArticles.get(id));
        }
        return articlePage(articles, p);
    }

    private Map<String, Object> commentArticle(Map<String, String> p) {
        User u = me(p);
        Article a = need(mArticles.get(p.get("article_id")), "No such article");
        // Article comments come in the field "comment", post comments in "content".
        check(!trim(p.get("comment")).isEmpty(), "The comment is empty");
        addComment(mArticleComments, a.id, u.id, p.get("comment"), newTime());
        return ok();
    }

    private Map<String, Object> search(Map<String, String> p) {
        String keywords = trim(p.get("keywords")).toLowerCase(Locale.ROOT);
        check(!keywords.isEmpty(), "Please enter a keyword");
        // Every whitespace-separated word must appear somewhere in the text, in any case. For
        // example, "red apple" matches the title "Apple pie" when its description holds "red".
        String[] words = keywords.split("\\s+");
        String viewer = p.get("user_id");
        List<Article> articles = new ArrayList<>();
        for (Article a : newestFirst(new ArrayList<>(mArticles.values()))) {
            // Tags are replaced by spaces so that tag names and attributes never match, and so
            // that text on both sides of a tag does not join.
            if (holds(a.title + " " + a.description.replaceAll("<[^>]*>", " "), words)) {
                articles.add(a);
            }
        }
        List<Post> posts = new ArrayList<>();
        for (Post post : mPosts.values()) {
            // Posts with no content are skipped.
            if (post.content != null && holds(post.content, words)) {
                posts.add(post);
            }
        }
        List<User> users = new ArrayList<>();
        for (User u : mUsers.values()) {
            if (holds(u.username, words)) {
                users.add(u);
            }
        }
        // Nothing in a search is paged: articles and posts come newest first, users in user order.
        Map<String, Object> answer = ok();
        answer.put("articles", articlesJson(articles, viewer));
        answer.put("posts", postsJson(newestFirst(posts), viewer));
        answer.put("users", usersJson(users, viewer));
        return answer;
    }

    private static boolean holds(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    // ---- circles and posts

    private Map<String, Object> circleList() {
        // "Today" is read from the wall clock, not from mLastTime; the first ten characters are
        // the date part of the pattern.
        String today = mFormat.format(new Date()).substring(0, 10);
        List<Map<String, Object>> circles = new ArrayList<>();
        for (Circle c : mCircles.values()) {
            long count = 0;
            for (Post post : mPosts.values()) {
                // count is the number of the circle's posts created today.
                if (post.circleId.equals(c.id) && post.createdAt.startsWith(today)) {
                    count++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("name", c.name);
            row.put("description", c.description);
            row.put("image", url(c.image));
            row.put("count", count);
            circles.add(row);
        }
        Map<String, Object> answer = ok();
        answer.put("circles", circles);
        return answer;
    }

    private Map<String, Object> postList(Map<String, String> p) {
        Circle c = need(mCircles.get(p.get("circle_id")), "No such circle");
        List<Post> posts = new ArrayList<>();
        for (Post post : mPosts.values()) {
            if (post.circleId.equals(c.id)) {
                posts.add(post);
            }
        }
        return postPage(posts, p);
    }

    private Map<String, Object> hot(Map<String, String> p) {
        List<Post> posts = newestFirst(new ArrayList<>(mPosts.values()));
        // Collections.sort is stable, so posts with the same number of likes stay newest first
        // after the earlier sort.
        Collections.sort(posts, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return setOf(mLikes, b.id).size() - setOf(mLikes, a.id).size();
            }
        });
        Map<String, Object> answer = ok();
        answer.put("posts", postsJson(page(posts, toInt(p.get("offset"), 0), answer), p.get("user_id")));
        return answer;
    }

    private Map<String, Object> myFollow(Map<String, String> p) {
        // Only the posts of the users the viewer follows; the viewer's own posts are not included.
        return postPage(postsBy(setOf(mFollows, me(p).id)), p);
    }

    private Map<String, Object> userPost(Map<String, String> p) {
        // The posts of the caller (user_id) only, with no target user.
        return postPage(postsBy(Collections.singleton(me(p).id)), p);
    }

    /** The posts of the users given. */
    private List<Post> postsBy(Set<String> userIds) {
        List<Post> posts = new ArrayList<>();
        for (Post post : mPosts.values()) {
            if (userIds.contains(post.userId)) {
                posts.add(post);
            }
        }
        return posts;
    }

    private Map<String, Object> postPage(List<Post> posts, Map<String, String> p) {
        Map<String, Object> answer = ok();
        answer.put("posts", postsJson(page(olderThan(newestFirst(posts), p.get("time")), 0, answer), p.get("user_id")));
        return answer;
    }

    private Map<String, Object> postComments(Map<String, String> p) {
        Post post = need(mPosts.get(p.get("post_id")), "No such post");
        Map<String, Object> answer = ok();
        // Paged by offset, with a null answer, so this answer carries no is_end.
        answer.put("comment", commentsJson(page(newestFirst(new ArrayList<>(comments(mPostComments, post.id))),
                toInt(p.get("offset"), 0), null)));
        return answer;
    }

    private Map<String, Object> commentPost(Map<String, String> p) {
        User u = me(p);
        Post post = need(mPosts.get(p.get("post_id")), "No such post");
        check(!trim(p.get("content")).isEmpty(), "The comment is empty");
        addComment(mPostComments, post.id, u.id, p.get("content"), newTime());
        return ok();
    }

    private Map<String, Object> likePost(Map<String, String> p) {
        User u = me(p);
        Post post = need(mPosts.get(p.get("post_id")), "No such post");
        Map<String, Object> answer = ok();
        answer.put("is_like", toggle(setOf(mLikes, post.id), u.id));
        return answer;
    }

    private Map<String, Object> addPost(Map<String, String> p, Map<String, byte[]> files) {
        User u = me(p);
        Circle c = need(mCircles.get(p.get("circle_id")), "Please choose a circle");
        String content = trim(p.get("content"));
        // A post needs text or at least one picture.
        check(!content.isEmpty() || files.containsKey("image_1"), "The post is empty");
        Post post = new Post();
        post.id = String.valueOf(mNextPost++);
        post.userId = u.id;
        post.circleId = c.id;
        post.content = content;
        post.createdAt = newTime();
        // Pictures are read from image_1, image_2, … and stop at the first missing number, so
        // image_3 without image_2 is dropped.
        for (int i = 1; files.containsKey("image_" + i); i++) {
            byte[] data = files.get("image_" + i);
            if (i == 1) {
                try {
                    // ImageIO.read gives null for a format it has no reader for, and the size then
                    // stays 0.
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
                    if (image != null) {
                        post.width = image.getWidth();
                        post.height = image.getHeight();
                    }
                } catch (IOException e) {
                    // not a picture that Java reads: no size
                }
            }
            post.images.add(keepUpload(data));
        }
        mPosts.put(post.id, post);
        return ok();
    }

    // ---- JSON rows (the app's model field names)

    private Map<String, Object> userJson(User u, String viewer) {
        // Counts go out as strings, is_follow as "1" or "0", and sex as a number; is_follow is "0"
        // when there is no viewer.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", u.id);
        row.put("username", u.username);
        row.put("avatar", url(u.avatar));
        row.put("sex", u.sex);
        row.put("sign", u.sign);
        row.put("follow_num", String.valueOf(setOf(mFollows, u.id).size()));
        row.put("fans_num", String.valueOf(fans(u.id)));
        row.put("is_follow", viewer != null && setOf(mFollows, viewer).contains(u.id) ? "1" : "0");
        return row;
    }

    private List<Map<String, Object>> usersJson(List<User> users, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : users) {
            rows.add(userJson(u, viewer));
        }
        return rows;
    }

    private Map<String, Object> articleJson(Article a, String viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("article_id", a.id);
        row.put("title", a.title);
        row.put("source", a.source);
        row.put("description", body(a));
        // The share address is built from mHost and the article id, not stored with the article.
        row.put("share_url", mHost + "/article/" + a.id + ".html");
        row.put("created_at", a.createdAt);
        row.put("read_num", String.valueOf(a.readNum));
        row.put("comment_num", String.valueOf(comments(mArticleComments, a.id).size()));
        // is_subscribe is a number here, 1 or 0.
        row.put("is_subscribe", viewer != null && setOf(mSubscribes, viewer).contains(a.id) ? 1 : 0);
        row.put("image", urls(a.images));
        return row;
    }

    private List<Map<String, Object>> articlesJson(List<Article> articles, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Article a : articles) {
            rows.add(articleJson(a, viewer));
        }
        return rows;
    }

    /** The article's HTML body with its pictures' paths made whole addresses. */
    private String body(Article a) {
        return a.description.replace("src=\"/", "src=\"" + mHost + "/");
    }

    private List<Map<String, Object>> postsJson(List<Post> posts, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post post : posts) {
            // The post's user and circle must both exist; if either lookup gives null, building
            // the row throws.
            User u = mUsers.get(post.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("post_id", post.id);
            row.put("user_id", u.id);
            row.put("username", u.username);
            row.put("avatar", url(u.avatar));
            row.put("sex", u.sex);
            row.put("created_at", post.createdAt);
            row.put("content", post.content);
            row.put("circle_id", post.circleId);
            row.put("circle_name", mCircles.get(post.circleId).name);
            row.put("image", urls(post.images));
            row.put("width", post.width);
            row.put("height", post.height);
            row.put("like_num", String.valueOf(setOf(mLikes, post.id).size()));
            row.put("comment_num", String.valueOf(comments(mPostComments, post.id).size()));
            // is_like is 1 only when the viewer is in the post's like set, and 0 without a viewer.
            row.put("is_like", viewer != null && setOf(mLikes, post.id).contains(viewer) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    private List<Map<String, Object>> commentsJson(List<Comment> comments) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : comments) {
            // Rows carry no user id or comment id, only what the list shows.
            User u = mUsers.get(c.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("username", u.username);
            row.put("avatar", url(u.avatar));
            row.put("content", c.content);
            row.put("created_at", c.createdAt);
            rows.add(row);
        }
        return rows;
    }

    // ---- helpers

    /** The user asking (user_id); refuses the call when there is none. */
    private User me(Map<String, String> p) {
        // A missing or unknown user_id refuses the call.
        return need(mUsers.get(p.get("user_id")), "Please log in first");
    }

    /** value, or a refusal of the call with msg when it is null. */
    private static <T> T need(T value, String msg) {
        check(value != null, msg);
        return value;
    }

    private static void check(boolean holds, String msg) {
        if (!holds) {
            throw new Refusal(msg);
        }
    }

    /** The set under key in all (follows, subscriptions or likes), made when there is none. */
    private static Set<String> setOf(Map<String, Set<String>> all, String key) {
        // A missing set is made and stored even by reads, so looking one up adds an empty entry.
        // LinkedHashSet keeps items in the order they were added.
        Set<String> set = all.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            all.put(key, set);
        }
        return set;
    }

    /** Takes id out of set, or puts it in; 1 when set now holds it, else 0. */
    private static int toggle(Set<String> set, String id) {
        // For example, toggling "5" into {"3"} gives {"3","5"} and returns 1, and toggling it
        // again returns 0.
        if (set.remove(id)) {
            return 0;
        }
        set.add(id);
        return 1;
    }

    private int fans(String userId) {
        int n = 0;
        // Each follower has one set, so the number of sets holding userId is the number of fans.
        // This scans every set, so byFans costs a scan per comparison.
        for (Set<String> set : mFollows.values()) {
            if (set.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    private static List<Comment> comments(Map<String, List<Comment>> all, String targetId) {
        List<Comment> list = all.get(targetId);
        // The stored list itself, or an empty list that cannot be changed; callers that sort copy
        // it first.
        return list == null ? Collections.<Comment>emptyList() : list;
    }

    private void addComment(Map<String, List<Comment>> all, String targetId, String userId, String content, String time) {
        // The list for a target is made on its first comment.
        List<Comment> list = all.get(targetId);
        if (list == null) {
            list = new ArrayList<>();
            all.put(targetId, list);
        }
        Comment c = new Comment();
        c.id = String.valueOf(mNextComment++);
        c.userId = userId;
        c.content = content;
        c.createdAt = time;
        list.add(c);
    }

    private String keepUpload(byte[] data) {
        // Upload ids count from 1 on their own counter and become the /upload/<id> path.
        String id = String.valueOf(mNextUpload++);
        mUploads.put(id, data);
        return "/upload/" + id;
    }

    private User byName(String name) {
        for (User u : mUsers.values()) {
            // The match is exact and case-sensitive, and the first user in user order wins.
            if (u.username.equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** Newest first (by created_at, then by the later id). */
    private static <T extends Row> List<T> newestFirst(List<T> rows) {
        // The list is sorted in place and returned as the same list. On the same second, the
        // higher id comes first: post 5 before post 4.
        Collections.sort(rows, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                int diff = b.createdAt.compareTo(a.createdAt);
                return diff != 0 ? diff : toInt(b.id, 0) - toInt(a.id, 0);
            }
        });
        return rows;
    }

    /** The rows created before time (all of them when time is empty). */
    private static <T extends Row> List<T> olderThan(List<T> rows, String time) {
        List<T> older = new ArrayList<>();
        for (T row : rows) {
            // The comparison is strict, so the row whose time equals the cursor is not repeated on
            // the next page.
            if (empty(time) || row.createdAt.compareTo(time) < 0) {
                older.add(row);
            }
        }
        return older;
    }

    /** One page of rows from offset; sets is_end in answer when one is given. */
    private static <T> List<T> page(List<T> rows, int offset, Map<String, Object> answer) {
        // offset is clamped to 0..size. For example, with 23 rows, offset 20 gives rows 20–22 and
        // is_end 1, offset 10 gives rows 10–19 and is_end 0, and offset 30 gives none and is_end
        // 1.
        int from = Math.min(Math.max(offset, 0), rows.size());
        int end = Math.min(rows.size(), from + PAGE);
        if (answer != null) {
            answer.put("is_end", end >= rows.size() ? 1 : 0);
        }
        // A copy, so sorting the result later leaves the source list unchanged.
        return new ArrayList<>(rows.subList(from, end));
    }

    /** A new row's time: now, but always after the last one given, so that paging by time misses none. */
    private String newTime() {
        // Times are kept in whole seconds, so each new row gets at least one second after the
        // last. For example, a second call within 12:00:05 gets 12:00:06, and no two new rows
        // share a cursor time.
        mLastTime = Math.max(System.currentTimeMillis() / 1000 * 1000, mLastTime + 1000);
        return mFormat.format(new Date(mLastTime));
    }

    private String url(String path) {
        // Only root-relative paths get the host; whole addresses and null pass through.
        return path != null && path.startsWith("/") ? mHost + path : path;
    }

    private List<String> urls(List<String> paths) {
        List<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(url(path));
        }
        return list;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        // Every answer carries a code: 200 for success here, and 400 from fail.
        answer.put("code", 200);
        answer.put("msg", "success");
        return answer;
    }

    static Map<String, Object> fail(String msg) {
        // ApiServer also uses this for unknown routes and errors, with its own HTTP status.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 400);
        answer.put("msg", msg);
        return answer;
    }

    private static String trim(String s) {
        // null counts as blank, so the blank checks refuse a missing field.
        return s == null ? "" : s.trim();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s, int fallback) {
        try {
            // null (a NullPointerException) and non-numbers both give fallback. For example, "12 "
            // gives 12, and "abc" or null gives fallback.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
