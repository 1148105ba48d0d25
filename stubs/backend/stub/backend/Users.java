/*
 * Local stand-in for the app's backend server: accounts. Users, sign-in tokens, verification codes
 * (login, phone rebinding, real-name), profile, member state, points and their records, honor
 * levels, site messages, WeChat binding, real-name/OCR checks and push registration
 * (UserApiService plus the real-name endpoints of WorksApiService). Also a plain stand-in of
 * WeChat's token service (sns/oauth2/access_token), which WeChat's sign-in codes are exchanged at.
 */
package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.Json.m;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Users {
    /** The number a one-key (carrier) sign-in stands for: the stand-in has no carrier behind it. */
    static final String ONE_KEY_PHONE = "13800138000";
    static final int NEW_USER_POINTS = 100;
    static final int DAILY_POINTS = 5;
    private static final String[][] HONOR = {
        {"创意新星", "Nova", "0"}, {"创意达人", "Talent", "100"}, {"设计大师", "Master", "500"}, {"传奇创造者", "Legend", "2000"}};

    static final class User {
        final int id;
        String phone;
        String nickname;
        String avatar = "";
        String birthday = "";
        String province = "";
        String city = "";
        String signature = "";
        int sex;
        final String createTime = Json.now();
        int points;
        int honor;
        LocalDate lastDailyPoints;
        Map<String, Object> memberLevel;
        LocalDateTime memberStart;
        LocalDateTime memberEnd;
        String openId;
        String unionId;
        String realName;
        String idCard;
        String idCardFront;
        String idCardBack;
        String pushRegId;
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Set<Integer> liked = new LinkedHashSet<>();

        User(int id, String phone, String nickname) {
            this.id = id;
            this.phone = phone;
            this.nickname = nickname;
        }

        boolean isMember() {
            return memberEnd != null && memberEnd.isAfter(LocalDateTime.now());
        }
    }

    private final BackendServer s;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> byId = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** phone -> code still accepted (used up by a successful check). */
    private final Map<String, String> codes = new HashMap<>();
    /** phone -> code last issued, for tests. */
    private final Map<String, String> issued = new HashMap<>();
    /** WeChat sign-in codes handed out and not yet exchanged (WeChat's codes are good for one exchange). */
    private final Set<String> wechatCodes = new HashSet<>();
    private int nextId = 10001;
    private int nextRecord = 1;
    private int nextMessage = 1;

    Users(BackendServer s) {
        this.s = s;
        routes();
    }

    String lastCode(String phone) {
        return issued.get(phone);
    }

    /** The code WeChat hands the app once its user agrees to sign in with WeChat. */
    String wechatCode() {
        String code = "wx" + UUID.randomUUID().toString().replace("-", "");
        wechatCodes.add(code);
        return code;
    }

    /**
     * WeChat's answer to a code (its own form, no envelope): openid and unionid derived from the code, else errcode/errmsg.
     * The openid is the code itself, as WeChat sign-in (login/wechat/app/login) takes it, so a WeChat bound here signs in.
     */
    Map<String, Object> wechatToken(String code) {
        if (code == null || code.isBlank()) {
            return m("errcode", 41008, "errmsg", "missing code");
        }
        // A code handed out here stays good until it is exchanged, however long that takes;
        // WeChat's own sign-in codes also expire if they are not used within about five minutes.
        if (!wechatCodes.remove(code)) {
            return m("errcode", 40029, "errmsg", "invalid code");
        }
        // WeChat's own answer also carries a refresh_token, which this stub leaves out. WeChat
        // gives a unionid only when the app is bound to an open platform account, while this stub
        // always gives one.
        return m("access_token", "at" + code, "expires_in", 7200, "openid", code, "unionid", "u" + code, "scope", "snsapi_userinfo");
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    User byId(int id) {
        return byId.get(id);
    }

    /** A seed author that never signs in (its phone is not a valid mobile number). */
    User seedAuthor(int id, String nickname, String avatar) {
        User u = new User(id, "100000" + String.format("%05d", id), nickname);
        u.avatar = avatar;
        byId.put(id, u);
        return u;
    }

    private void routes() {
        s.on("POST", "login/send/code", false, r -> {
            String phone = phone(r.s("phone"));
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(phone, code);
            issued.put(phone, code);
            return null;
        });
        s.on("POST", "login/mobile/captcha", false, r -> {
            String phone = phone(r.s("phone"));
            checkCode(phone, r.s("captcha") != null ? r.s("captcha") : r.s("code"));
            return signIn(phone);
        });
        s.on("POST", "login/umeng/oneclick", false, r -> {
            r.need("token", "一键登录失败，请使用验证码登录");
            return signIn(ONE_KEY_PHONE);
        });
        s.on("POST", "login/wechat/app/login", false, r -> {
            String openId = r.s("openId") != null ? r.s("openId") : r.need("code", "微信授权失败");
            User u = byId.values().stream().filter(x -> openId.equals(x.openId)).findFirst().orElse(null);
            if (u == null) {
                // No phone and no token: the app opens the bind-phone screen, which sends this key back.
                return m("loginUserKey", openId);
            }
            return loginInfo(u, false);
        });
        s.on("POST", "login/wechat/register/binding/phone", false, r -> {
            String phone = phone(r.s("phone"));
            checkCode(phone, r.s("captcha"));
            Map<String, Object> info = signIn(phone);
            User u = byId.get((Integer) info.get("id"));
            u.openId = r.s("loginUserKey");
            info.put("hasAuthWechat", u.openId != null);
            return info;
        });
        s.on("GET", "login/logout", true, r -> {
            tokens.remove(r.token);
            return null;
        });
        s.on("POST", "user/logoff", true, r -> {
            byId.remove(r.user.id);
            tokens.values().removeIf(u -> u == r.user);
            s.works.dropUser(r.user.id);
            return null;
        });
        s.on("GET", "user/info", true, r -> {
            User u = r.user;
            return m("avatar", u.avatar, "birthday", u.birthday, "city", u.city, "id", u.id, "nickname", u.nickname,
                    "phone", u.phone, "province", u.province, "sex", u.sex, "signature", u.signature);
        });
        s.on("POST", "idnice/user/center", true, r -> center(r.user));
        s.on("POST", "user/user/edit", true, r -> {
            User u = r.user;
            String nickname = r.s("nickname");
            if (nickname != null && nickname.isBlank()) {
                throw fail("昵称不能为空");
            }
            if (nickname != null) {
                u.nickname = nickname.trim();
            }
            u.avatar = r.s("avatar") != null ? r.s("avatar") : u.avatar;
            u.sex = r.i("sex", u.sex);
            u.birthday = r.s("birthday") != null ? r.s("birthday") : u.birthday;
            u.city = r.s("city") != null ? r.s("city") : u.city;
            u.province = r.s("province") != null ? r.s("province") : u.province;
            u.signature = r.s("signature") != null ? r.s("signature") : u.signature;
            return null;
        });
        s.on("POST", "idnice/user/idea/list", true, r -> Json.page(s.works.userIdeas(r.user, r.i("type")), r.pageNum(), r.pageSize()));
        s.on("POST", "idnice/user/integral/consume/list", true, r -> {
            String type = r.s("consumeType");
            return Json.page(r.user.records.stream().filter(x -> type == null || type.isEmpty() || type.equals(x.get("consumeType"))).toList(),
                    r.pageNum(), r.pageSize());
        });
        s.on("POST", "idnice/user/system/notification/list", true, r -> {
            List<Map<String, Object>> copies = r.user.messages.stream().map(x -> (Map<String, Object>) new LinkedHashMap<>(x)).toList();
            Map<String, Object> page = Json.page(copies, r.pageNum(), r.pageSize());
            ((List<?>) page.get("list")).forEach(x -> r.user.messages.stream()
                    .filter(msg -> msg.get("id").equals(((Map<?, ?>) x).get("id")))
                    .forEach(msg -> msg.put("isRead", 1)));
            return page;
        });
        s.on("POST", "user/phone/code", true, r -> issue(r.user.phone));
        s.on("POST", "user/update/binding/phone/code", true, r -> {
            String phone = phone(r.s("phone"));
            checkCode(r.user.phone, r.s("captcha"));
            if (phone.equals(r.user.phone) || byPhone(phone) != null) {
                throw fail("该手机号已被绑定");
            }
            return issue(phone);
        });
        s.on("POST", "user/update/binding", true, r -> {
            String phone = phone(r.s("phone"));
            if (byPhone(phone) != null && byPhone(phone) != r.user) {
                throw fail("该手机号已被绑定");
            }
            checkCode(phone, r.s("captcha"));
            r.user.phone = phone;
            return null;
        });
        s.on("POST", "login/wechat/app/auth", true, r -> {
            r.user.openId = r.need("openId", "微信授权失败");
            r.user.unionId = r.s("unionId");
            return null;
        });
        s.on("POST", "idnice/user/integral/receive", true, r -> {
            if (LocalDate.now().equals(r.user.lastDailyPoints)) {
                throw fail("今日积分已领取");
            }
            r.user.lastDailyPoints = LocalDate.now();
            r.user.honor += DAILY_POINTS;
            addPoints(r.user, DAILY_POINTS, "loginGift", "每日登录奖励", "");
            return null;
        });
        s.on("GET", "idnice/user/level/list", true, r -> honorLevels(r.user));
        s.on("POST", "push/jpush/report", false, r -> {
            if (r.user != null) {
                r.user.pushRegId = r.s("regId");
            }
            return null;
        });
        s.on("POST", "idea/product/realName/authentication", true, r -> {
            String name = r.need("name", "请输入真实姓名");
            String idCard = idCard(r.s("idCard"));
            if (r.s("phone") != null && !r.s("phone").isBlank()) {
                checkCode(phone(r.s("phone")), r.s("code"));
            }
            r.user.realName = name;
            r.user.idCard = idCard;
            return null;
        });
        s.on("POST", "patent/realname/auth", true, r -> {
            String name = r.need("realName", "请输入真实姓名");
            String idCard = idCard(r.s("idCardNo"));
            r.user.idCardFront = r.need("idCardFrontUrl", "请上传身份证人像面");
            r.user.idCardBack = r.need("idCardBackUrl", "请上传身份证国徽面");
            r.user.realName = name;
            r.user.idCard = idCard;
            return null;
        });
    }

    private static String phone(String phone) {
        if (phone == null || !phone.trim().matches("1[3-9]\\d{9}")) {
            throw fail("请输入正确的手机号");
        }
        return phone.trim();
    }

    private static String idCard(String idCard) {
        if (idCard == null || !idCard.trim().matches("\\d{17}[\\dXx]")) {
            throw fail("请输入正确的身份证号");
        }
        return idCard.trim().toUpperCase();
    }

    private Object issue(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        issued.put(phone, code);
        return null;
    }

    private void checkCode(String phone, String code) {
        String expected = codes.get(phone);
        if (code == null || code.isBlank()) {
            throw fail("请输入验证码");
        }
        if (expected == null || !expected.equals(code.trim())) {
            throw fail("验证码错误或已失效");
        }
        codes.remove(phone);
    }

    private User byPhone(String phone) {
        return byId.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    /** Signs in the owner of a phone, creating the user on first sign-in. */
    private Map<String, Object> signIn(String phone) {
        User u = byPhone(phone);
        boolean created = u == null;
        if (created) {
            u = new User(nextId++, phone, "用户" + phone.substring(7));
            byId.put(u.id, u);
            addPoints(u, NEW_USER_POINTS, "register", "新用户注册赠送", "");
            message(u, 2, 0, "欢迎来到 IdNice", "注册成功，已赠送 " + NEW_USER_POINTS + " 积分，开通会员可享更多权益。", null);
        }
        return loginInfo(u, created);
    }

    private Map<String, Object> loginInfo(User u, boolean created) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return m("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar, "token", token,
                "hasAuthWechat", u.openId != null, "isNewUser", created);
    }

    void addPoints(User u, int delta, String type, String typeName, String relatedNo) {
        u.points += delta;
        u.records.add(0, m("balance", u.points, "consumeIntegral", delta, "consumeNo", "P" + System.currentTimeMillis() + nextRecord,
                "consumeTime", Json.now(), "consumeType", type, "consumeTypeName", typeName, "id", nextRecord++,
                "relatedNo", relatedNo, "remark", typeName));
    }

    /** Takes points for a paid action, or answers the app's "not enough points" code 6666. */
    void spend(User u, int cost, String type, String typeName, String relatedNo) {
        if (u.points < cost) {
            throw fail(6666, "积分不足");
        }
        if (cost > 0) {
            addPoints(u, -cost, type, typeName, relatedNo);
        }
    }

    void message(User u, int bizType, int bizId, String title, String content, Integer mediaType) {
        Map<String, Object> params = m("mediaType", mediaType, "iconUrl", s.common.image("message" + bizType));
        u.messages.add(0, m("bizId", bizId, "bizType", bizType, "content", content, "createdTime", Json.now(), "id", nextMessage++,
                "isRead", 0, "title", title, "updatedTime", Json.now(), "userId", u.id,
                "customParams", "{\"mediaType\":" + mediaType + ",\"iconUrl\":\"" + params.get("iconUrl") + "\"}", "customParamsMap", params));
    }

    private int honorIndex(User u) {
        int level = 0;
        for (int i = 0; i < HONOR.length; i++) {
            if (u.honor >= Integer.parseInt(HONOR[i][2])) {
                level = i;
            }
        }
        return level;
    }

    private List<Map<String, Object>> honorLevels(User u) {
        int current = honorIndex(u);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < HONOR.length; i++) {
            int min = Integer.parseInt(HONOR[i][2]);
            int max = i + 1 < HONOR.length ? Integer.parseInt(HONOR[i + 1][2]) - 1 : 99999;
            int percent = u.honor >= max ? 100 : u.honor <= min ? 0 : (u.honor - min) * 100 / (max - min);
            out.add(m("id", i + 1, "level", i + 1, "levelName", HONOR[i][0], "levelNameEn", HONOR[i][1],
                    "iconUrl", s.common.image("level" + (i + 1)), "levelDesc", "荣誉值达到 " + min + " 即可获得",
                    "achieved", i <= current, "current", i == current, "currentIntegral", u.honor,
                    "integralToNextLevel", Math.max(0, max + 1 - u.honor), "maxIntegral", max, "minIntegral", min,
                    "achievedPercent", percent, "achievedTime", i <= current ? u.createTime : null));
        }
        return out;
    }

    private Map<String, Object> center(User u) {
        boolean member = u.isMember();
        Map<String, Object> level = u.memberLevel;
        boolean realName = u.realName != null;
        int honorLevel = honorIndex(u);
        return m("avatar", u.avatar, "count2d", s.works.count(u.id, 1), "count3d", s.works.count(u.id, 2),
                "createTime", u.createTime, "hasReceiveTodayLoginIntegral", LocalDate.now().equals(u.lastDailyPoints),
                "id", u.id, "integral", u.points, "level", honorLevel + 1, "levelCode", "LV" + (honorLevel + 1),
                "memberEndTime", Json.time(u.memberEnd),
                "memberLevelIcon", level == null ? null : level.get("iconUrl"),
                "memberLevelId", level == null ? null : level.get("id"),
                "memberLevelName", level == null ? null : level.get("levelName"),
                "memberRemainingDays", member ? (int) ChronoUnit.DAYS.between(LocalDateTime.now(), u.memberEnd) + 1 : null,
                "memberStartTime", u.memberStart == null ? "" : Json.time(u.memberStart),
                "memberStatus", level == null ? null : member ? "effective" : "expired",
                "nickname", u.nickname, "phone", u.phone,
                "userLevelIcon", s.common.image("level" + (honorLevel + 1)), "userLevelName", HONOR[honorLevel][0],
                "isMember", member, "isRealNameAuthentication", realName,
                "realNameAuth", realName ? m("realName", u.realName, "identityCardNo", u.idCard, "idCardFront", u.idCardFront, "idCardBack", u.idCardBack) : null,
                "memberLevelType", level == null ? null : level.get("levelType"),
                "ideaNum", s.works.count(u.id, 0), "certNum", s.works.certificateCount(u.id), "patentNum", s.patents.count(u.id),
                "hasUnreadNotification", u.messages.stream().anyMatch(x -> Integer.valueOf(0).equals(x.get("isRead"))));
    }
}
