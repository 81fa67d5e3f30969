/*
 * Replaces the app's backend: every endpoint of UserApi, CarForumApi and ImageUploadApi, with the
 * paths, parameter names and JSON field names the app's Retrofit interfaces and beans use. Each
 * handler returns the envelope's data or throws ApiError(code, message).
 */
package com.gallavo.server;

import com.gallavo.server.CarServer.ApiError;
import com.gallavo.server.CarServer.Part;
import com.gallavo.server.CarServer.Req;
import com.gallavo.server.Store.Brand;
import com.gallavo.server.Store.Category;
import com.gallavo.server.Store.Choice;
import com.gallavo.server.Store.Collect;
import com.gallavo.server.Store.Comment;
import com.gallavo.server.Store.Level;
import com.gallavo.server.Store.Message;
import com.gallavo.server.Store.Model;
import com.gallavo.server.Store.Poll;
import com.gallavo.server.Store.Post;
import com.gallavo.server.Store.SmsCode;
import com.gallavo.server.Store.Social;
import com.gallavo.server.Store.Spec;
import com.gallavo.server.Store.Topic;
import com.gallavo.server.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the car-forum HTTP API over one shared Store: register binds each method and path to a
 * handler, and each handler reads its values from Req, reads or changes Store's lists and maps,
 * and returns maps, lists or plain values built with map(), throwing ApiError to reject a request.
 * Login state is a token in Store.tokens that maps to a user id, resolved by optionalUser and me.
 * Phone actions need a call order: generateMobileMsgCode stores a code, validateMobileMsgCode
 * swaps it for a ten-minute verified mark, and register, resetPassword or bindMobile then spend
 * that mark. Image paths are kept root-relative and made absolute against the request's base by
 * abs.
 */
final class Api {

    /**
     * Group 1 is the double-quoted src of an img tag, matched in any case; cover, contents and
     * createPost's empty check all rely on it.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*?src=\"([^\"]+)\"[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Used with matches(), so the whole value must be 1 followed by exactly ten digits, eleven in
     * all.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /**
     * The only state: users, posts, tokens, SMS codes, verified marks and uploads all live in
     * Store, and handlers change its lists in place.
     */
    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    /**
     * Each call maps an HTTP method and path to a handler that takes the parsed Req and returns
     * the response data.
     */
    void register(CarServer server) {
        // users
        server.route("POST", "/api/user/generateMobileMsgCode", this::generateCode);
        server.route("POST", "/api/user/validateMobileMsgCode", this::validateCode);
        server.route("POST", "/api/user/register", this::registerUser);
        server.route("POST", "/api/user/login", this::login);
        server.route("POST", "/api/user/socialLogin", this::socialLogin);
        server.route("POST", "/api/user/resetPassword", this::resetPassword);
        server.route("POST", "/api/user/bindSocialAccount", this::bindSocial);
        server.route("POST", "/api/user/unBindSocialAccount", this::unbindSocial);
        // Reports the caller's account, echoing the token it sent instead of issuing a new one;
        // with no token me throws NOT_LOGGED_IN.
        server.route("GET", "/api/user/getUserInfo", r -> userInfo(r, me(r), r.token()));
        server.route("POST", "/api/user/updateUserInfo", this::updateUser);
        server.route("POST", "/api/user/bindMobile", this::bindMobile);
        server.route("GET", "/api/msg/unReadMsgCount", this::unreadCount);
        server.route("GET", "/api/msg/getMsgList", this::messages);
        // home and posts
        server.route("GET", "/api/operate", this::operate);
        server.route("GET", "/api/operate/getSpecialVehicleNews", this::topics);
        server.route("GET", "/api/post/filter", this::filterPosts);
        server.route("GET", "/api/post/getPostCategory", r -> categories());
        server.route("GET", "/api/post/getMyPostByPage", this::myPosts);
        server.route("GET", "/api/post/getReleateArticlesByModelId", this::relatedByModel);
        server.route("GET", "/api/post/getReleateArticlesByPostId", this::relatedByPost);
        server.route("GET", "/api/post/getHotArticleList", this::hotArticles);
        server.route("GET", "/api/post/searchArticleByKeyWord", this::search);
        // Group 1 of the regex path is the id that postDetail reads with r.pathInt(1); the poll
        // and spec routes below work the same way.
        server.route("GET", "/api/post/(\\d+)", this::postDetail);
        server.route("POST", "/api/post", this::createPost);
        // comments, favourites, polls
        server.route("GET", "/api/comment", this::comments);
        server.route("GET", "/api/comment/my", this::myComments);
        server.route("POST", "/api/comment", this::addComment);
        server.route("POST", "/api/collect", this::collect);
        server.route("GET", "/api/collect/ifHasCollected", this::hasCollected);
        server.route("GET", "/api/collect", this::collections);
        server.route("DELETE", "/api/collect", this::deleteCollect);
        // No user is passed, so voted is false and no voteRel entry is checked; the Uid route
        // below passes the caller when a token is sent, null without one, and fails on an unknown
        // token.
        server.route("GET", "/api/poll/getPollByPostId", r -> pollState(r, pollOf(r), null));
        server.route("GET", "/api/poll/getPollByPostIdAndUid", r -> pollState(r, pollOf(r), optionalUser(r)));
        server.route("GET", "/api/poll/(\\d+)", this::pollVotes);
        server.route("POST", "/api/poll/(\\d+)", this::vote);
        // car catalogue
        server.route("GET", "/api/vehicle/getCarType", r -> levels());
        server.route("GET", "/api/vehicle/getHotVehicleBrandList", this::hotBrands);
        server.route("GET", "/api/vehicle/getVehicleBrandGroupByCapital", this::brandGroups);
        server.route("GET", "/api/vehicle/getVehicleBrandByCapital", this::brandsByCapital);
        server.route("GET", "/api/vehicle/getVehicleModelByBrandId", this::models);
        server.route("GET", "/api/vehicle/getVehicleSpecByModelId", this::specs);
        server.route("GET", "/api/vehicle/spec/(\\d+)", this::specDetail);
        // uploads
        server.route("POST", "/api/common/upload", this::upload);
        server.route("POST", "/api/image", this::uploadImages);
    }

    // ---- users ----

    private Object generateCode(Req r) {
        String mobile = mobile(r);
        SmsCode old = s.smsCodes.get(mobile);
        // A new code is refused while the one stored for this mobile was sent less than 60 000 ms
        // ago.
        if (old != null && System.currentTimeMillis() - old.sentAt < 60 * 1000) {
            throw new ApiError(429, "验证码发送太频繁，请稍后再试");
        }
        // The code is only printed to standard output, so it has to be read from the server
        // console.
        String code = s.newSmsCode(mobile);
        System.out.println("[CarServer] 短信验证码 " + mobile + " : " + code);
        return true;
    }

    private Object validateCode(Req r) {
        String mobile = mobile(r);
        SmsCode c = s.smsCodes.get(mobile);
        // Fails when no code was sent, the code has passed expiresAt, or msgCode differs; a
        // missing msgCode makes equals return false.
        if (c == null || c.expiresAt < System.currentTimeMillis() || !c.code.equals(r.str("msgCode"))) {
            throw new ApiError(400, "验证码错误");
        }
        // Removing the code makes it single use; the verified mark that replaces it lasts 10 × 60
        // × 1000 = 600 000 ms and is spent by useVerified.
        s.smsCodes.remove(mobile);
        s.verified.put(mobile, System.currentTimeMillis() + 10 * 60 * 1000);
        return true;
    }

    private Object registerUser(Req r) {
        String mobile = mobile(r);
        // All other checks run before useVerified, so a request rejected for a taken mobile, blank
        // name or short password leaves the verified mark in place for a retry.
        if (s.userByMobile(mobile) != null) {
            throw new ApiError(409, "该手机号已注册");
        }
        String name = required(r, "accountName", "请输入昵称");
        String password = password(r);
        useVerified(mobile);
        User u = new User();
        u.id = s.newId();
        u.mobile = mobile;
        u.name = name;
        // Only the Store.hash digest is kept; login, resetPassword and bindMobile compare digests
        // of the submitted password against it.
        u.password = Store.hash(password);
        // A blank avatar is stored as null so avatar() falls back to /img/avatar-<id>.png.
        u.avatar = blank(r.str("avatarUrl")) ? null : r.str("avatarUrl");
        s.seed.users.add(u);
        // Registering also logs in: a fresh token is issued and returned inside the user info.
        return userInfo(r, u, s.newToken(u));
    }

    private Object login(Req r) {
        User u = s.userByMobile(r.str("mobile"));
        // One message covers an unknown mobile and a wrong password alike; accounts made by
        // socialLogin have no password and so never pass here, and a missing passwd is hashed as
        // the empty string.
        if (u == null || u.password == null || !u.password.equals(Store.hash(nz(r.str("passwd"))))) {
            throw new ApiError(400, "手机号或密码错误");
        }
        return userInfo(r, u, s.newToken(u));
    }

    private Object socialLogin(Req r) {
        String id = required(r, "identifyId", "第三方账号无效");
        String type = required(r, "identifyType", "第三方账号无效");
        // Accounts are found by the exact (type, identifier) pair; the first login with an unknown
        // pair creates a user with no mobile or password and binds the pair to it.
        User u = socialOwner(type, id);
        if (u == null) {
            u = new User();
            u.id = s.newId();
            // screen_name is required only on this creating path; a known pair logs in without it.
            u.name = required(r, "screen_name", "第三方账号无效");
            u.avatar = blank(r.str("iconurl")) ? null : r.str("iconurl");
            s.seed.users.add(u);
            addSocial(u, type, id);
        }
        return userInfo(r, u, s.newToken(u));
    }

    private Object resetPassword(Req r) {
        // A blank mobile switches this endpoint to checking the caller's current password; any
        // mobile switches it to setting a new password.
        if (blank(r.str("mobile"))) {
            // No mobile: checks the current password of the logged-in user.
            User me = me(r);
            if (me.password == null || !me.password.equals(Store.hash(nz(r.str("passwd"))))) {
                throw new ApiError(400, "密码错误");
            }
            // Nothing changes in this mode; the user info with the same token is returned only as
            // proof that the password matched.
            return userInfo(r, me, r.token());
        }
        String mobile = mobile(r);
        User u = s.userByMobile(mobile);
        if (u == null) {
            throw new ApiError(404, "该手机号未注册");
        }
        String password = password(r);
        // No verified mark is needed when the caller is logged in as the owner of that mobile;
        // anyone else, including callers without a token, must have passed validateMobileMsgCode
        // first, and an unknown token throws instead of falling through.
        User current = optionalUser(r);
        if (current == null || current.id != u.id) {
            useVerified(mobile);
        }
        u.password = Store.hash(password);
        // Unlike the other account calls this returns only fieldCount 0, not user info.
        return map("fieldCount", 0);
    }

    private Object bindSocial(Req r) {
        User me = me(r);
        String type = required(r, "identifyType", "第三方账号无效");
        String id = required(r, "identifyId", "第三方账号无效");
        User owner = socialOwner(type, id);
        // A pair already bound to the caller is not rejected here, but the loop below then finds a
        // binding of the same type and returns that 409 instead.
        if (owner != null && owner.id != me.id) {
            throw new ApiError(409, "该账号已绑定其他用户");
        }
        // At most one binding per identifyType per user.
        for (Social social : me.socials) {
            if (social.type.equals(type)) {
                throw new ApiError(409, "已绑定同类账号");
            }
        }
        addSocial(me, type, id);
        return userInfo(r, me, r.token());
    }

    private Object unbindSocial(Req r) {
        User me = me(r);
        String type = nz(r.str("identifyType"));
        // Only the first binding of the type is removed; a missing identifyType becomes the empty
        // string and ends in the 404 unless a binding has that type.
        for (Iterator<Social> it = me.socials.iterator(); it.hasNext(); ) {
            if (it.next().type.equals(type)) {
                it.remove();
                return userInfo(r, me, r.token());
            }
        }
        throw new ApiError(404, "未绑定该账号");
    }

    private Object updateUser(Req r) {
        User me = me(r);
        String name = r.str("accountName");
        // Length is counted in chars on the trimmed name, so " ab " is saved as "ab" and a 13-char
        // name is refused; a blank name leaves the old one untouched.
        if (!blank(name)) {
            if (name.trim().length() < 2 || name.trim().length() > 12) {
                throw new ApiError(400, "昵称为2-12个字符");
            }
            me.name = name.trim();
        }
        // A blank avatarUrl is ignored, so this call cannot set an avatar back to the default.
        if (!blank(r.str("avatarUrl"))) {
            me.avatar = r.str("avatarUrl");
        }
        return userInfo(r, me, r.token());
    }

    /** Gives the logged-in user the mobile; an account that owned it must be proven by its password. */
    private Object bindMobile(Req r) {
        User me = me(r);
        String mobile = mobile(r);
        // The password is checked even when the mobile is free, because it becomes this account's
        // password at the end.
        String password = password(r);
        User owner = s.userByMobile(mobile);
        // Three cases: a free mobile needs a verified mark; one owned by another account needs
        // that account's password and no content, and that account is then deleted; one already on
        // the caller only resets the password.
        if (owner == null) {
            useVerified(mobile);
        } else if (owner.id != me.id) {
            if (!owner.password.equals(Store.hash(password))) {
                throw new ApiError(400, "密码错误");
            }
            if (hasContent(owner.id)) {
                throw new ApiError(409, "该手机号已被其他账号使用");
            }
            s.seed.users.remove(owner);
            // Tokens and messages of the deleted account go with it; hasContent has already
            // confirmed it has no posts, comments or favourites.
            s.tokens.values().removeIf(id -> id == owner.id);
            s.seed.messages.removeIf(m -> m.userId == owner.id);
        }
        me.mobile = mobile;
        me.password = Store.hash(password);
        return userInfo(r, me, r.token());
    }

    private Object unreadCount(Req r) {
        User me = me(r);
        int n = 0;
        for (Message m : s.seed.messages) {
            // Counts unread messages of every type, while messages lists one type at a time.
            if (m.userId == me.id && !m.read) {
                n++;
            }
        }
        return map("count", n);
    }

    private Object messages(Req r) {
        User me = me(r);
        int type = r.num("type", 0);
        List<Message> mine = new ArrayList<>();
        for (Message m : s.seed.messages) {
            if (m.userId == me.id && m.type == type) {
                mine.add(m);
            }
        }
        // Newest first before paging, so page 1 holds the most recent messages.
        mine.sort(Comparator.comparingLong((Message m) -> m.time).reversed());
        List<Object> list = new ArrayList<>();
        for (Message m : page(mine, r)) {
            // Only messages on the returned page are marked read, so unreadCount falls by exactly
            // what was shown.
            m.read = true;
            Post post = s.post(m.articleId);
            if (type == 1) {
                // Type 1 is a reply notice with its sender, shown as a deleted user with avatar-0
                // when no longer in Store; every other type is a notice with the article title, or
                // an empty string when the post is gone.
                User from = s.user(m.fromUserId);
                list.add(map("msgId", m.id, "articleId", m.articleId, "commentContent", m.commentContent,
                        "replyName", from != null ? from.name : "已注销用户", "avatarUrl", avatar(r, from),
                        "subContent", m.subContent, "createTime", time(m.time)));
            } else {
                list.add(map("msgId", m.id, "content", m.content, "createTime", time(m.time),
                        "articleTitle", post != null ? post.title : ""));
            }
        }
        return map("list", list);
    }

    // ---- home, posts ----

    private Object operate(Req r) {
        String type = nz(r.str("type"));
        // type picks a seed list of post ids; an unknown type is a 400.
        List<Integer> ids = s.seed.operate.get(type);
        if (ids == null) {
            throw new ApiError(400, "未知的推荐类型");
        }
        // banner and news pages hold 5 items and other types 3, and the page comes from flag, at
        // least 1: flag=2 for banner gives the ids at positions 5 to 9, while total stays the
        // whole list's size.
        int size = type.equals("banner") || type.equals("news") ? 5 : 3;
        int page = Math.max(1, r.num("flag", 1));
        List<Object> list = new ArrayList<>();
        for (Integer id : slice(ids, page, size)) {
            // Each seed id must name an existing post whose author exists.
            Post p = s.post(id);
            User a = s.user(p.authorId);
            String img = abs(r, cover(p));
            list.add(map("title", p.title, "ctime", time(p.time), "img", img, "articleId", str(p.id),
                    "authorId", str(p.authorId), "author", a.name, "avatarUrl", avatar(r, a), "articleImg", img,
                    "commentCount", str(s.commentCount(p.id)), "subtitle", p.subtitle,
                    "categoryName", categoryName(p.categoryId)));
        }
        return map("list", list, "page", page, "size", size, "total", ids.size());
    }

    private Object topics(Req r) {
        List<Topic> all = new ArrayList<>(s.seed.topics);
        // Ascending daysAgo puts the most recent topic first.
        all.sort(Comparator.comparingDouble((Topic t) -> t.daysAgo));
        List<Object> list = new ArrayList<>();
        for (Topic t : page(all, r)) {
            User a = s.user(t.authorId);
            List<Object> posts = new ArrayList<>();
            for (Integer id : t.postIds) {
                Post p = s.post(id);
                posts.add(map("title", p.title, "img", abs(r, cover(p)), "id", p.id, "avatarUrl", avatar(r, s.user(p.authorId))));
            }
            // articleId is the topic's first post id, or an empty string when it has none; num is
            // the post count as a string.
            list.add(map("id", t.id, "title", t.title, "subtitle", t.subtitle, "img", abs(r, "/img/topic-" + t.id + ".png"),
                    "authorAvatar", avatar(r, a), "num", str(t.postIds.size()), "author", a.name,
                    "ctime", time(s.ago(t.daysAgo)), "articleId", t.postIds.isEmpty() ? "" : str(t.postIds.get(0)),
                    "post", posts));
        }
        return map("list", list);
    }

    /** Discover filters: ctime is a "yyyy-MM" month, type a post category, categoryId a car level. */
    private Object filterPosts(Req r) {
        String month = r.str("ctime");
        Integer category = r.optInt("type");
        Integer level = r.optInt("categoryId");
        Integer role = r.optInt("role");
        List<Post> found = new ArrayList<>();
        for (Post p : published()) {
            // The post's month is formatted in the JVM default time zone and matched as a prefix,
            // so a four-digit year alone matches every month of that year.
            if (!blank(month) && !new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(p.time)).startsWith(month.trim())) {
                continue;
            }
            // An absent or 0 type or categoryId means no filter, but role filters whenever it is
            // present, including 0.
            if (category != null && category != 0 && p.categoryId != category) {
                continue;
            }
            if (level != null && level != 0 && !hasLevel(p, level)) {
                continue;
            }
            if (role != null && s.user(p.authorId).role != role) {
                continue;
            }
            found.add(p);
        }
        List<Object> list = new ArrayList<>();
        for (Post p : page(found, r)) {
            User a = s.user(p.authorId);
            list.add(map("articleId", str(p.id), "articleTitle", p.title, "createTime", time(p.time),
                    "authorId", str(p.authorId), "authorName", a.name, "categoryId", p.categoryId,
                    "categoryName", categoryName(p.categoryId), "img", abs(r, cover(p)),
                    "commentCount", str(s.commentCount(p.id)), "avatarUrl", avatar(r, a)));
        }
        return map("list", list);
    }

    private Object categories() {
        List<Object> list = new ArrayList<>();
        for (Category c : s.seed.categories) {
            list.add(map("id", c.id, "name", c.name, "description", c.description));
        }
        return list;
    }

    private Object myPosts(Req r) {
        User me = me(r);
        List<Post> mine = new ArrayList<>();
        // All of the caller's posts, whatever their status, which is returned with each.
        for (Post p : s.seed.posts) {
            if (p.authorId == me.id) {
                mine.add(p);
            }
        }
        mine.sort(Comparator.comparingLong((Post p) -> p.time).reversed());
        List<Object> list = new ArrayList<>();
        for (Post p : page(mine, r)) {
            list.add(map("status", p.status, "commentNum", s.commentCount(p.id), "articleId", p.id,
                    "articleTitle", p.title, "createTime", time(p.time), "img", abs(r, cover(p))));
        }
        return map("list", list);
    }

    private Object relatedByModel(Req r) {
        // A missing modelId becomes 0 and so finds only posts that list a model with id 0.
        int modelId = r.num("modelId", 0);
        List<Post> found = new ArrayList<>();
        for (Post p : published()) {
            if (p.modelIds.contains(modelId)) {
                found.add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Post p : page(found, r)) {
            User a = s.user(p.authorId);
            list.add(map("articleId", p.id, "articleTitle", p.title, "createTime", time(p.time),
                    "authorId", str(p.authorId), "authorName", a.name, "authorAvatar", avatar(r, a),
                    "img", abs(r, cover(p)), "num", str(s.commentCount(p.id))));
        }
        return map("list", list);
    }

    /** Up to six other posts: first those sharing a car model, then those of the same category. */
    private Object relatedByPost(Req r) {
        // Both passes walk published() newest first: posts sharing any model with this one come
        // before posts that only share the category, and the list is cut to 6, so 4 model matches
        // and 5 category matches give the 4 plus the 2 newest category posts.
        Post post = postOf(r.num("postId", 0));
        List<Post> found = new ArrayList<>();
        for (Post p : published()) {
            if (p.id != post.id && !java.util.Collections.disjoint(p.modelIds, post.modelIds)) {
                found.add(p);
            }
        }
        for (Post p : published()) {
            if (p.id != post.id && p.categoryId == post.categoryId && !found.contains(p)) {
                found.add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Post p : found.subList(0, Math.min(6, found.size()))) {
            list.add(map("id", p.id, "title", p.title, "img", abs(r, cover(p))));
        }
        return list;
    }

    private Object hotArticles(Req r) {
        List<Post> all = published();
        // Most commented first, ties broken by newest; then the top 10 are taken.
        all.sort(Comparator.comparingInt((Post p) -> s.commentCount(p.id)).reversed()
                .thenComparing(Comparator.comparingLong((Post p) -> p.time).reversed()));
        List<Object> list = new ArrayList<>();
        for (Post p : all.subList(0, Math.min(10, all.size()))) {
            User a = s.user(p.authorId);
            list.add(map("title", p.title, "postId", p.id, "authorName", a.name, "avatarUrl", avatar(r, a),
                    "commentNum", str(s.commentCount(p.id)), "createTime", time(p.time), "imgUrl", abs(r, cover(p)),
                    "categoryId", p.categoryId, "categoryName", categoryName(p.categoryId), "showTip", false));
        }
        return list;
    }

    private Object search(Req r) {
        // Both the keyword and the searched text are lowercased with Locale.ROOT, so case is
        // ignored; a blank keyword returns an empty list without scanning.
        String word = nz(r.str("keyWord")).trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        if (word.isEmpty()) {
            return map("list", list);
        }
        for (Post p : published()) {
            User a = s.user(p.authorId);
            // The searchable text joins the title, the tag-stripped content, the author name, the
            // category name and each linked model with its brand name.
            StringBuilder text = new StringBuilder(p.title).append(' ').append(text(p.content)).append(' ')
                    .append(a.name).append(' ').append(categoryName(p.categoryId));
            for (Integer id : p.modelIds) {
                Model m = s.model(id);
                text.append(' ').append(m.name).append(' ').append(s.brand(m.brandId).name);
            }
            // Matches past the 50th are skipped, keeping the 50 newest, though the loop still
            // scans the remaining posts.
            if (text.toString().toLowerCase(Locale.ROOT).contains(word) && list.size() < 50) {
                list.add(map("isShowTip", false, "articleId", p.id, "articleTitle", p.title, "createTime", time(p.time),
                        "img", abs(r, cover(p)), "num", str(s.commentCount(p.id)), "authorName", a.name,
                        "authorAvatar", avatar(r, a)));
            }
        }
        return map("list", list);
    }

    private Object postDetail(Req r) {
        // pathInt(1) is the digits captured by the route's regex group.
        Post p = postOf(r.pathInt(1));
        User a = s.user(p.authorId);
        List<Object> cars = new ArrayList<>();
        for (Integer id : p.modelIds) {
            Model m = s.model(id);
            cars.add(map("first", false, "id", m.id, "typeId", m.levelId, "brandId", m.brandId,
                    "manufacturer", s.brand(m.brandId).name, "modelName", m.name,
                    "modelImg", abs(r, "/img/model-" + m.id + ".png"), "released", 1, "ctime", time(p.time)));
        }
        // Only double-quoted src values starting with / are prefixed with r.base, while contents
        // gives the same article as paragraphs and absolute image URLs.
        return map("postId", p.id, "title", p.title, "content", p.content.replace("src=\"/", "src=\"" + r.base + "/"),
                "createTime", time(p.time), "categoryId", p.categoryId, "categoryName", categoryName(p.categoryId),
                "authorId", p.authorId, "authorName", a.name, "avatarUrl", avatar(r, a), "releateCarArr", cars,
                "videoInfo", "", "commentCount", s.commentCount(p.id), "contents", contents(r, p.content),
                "mVoteInfoVO", null);
    }

    private Object createPost(Req r) {
        User me = me(r);
        String content = nz(r.str("content"));
        String title = nz(r.str("title")).trim();
        String plain = text(content);
        // Content passes when it has text left after stripping tags or at least one img tag, so an
        // image-only post is allowed.
        if (plain.isEmpty() && !IMG.matcher(content).find()) {
            throw new ApiError(400, "内容不能为空");
        }
        // Blocked words are searched in the title and the tag-free text, not inside the raw HTML.
        checkBlocked(title + " " + plain);
        Post p = new Post();
        p.id = s.newId();
        p.authorId = me.id;
        // New posts always go to the seed's publishCategoryId and link no car models.
        p.categoryId = s.seed.publishCategoryId;
        // A blank title becomes the first 20 chars of the text: 50 chars of text give a 20-char
        // title, 8 chars give all 8.
        p.title = title.isEmpty() ? plain.substring(0, Math.min(20, plain.length())) : title;
        p.content = content;
        p.time = System.currentTimeMillis();
        s.seed.posts.add(p);
        // A type 0 message tells the author the post was published; messages lists it under type
        // 0.
        Message m = new Message();
        m.id = s.newId();
        m.userId = me.id;
        m.type = 0;
        m.articleId = p.id;
        m.time = p.time;
        m.content = "您的车评《" + p.title + "》已发布成功";
        s.seed.messages.add(m);
        return map("id", p.id);
    }

    // ---- comments ----

    private Object comments(Req r) {
        Post post = postOf(r.num("postId", 0));
        List<Comment> top = new ArrayList<>();
        for (Comment c : s.seed.comments) {
            // replyId 0 marks a top-level comment; only these are sorted newest first and paged.
            if (c.postId == post.id && c.replyId == 0) {
                top.add(c);
            }
        }
        top.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        List<Object> list = new ArrayList<>();
        for (Comment c : page(top, r)) {
            List<Comment> replies = new ArrayList<>();
            for (Comment reply : s.seed.comments) {
                // Replies are gathered by rootId, so replies to replies sit flat under their
                // top-level comment, oldest first, each with an empty replyList.
                if (reply.rootId == c.id) {
                    replies.add(reply);
                }
            }
            replies.sort(Comparator.comparingLong((Comment x) -> x.time));
            List<Object> replyList = new ArrayList<>();
            for (Comment reply : replies) {
                replyList.add(commentItem(r, reply, new ArrayList<>()));
            }
            list.add(commentItem(r, c, replyList));
        }
        return map("list", list);
    }

    private Map<String, Object> commentItem(Req r, Comment c, List<Object> replies) {
        User u = s.user(c.userId);
        // A user no longer in Store is shown as a deleted user with avatar-0.
        return map("userId", c.userId, "nickName", u != null ? u.name : "已注销用户", "avatarUrl", avatar(r, u),
                "id", c.id, "content", c.content, "replyId", c.replyId, "createTime", time(c.time), "replyList", replies);
    }

    private Object addComment(Req r) {
        User me = me(r);
        Post post = postOf(r.num("postId", 0));
        String content = nz(r.str("content")).trim();
        if (content.isEmpty()) {
            throw new ApiError(400, "评论内容不能为空");
        }
        checkBlocked(content);
        int replyId = r.num("replyId", 0);
        // A reply must target an existing comment of the same post; replyId 0 makes a top-level
        // comment.
        if (replyId != 0) {
            Comment parent = s.comment(replyId);
            if (parent == null || parent.postId != post.id) {
                throw new ApiError(400, "回复的评论不存在");
            }
        }
        Comment c = s.addComment(0, post.id, me.id, replyId, content, System.currentTimeMillis(), false);
        return map("id", c.id);
    }

    private Object myComments(Req r) {
        User me = me(r);
        List<Comment> mine = new ArrayList<>();
        for (Comment c : s.seed.comments) {
            if (c.userId == me.id) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        List<Object> list = new ArrayList<>();
        for (Comment c : page(mine, r)) {
            Post p = s.post(c.postId);
            list.add(map("id", c.id, "content", c.content, "createTime", time(c.time),
                    "categoryName", categoryName(p.categoryId), "articleId", str(p.id), "articleTitle", p.title));
        }
        return map("list", list);
    }

    // ---- favourites ----

    private Object collect(Req r) {
        User me = me(r);
        Post post = postOf(r.num("postId", 0));
        // Collecting the same post again returns the existing favourite's id instead of adding a
        // duplicate.
        Collect existing = collectOf(me.id, post.id);
        if (existing != null) {
            return map("id", existing.id);
        }
        Collect c = new Collect();
        c.id = s.newId();
        c.userId = me.id;
        c.postId = post.id;
        c.time = System.currentTimeMillis();
        s.seed.collects.add(c);
        return map("id", c.id);
    }

    private Object hasCollected(Req r) {
        User me = optionalUser(r);
        // Without a token the answer is false, not an error; an unknown token still throws through
        // optionalUser.
        return me != null && collectOf(me.id, r.num("postId", 0)) != null;
    }

    private Object collections(Req r) {
        User me = me(r);
        List<Collect> mine = new ArrayList<>();
        for (Collect c : s.seed.collects) {
            if (c.userId == me.id) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((Collect c) -> c.time).reversed());
        List<Object> list = new ArrayList<>();
        for (Collect c : page(mine, r)) {
            Post p = s.post(c.postId);
            User a = s.user(p.authorId);
            list.add(map("collectId", c.id, "articleId", p.id, "articleTitle", p.title, "createTime", time(p.time),
                    "authorId", str(p.authorId), "authorName", a.name, "avatarUrl", avatar(r, a),
                    "img", abs(r, cover(p)), "num", str(s.commentCount(p.id))));
        }
        return map("list", list);
    }

    /** collectIds is the user's collect id; when none matches it is taken as a post id. */
    private Object deleteCollect(Req r) {
        User me = me(r);
        int id = r.num("collectIds", 0);
        Collect target = null;
        // The loop keeps the last of the caller's favourites with this id; for example
        // collectIds=42 deletes favourite 42 if the caller owns one, otherwise the caller's
        // favourite of post 42, and deleted reports 1 or 0.
        for (Collect c : s.seed.collects) {
            if (c.userId == me.id && c.id == id) {
                target = c;
            }
        }
        if (target == null) {
            target = collectOf(me.id, id);
        }
        return map("deleted", target != null && s.seed.collects.remove(target) ? 1 : 0);
    }

    // ---- polls ----

    private Poll pollOf(Req r) {
        // Polls are looked up by the post they belong to; a post without one is a 404.
        Poll poll = s.pollByPost(r.num("postId", 0));
        if (poll == null) {
            throw new ApiError(404, "暂无投票");
        }
        return poll;
    }

    private Object pollState(Req r, Poll poll, User user) {
        boolean expired = poll.endsAt < System.currentTimeMillis();
        List<Object> choices = new ArrayList<>();
        for (Choice c : poll.choices) {
            // choiceArr always shows 0 percent, unfinished and unchecked; the real counts, expiry
            // and the caller's choice are in voteRel from results.
            choices.add(map("choiceId", c.choiceId, "title", c.title, "img", choiceImg(r, poll, c),
                    "percentage", 0f, "finish", false, "check", false));
        }
        return map("pollId", poll.id, "title", poll.title, "status", expired ? "已过期" : "未过期",
                "voteRel", results(r, poll, user), "choiceArr", choices,
                "voted", user != null && poll.votes.containsKey(user.id));
    }

    private Object pollVotes(Req r) {
        Poll poll = s.poll(r.pathInt(1));
        if (poll == null) {
            throw new ApiError(404, "投票不存在");
        }
        User user = null;
        String token = r.token();
        // Unlike optionalUser, an unknown token is not an error here: the results come back as for
        // an anonymous caller.
        if (token != null && s.tokens.containsKey(token)) {
            user = s.user(s.tokens.get(token));
        }
        return results(r, poll, user);
    }

    private List<Object> results(Req r, Poll poll, User user) {
        boolean expired = poll.endsAt < System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Choice c : poll.choices) {
            int n = 0;
            // Counts are recomputed from poll.votes, which maps user id to choice id, on every
            // call.
            for (Integer choiceId : poll.votes.values()) {
                if (choiceId == c.choiceId) {
                    n++;
                }
            }
            // Rounded to one decimal: 1 of 3 votes gives round(333.33) = 333, then 33.3; with no
            // votes every choice shows 0.
            float percentage = poll.votes.isEmpty() ? 0f : Math.round(n * 1000f / poll.votes.size()) / 10f;
            // check marks the caller's own choice; it is false for every choice when user is null
            // or has not voted.
            Integer mine = user == null ? null : poll.votes.get(user.id);
            list.add(map("choiceId", c.choiceId, "title", c.title, "img", choiceImg(r, poll, c),
                    "percentage", percentage, "finish", expired, "check", mine != null && mine == c.choiceId));
        }
        return list;
    }

    private Object vote(Req r) {
        User me = me(r);
        Poll poll = s.poll(r.pathInt(1));
        if (poll == null) {
            throw new ApiError(404, "投票不存在");
        }
        // Checks run in order: poll exists, not ended, not already voted, then a choiceId
        // belonging to this poll; a vote can never be changed.
        if (poll.endsAt < System.currentTimeMillis()) {
            throw new ApiError(400, "投票已结束");
        }
        if (poll.votes.containsKey(me.id)) {
            throw new ApiError(409, "您已经投过票了");
        }
        int choiceId = r.num("choiceId", 0);
        for (Choice c : poll.choices) {
            if (c.choiceId == choiceId) {
                poll.votes.put(me.id, choiceId);
                return true;
            }
        }
        throw new ApiError(400, "选项不存在");
    }

    // ---- car catalogue ----

    private Object levels() {
        List<Object> list = new ArrayList<>();
        for (Level l : s.seed.levels) {
            list.add(map("id", l.id, "name", l.name));
        }
        return list;
    }

    private Object hotBrands(Req r) {
        List<Object> list = new ArrayList<>();
        for (Brand b : s.seed.brands) {
            if (b.hot) {
                list.add(contact(r, b));
            }
        }
        return list;
    }

    private Object brandGroups(Req r) {
        // TreeMap sorts the groups by capital; brands inside a group keep seed order.
        Map<String, List<Object>> groups = new TreeMap<>();
        for (Brand b : s.seed.brands) {
            groups.computeIfAbsent(b.capital, k -> new ArrayList<>()).add(contact(r, b));
        }
        return groups;
    }

    private Map<String, Object> contact(Req r, Brand b) {
        return map("id", b.id, "capital", b.capital, "brandLogoUrl", abs(r, "/img/brand-" + b.id + ".png"), "brandName", b.name);
    }

    private Object brandsByCapital(Req r) {
        // The capital is trimmed and uppercased, so " b" matches brands under B; each brand comes
        // with its models nested, their updateAt and price null.
        String capital = nz(r.str("capital")).trim().toUpperCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Brand b : s.seed.brands) {
            if (b.capital.equals(capital)) {
                List<Object> models = new ArrayList<>();
                for (Model m : s.seed.models) {
                    if (m.brandId == b.id) {
                        models.add(map("id", m.id, "modelId", str(m.id), "name", m.name,
                                "modelImg", abs(r, "/img/model-" + m.id + ".png"), "updateAt", null, "price", null));
                    }
                }
                list.add(map("id", b.id, "name", b.name, "url", abs(r, "/img/brand-" + b.id + ".png"), "modelList", models));
            }
        }
        return list;
    }

    private Object models(Req r) {
        Brand brand = s.brand(r.num("brandId", 0));
        if (brand == null) {
            throw new ApiError(404, "品牌不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Model m : s.seed.models) {
            if (m.brandId == brand.id) {
                list.add(map("id", m.id, "name", m.name, "modelImg", abs(r, "/img/model-" + m.id + ".png"), "genre", m.genre));
            }
        }
        return map("list", list);
    }

    private Object specs(Req r) {
        Model model = s.model(r.num("modelId", 0));
        if (model == null) {
            throw new ApiError(404, "车系不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Spec spec : s.seed.specs) {
            if (spec.modelId == model.id) {
                list.add(map("id", spec.id, "modelId", str(model.id), "name", spec.name,
                        "modelImg", abs(r, "/img/model-" + model.id + ".png"), "updateAt", spec.updateAt, "price", spec.price));
            }
        }
        return map("list", list);
    }

    /** The spec's parameters: the seed defaults, overridden by its model's and then its own. */
    private Object specDetail(Req r) {
        Spec spec = s.spec(r.pathInt(1));
        if (spec == null) {
            throw new ApiError(404, "车款不存在");
        }
        Model model = s.model(spec.modelId);
        // LinkedHashMap keeps the defaults' key order: a key overridden by the model or spec stays
        // at its default position, new keys go to the end, and genre, manufacturerPrice and
        // marketTime are written last so they always win.
        Map<String, String> params = new LinkedHashMap<>(s.seed.specDefaults);
        params.putAll(model.params);
        params.putAll(spec.params);
        params.put("genre", model.genre);
        params.put("manufacturerPrice", spec.price);
        if (spec.updateAt != null) {
            params.put("marketTime", spec.updateAt);
        }
        return params;
    }

    // ---- uploads ----

    private Object upload(Req r) {
        Part part = null;
        for (Part p : r.files) {
            // The first part is taken unless a part named fileUpload appears later and replaces
            // it; with several fileUpload parts the last one wins.
            if (part == null || "fileUpload".equals(p.name)) {
                part = p;
            }
        }
        // An empty upload is refused here, though uploadImages stores empty parts.
        if (part == null || part.data.length == 0) {
            throw new ApiError(400, "请选择要上传的图片");
        }
        String name = store(part);
        return map("name", name, "url", r.base + "/uploads/" + name);
    }

    private Object uploadImages(Req r) {
        if (r.files.isEmpty()) {
            throw new ApiError(400, "请选择要上传的图片");
        }
        String first = null;
        for (Part p : r.files) {
            String name = store(p);
            first = first == null ? r.base + "/uploads/" + name : first;
        }
        // Any type value, even an empty one, makes the answer true; otherwise it is the absolute
        // URL of the first stored image.
        return r.str("type") != null ? (Object) true : first;
    }

    private String store(Part part) {
        String type = CarServer.imageType(part.data);
        // The extension follows the detected type, image/jpeg giving .jpg and image/png giving
        // .png; for a type not starting with image/ it comes from the client's filename.
        String ext = type.startsWith("image/") ? "." + type.substring(6).replace("jpeg", "jpg") : extension(part.filename);
        // The name is u plus a Store id; the bytes are kept in s.uploads under it, and the
        // /uploads/ URLs returned above refer to that name.
        String name = "u" + s.newId() + ext;
        s.uploads.put(name, part.data);
        return name;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        // Everything from the last dot, with characters other than dots, letters and digits
        // removed: "a.p n/g" gives ".png", and no dot or a null name gives an empty string.
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    // ---- helpers ----

    /** The logged-in user: 4010 when no token was sent, 401 when the token is unknown. */
    private User me(Req r) {
        User u = optionalUser(r);
        if (u == null) {
            throw new ApiError(CarServer.NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    private User optionalUser(Req r) {
        // No token means anonymous; a token that maps to no user, whether unknown or belonging to
        // a deleted account, throws TOKEN_EXPIRED instead.
        String token = r.token();
        if (token == null) {
            return null;
        }
        Integer id = s.tokens.get(token);
        User u = id == null ? null : s.user(id);
        if (u == null) {
            throw new ApiError(CarServer.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return u;
    }

    private Map<String, Object> userInfo(Req r, User u, String token) {
        List<Object> socials = new ArrayList<>();
        for (Social social : u.socials) {
            socials.add(map("id", social.id, "user_id", u.id, "identify_type", social.type, "identifier", social.identifier));
        }
        // The id is sent twice, once widened to long; the token argument lets callers either issue
        // a new token or echo the request's own.
        return map("id", (long) u.id, "userId", u.id, "accountName", u.name, "token", token, "avatarUrl", avatar(r, u),
                "mobile", u.mobile, "extend", null, "socialArr", socials);
    }

    private User socialOwner(String type, String identifier) {
        for (User u : s.seed.users) {
            for (Social social : u.socials) {
                if (social.type.equals(type) && social.identifier.equals(identifier)) {
                    return u;
                }
            }
        }
        return null;
    }

    private void addSocial(User u, String type, String identifier) {
        Social social = new Social();
        social.id = s.newId();
        social.userId = u.id;
        social.type = type;
        social.identifier = identifier;
        u.socials.add(social);
    }

    /**
     * Only posts, comments and favourites count; messages, social bindings and votes do not stop
     * bindMobile from deleting the account.
     */
    private boolean hasContent(int userId) {
        for (Post p : s.seed.posts) {
            if (p.authorId == userId) {
                return true;
            }
        }
        for (Comment c : s.seed.comments) {
            if (c.userId == userId) {
                return true;
            }
        }
        for (Collect c : s.seed.collects) {
            if (c.userId == userId) {
                return true;
            }
        }
        return false;
    }

    private String mobile(Req r) {
        String mobile = nz(r.str("mobile")).trim();
        // The whole trimmed value must match, so spaces inside or a leading + are refused.
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(400, "手机号格式不正确");
        }
        return mobile;
    }

    private String password(Req r) {
        String password = nz(r.str("passwd"));
        // Only length is checked, at least 8 chars, and the password is not trimmed.
        if (password.length() < 8) {
            throw new ApiError(400, "密码至少8位");
        }
        return password;
    }

    /** Uses up the mark a passed SMS check left on this mobile. */
    private void useVerified(String mobile) {
        // The mark is removed before its expiry is checked, so an expired mark is discarded too
        // and one mark serves exactly one call.
        Long until = s.verified.remove(mobile);
        if (until == null || until < System.currentTimeMillis()) {
            throw new ApiError(400, "请先验证手机号");
        }
    }

    private void checkBlocked(String text) {
        for (String word : s.seed.blockedWords) {
            // Case-sensitive substring match against each blocked word of the seed.
            if (text.contains(word)) {
                throw new ApiError(CarServer.ILLEGAL_CONTENT, "包含非法内容");
            }
        }
    }

    private Post postOf(int id) {
        Post p = s.post(id);
        if (p == null) {
            throw new ApiError(404, "文章不存在");
        }
        return p;
    }

    private Collect collectOf(int userId, int postId) {
        for (Collect c : s.seed.collects) {
            if (c.userId == userId && c.postId == postId) {
                return c;
            }
        }
        return null;
    }

    /** Published posts, newest first. */
    private List<Post> published() {
        List<Post> list = new ArrayList<>();
        for (Post p : s.seed.posts) {
            // Status 0 is the published state; the list is a fresh copy, so callers such as
            // hotArticles can re-sort it.
            if (p.status == 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Post p) -> p.time).reversed());
        return list;
    }

    private boolean hasLevel(Post p, int level) {
        for (Integer id : p.modelIds) {
            // Every linked model id must exist in Store.
            if (s.model(id).levelId == level) {
                return true;
            }
        }
        return false;
    }

    private String categoryName(int id) {
        Category c = s.category(id);
        return c == null ? "" : c.name;
    }

    private static String cover(Post p) {
        Matcher m = IMG.matcher(p.content);
        // The first img src in the content, or an empty string when there is none, which abs keeps
        // empty.
        return m.find() ? m.group(1) : "";
    }

    /** The article as text paragraphs and image URLs, in order. */
    private static List<String> contents(Req r, String html) {
        List<String> out = new ArrayList<>();
        Matcher m = IMG.matcher(html);
        int last = 0;
        while (m.find()) {
            // Text before each image becomes paragraphs, then the image URL made absolute; the
            // tail after the last image is split the same way.
            paragraphs(html.substring(last, m.start()), out);
            out.add(abs(r, m.group(1)));
            last = m.end();
        }
        paragraphs(html.substring(last), out);
        return out;
    }

    private static void paragraphs(String html, List<String> out) {
        // Blocks end at closing p, div and heading tags and at br, in any case; blocks empty after
        // stripping tags are dropped.
        for (String block : html.split("(?i)</p>|<br\\s*/?>|</div>|</h\\d>")) {
            String t = text(block);
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
    }

    private static String text(String html) {
        // Tags are stripped first, then entities decoded with &amp; last, so "&amp;lt;" ends as
        // "&lt;" rather than "<".
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&").trim();
    }

    private static String abs(Req r, String url) {
        // Root-relative paths get the request's base in front; absolute URLs pass unchanged, and
        // null or empty give an empty string.
        return url == null || url.isEmpty() ? "" : url.startsWith("/") ? r.base + url : url;
    }

    private static String avatar(Req r, User u) {
        if (u == null) {
            // Missing users get avatar-0, and users without their own avatar get
            // /img/avatar-<id>.png.
            return abs(r, "/img/avatar-0.png");
        }
        return abs(r, u.avatar != null ? u.avatar : "/img/avatar-" + u.id + ".png");
    }

    private static String choiceImg(Req r, Poll poll, Choice c) {
        return abs(r, "/img/choice-" + poll.id + "-" + c.choiceId + ".png");
    }

    private static String time(long millis) {
        // A new formatter per call, in the JVM default time zone, to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static <T> List<T> page(List<T> all, Req r) {
        // page and size default to 1 and 10 and are raised to at least 1.
        return slice(all, Math.max(1, r.num("page", 1)), Math.max(1, r.num("size", 10)));
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        // With 25 items, page 3 and size 10 give from 20 and to 25, so 5 items; a page past the
        // end gives an empty list. The result is a subList view of the given list.
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments alternate key and value; LinkedHashMap keeps them in call order, and null
            // values are kept under their keys.
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String required(Req r, String key, String message) {
        String v = r.str(key);
        if (blank(v)) {
            throw new ApiError(400, message);
        }
        // The value comes back trimmed, so stored names and identifiers have no outer spaces.
        return v.trim();
    }

    private static boolean blank(String v) {
        // Whitespace-only counts as blank.
        return v == null || v.trim().isEmpty();
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static String str(int v) {
        // Used for fields that the responses send as strings rather than numbers.
        return String.valueOf(v);
    }
}
