/*
 * Local stand-in for the app's backend server: the common endpoints (CommonApiService). Uploads of
 * images and files (kept in memory, served back by the same server), regions, report options and
 * reports, feedback, QR codes, global settings, ads, index tabs and the version check; also the
 * placeholder images the other areas hand out.
 */
package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.Json.m;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Common {
    static final int COST_2D = 10;
    static final int COST_3D = 30;
    static final int COST_PATENT_IMAGE = 20;
    static final int COST_PRETTY = 2;

    private final BackendServer s;
    private final Map<String, String> images = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    /** The newest version the version check offers; null answers "up to date". */
    private Map<String, Object> latest;

    Common(BackendServer s) {
        this.s = s;
        routes();
    }

    String lastFeedback() {
        return feedback.isEmpty() ? null : feedback.get(feedback.size() - 1).get("feedback").toString();
    }

    /** The URL of a placeholder PNG, one per key, made on first use. */
    String image(String key) {
        return images.computeIfAbsent(key, k -> s.store(k + ".png", "image/png", Json.png(0x203040 + (k.hashCode() & 0x7f7f7f), 96, 96)));
    }

    /** The URL of a small HTML page served by this server. */
    String page(String name, String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
        return s.store(name + ".html", "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Object upload(BackendServer.Req r, boolean image) {
        BackendServer.Part f = r.file();
        String name = f.filename().isBlank() ? "upload" : f.filename().replaceAll(".*[/\\\\]", "");
        String sent = f.type() == null ? "" : f.type();
        String guessed = URLConnection.guessContentTypeFromName(name);
        String type = guessed != null ? guessed : sent.isEmpty() || sent.contains("*") || sent.startsWith("multipart/")
                ? "application/octet-stream" : sent;
        if (f.data().length == 0) {
            throw fail("上传的文件为空");
        }
        if (image && !type.startsWith("image/") && !sent.startsWith("image/")) {
            throw fail("请上传图片文件");
        }
        int dot = name.lastIndexOf('.');
        String url = s.store(name, type, f.data());
        return m("extName", dot < 0 ? "" : name.substring(dot + 1), "fileName", name, "fileSize", f.data().length,
                "type", type, "url", url);
    }

    private static Map<String, Object> region(int id, int parentId, int type, String name, String letter, List<Map<String, Object>> child) {
        return m("child", child, "parentId", parentId, "regionId", id, "regionName", name, "regionType", type, "firstLetter", letter);
    }

    int reportCount() {
        return reports.size();
    }

    private void routes() {
        s.on("POST", "upload/image", true, r -> upload(r, true));
        s.on("POST", "upload/file", true, r -> upload(r, false));
        s.on("GET", "city/list/tree", false, r -> List.of(
                region(110000, 0, 1, "北京市", "B", List.of(region(110100, 110000, 2, "北京市", "B", null))),
                region(310000, 0, 1, "上海市", "S", List.of(region(310100, 310000, 2, "上海市", "S", null))),
                region(440000, 0, 1, "广东省", "G", List.of(
                        region(440100, 440000, 2, "广州市", "G", null),
                        region(440300, 440000, 2, "深圳市", "S", null),
                        region(441900, 440000, 2, "东莞市", "D", null))),
                region(330000, 0, 1, "浙江省", "Z", List.of(
                        region(330100, 330000, 2, "杭州市", "H", null),
                        region(330200, 330000, 2, "宁波市", "N", null)))));
        s.on("POST", "report/option", false, r -> List.of(
                m("reportId", 1, "reportName", "抄袭侵权", "reportContent", "作品涉嫌抄袭或侵犯他人权益"),
                m("reportId", 2, "reportName", "违规内容", "reportContent", "作品含有违法违规或不良信息"),
                m("reportId", 3, "reportName", "其他", "reportContent", "其他问题")));
        s.on("POST", "report/product", true, r -> {
            int reportId = r.needInt("reportId");
            if (reportId < 1 || reportId > 3) {
                throw fail("请选择举报原因");
            }
            s.works.visible(r.needInt("ideaId"), null);
            reports.add(m("userId", r.user.id, "reportId", reportId, "ideaId", r.needInt("ideaId"), "time", Json.now()));
            return null;
        });
        s.on("POST", "report/user", true, r -> {
            if (s.users.byId(r.needInt("passiveUserId")) == null) {
                throw fail("用户不存在");
            }
            reports.add(m("userId", r.user.id, "reportId", r.needInt("reportId"), "passiveUserId", r.needInt("passiveUserId"), "time", Json.now()));
            return null;
        });
        s.on("POST", "user/feedback", true, r -> {
            if (r.body.size() == 0) {
                throw fail("请填写反馈内容");
            }
            feedback.add(m("userId", r.user.id, "feedback", r.body, "time", Json.now()));
            return null;
        });
        s.on("POST", "qrcode/get/wechat", false, r -> qrCode(r.body.toString()));
        s.on("POST", "qrcode/str/to/base64", false, r -> qrCode(r.need("text", "二维码内容不能为空")));
        s.on("GET", "idea/product/setting", false, r -> m(
                "idea2DConsume", COST_2D, "idea3DConsume", COST_3D, "patentImageConsume", COST_PATENT_IMAGE,
                "ideaPrettyTextConsume", COST_PRETTY, "memberPackageImageUrl", image("member-package"),
                "ideaDownloadQrcode", image("download-qrcode"), "ideaDownloadUrl", page("download", "下载 IdNice", "IdNice 下载页"),
                "normalTextCount", 200, "trialTextCount", 300, "vipTextCount", 500,
                "integralRule", "生成2D作品消耗" + COST_2D + "积分，生成3D模型消耗" + COST_3D + "积分。",
                "inviteImage", image("invite"), "inviteRule", "邀请好友注册，双方各得积分奖励。",
                "wxGroupQrcode", image("wx-group"), "kfLink", page("kf", "在线客服", "客服在线时间 9:00-18:00"),
                "crowdfundingKfLink", page("kf-crowdfunding", "众筹客服", "客服在线时间 9:00-18:00"),
                "appImmigrateSwitch", false, "appImmigrateText", null));
        s.on("GET", "idnice/advertise/list", false, r -> ads);
        s.on("GET", "idnice/system/index/tab", false, r -> List.of(
                m("type", 1, "typeName", "官方", "showStatus", 1), m("type", 2, "typeName", "推荐", "showStatus", 1)));
        s.on("POST", "user/version/update", false, r -> {
            String version = r.need("versionCode", "缺少版本号");
            if (latest != null) {
                return latest;
            }
            return m("versionCode", version, "appType", r.i("appType", 2), "appChannel", r.s("appChannel") == null ? "" : r.s("appChannel"),
                    "appUrl", "", "appSize", "0", "appTitle", "已是最新版本", "appContent", "", "versionStatus", 0,
                    "forceUpdate", 0, "downloadType", 1);
        });
    }

    /** An ad the ad list answers: shown on the main tab whose index is its type; a frequency of 0 shows it once. */
    void addAd(int id, int type, int triggerFrequency) {
        ads.add(m("id", id, "bannerUrl", image("ad" + id), "type", type, "pointUrl", "", "targetAudience", "all",
                "triggerFrequency", triggerFrequency, "status", 1, "bgBlurry", 1));
    }

    /** Makes the version check offer this version (download type 1: the app downloads the APK, a stored placeholder); null: up to date. */
    void setLatestVersion(String versionCode, int forceUpdate) {
        latest = versionCode == null ? null : m("versionCode", versionCode, "appType", 2, "appChannel", "", "appUrl", s.store("idnice.apk",
                "application/vnd.android.package-archive", ("IdNice " + versionCode + " placeholder package").getBytes(StandardCharsets.UTF_8)),
                "appSize", "30M", "appTitle", "发现新版本 " + versionCode, "appContent", "修复已知问题", "versionStatus", 1,
                "forceUpdate", forceUpdate, "downloadType", 1);
    }

    /** Not a real QR code: a placeholder PNG as a data URL, which the app's image loader shows. */
    private Object qrCode(String text) {
        byte[] png = Json.png(0x101010 + (text.hashCode() & 0x3f3f3f), 120, 120);
        return m("code", "data:image/png;base64," + Base64.getEncoder().encodeToString(png));
    }
}
