/*
 * Replaces the app's backend: the in-memory data of the replacement server (users, tokens, SMS
 * codes, posts, comments, favourites, polls, messages, the car catalogue, uploads), loaded from
 * the one seed file stubs/server/seed.json. Times in the seed are given as days before start.
 */
package com.gallavo.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class User {
        int id;
        String mobile;
        String password;
        String name;
        String avatar;
        int role;
        List<Social> socials = new ArrayList<>();
    }

    static final class Social {
        int id;
        int userId;
        String type;
        String identifier;
    }

    static final class Category {
        int id;
        String name;
        String description;
    }

    static final class Level {
        int id;
        String name;
    }

    static final class Brand {
        int id;
        String name;
        String capital;
        boolean hot;
    }

    static final class Model {
        int id;
        int brandId;
        int levelId;
        String name;
        String genre;
        Map<String, String> params = new LinkedHashMap<>();
    }

    static final class Spec {
        int id;
        int modelId;
        String name;
        String price;
        String updateAt;
        Map<String, String> params = new LinkedHashMap<>();
    }

    static final class Post {
        int id;
        int authorId;
        int categoryId;
        int status;
        String title;
        String subtitle;
        String content;
        double daysAgo;
        long time;
        List<Integer> modelIds = new ArrayList<>();
    }

    static final class Topic {
        int id;
        String title;
        String subtitle;
        int authorId;
        double daysAgo;
        List<Integer> postIds = new ArrayList<>();
    }

    static final class Comment {
        int id;
        int postId;
        int userId;
        int replyId;
        int rootId;
        String content;
        double daysAgo;
        long time;
    }

    static final class Collect {
        int id;
        int userId;
        int postId;
        double daysAgo;
        long time;
    }

    static final class Choice {
        int choiceId;
        String title;
    }

    static final class Poll {
        int id;
        int postId;
        String title;
        double endsInDays;
        long endsAt;
        List<Choice> choices = new ArrayList<>();
        /** userId to choiceId */
        Map<Integer, Integer> votes = new LinkedHashMap<>();
    }

    static final class Message {
        int id;
        int userId;
        int type;
        int articleId;
        boolean read;
        double daysAgo;
        long time;
        String content;
        int fromUserId;
        String commentContent;
        String subContent;
    }

    static final class SmsCode {
        String code;
        long expiresAt;
        long sentAt;
    }

    /** The shape of seed.json. */
    static final class Seed {
        List<String> blockedWords = new ArrayList<>();
        int publishCategoryId;
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Brand> brands = new ArrayList<>();
        List<Model> models = new ArrayList<>();
        Map<String, String> specDefaults = new LinkedHashMap<>();
        List<Spec> specs = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        Map<String, List<Integer>> operate = new LinkedHashMap<>();
        List<Topic> topics = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Poll> polls = new ArrayList<>();
        List<Collect> collects = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
    }

    static final long DAY = 24L * 60 * 60 * 1000;

    final long startedAt = System.currentTimeMillis();
    final Seed seed;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** mobile to the last code issued for it, kept after use */
    final Map<String, String> issuedCodes = new HashMap<>();
    /** mobile to the time until which its passed SMS check counts */
    final Map<String, Long> verified = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private Store(Seed seed) {
        this.seed = seed;
    }

    static Store load(String path) throws IOException {
        Seed seed;
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            seed = CarServer.GSON.fromJson(in, Seed.class);
        }
        Store s = new Store(seed);
        for (User u : seed.users) {
            u.password = u.password == null ? null : hash(u.password);
            for (Social social : u.socials) {
                social.id = s.newId();
                social.userId = u.id;
            }
        }
        for (Post p : seed.posts) {
            p.time = s.ago(p.daysAgo);
        }
        for (Collect c : seed.collects) {
            c.id = s.newId();
            c.time = s.ago(c.daysAgo);
        }
        for (Poll p : seed.polls) {
            p.endsAt = s.startedAt + (long) (p.endsInDays * DAY);
        }
        for (Message m : seed.messages) {
            m.id = s.newId();
            m.time = s.ago(m.daysAgo);
        }
        List<Comment> seeded = new ArrayList<>(seed.comments);
        seed.comments.clear();
        for (Comment c : seeded) {
            s.addComment(c.id, c.postId, c.userId, c.replyId, c.content, s.ago(c.daysAgo), c.daysAgo > 1);
        }
        return s;
    }

    int newId() {
        return ++nextId;
    }

    long ago(double days) {
        return startedAt - (long) (days * DAY);
    }

    String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    String newSmsCode(String mobile) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sentAt = System.currentTimeMillis();
        c.expiresAt = c.sentAt + 10 * 60 * 1000;
        smsCodes.put(mobile, c);
        issuedCodes.put(mobile, c.code);
        return c.code;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("carplus:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- lookups ----

    User user(int id) {
        for (User u : seed.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : seed.users) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    Post post(int id) {
        for (Post p : seed.posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    Comment comment(int id) {
        for (Comment c : seed.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category c : seed.categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Brand brand(int id) {
        for (Brand b : seed.brands) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    Model model(int id) {
        for (Model m : seed.models) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    Spec spec(int id) {
        for (Spec s : seed.specs) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    Poll pollByPost(int postId) {
        for (Poll p : seed.polls) {
            if (p.postId == postId) {
                return p;
            }
        }
        return null;
    }

    Poll poll(int id) {
        for (Poll p : seed.polls) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    int commentCount(int postId) {
        int n = 0;
        for (Comment c : seed.comments) {
            if (c.postId == postId) {
                n++;
            }
        }
        return n;
    }

    /** Stores a comment (a reply goes under its thread root) and tells the author it answers. */
    Comment addComment(int id, int postId, int userId, int replyId, String content, long time, boolean read) {
        Comment c = new Comment();
        c.id = id > 0 ? id : newId();
        c.postId = postId;
        c.userId = userId;
        c.replyId = replyId;
        c.content = content;
        c.time = time;
        Comment parent = replyId == 0 ? null : comment(replyId);
        c.rootId = parent == null ? 0 : (parent.rootId != 0 ? parent.rootId : parent.id);
        seed.comments.add(c);
        Post post = post(postId);
        int recipient = parent != null ? parent.userId : post.authorId;
        if (recipient != userId) {
            Message m = new Message();
            m.id = newId();
            m.userId = recipient;
            m.type = 1;
            m.articleId = postId;
            m.time = time;
            m.read = read;
            m.fromUserId = userId;
            m.commentContent = content;
            m.subContent = parent != null ? parent.content : post.title;
            seed.messages.add(m);
        }
        return c;
    }
}
