/*
 * Local stand-in for the app's backend server: templates and works (WorksApiService apart from the
 * patent endpoints). The category tree, styles/materials/processes, parameters and features,
 * templates, the users' works with their 2D/3D/patent-image generation (a status moves from
 * "generating" to "success" when the work is read again later) and the 3D model's documents, settings,
 * deletion, public and liked lists, certificates, the AI text helpers and patent documents.
 */
package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.Json.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Works {
    /** A generation also finishes without a second read once this much time has passed. */
    static final long GENERATION_MS = 3000;
    private static final String[] INTENTS = {"一款能折叠收纳的桌面台灯", "适合露营的便携保温杯", "可以无线充电的手机支架",
        "带香薰功能的床头夜灯", "会提醒喝水的智能水杯", "多功能的桌面收纳盒"};

    static final class Work {
        final int id;
        final int userId;
        final String createTime = Json.now();
        int categoryId;
        int styleId;
        int materialId;
        int processId;
        List<Integer> paramValueIds = List.of();
        List<String> customParams;
        List<Integer> featureIds = List.of();
        List<String> customFeatures;
        String productIntent;
        String productName;
        String productDesc;
        String productDetailOptimization;
        String referenceImage;
        int mediaType = 1;
        String twoDStatus;
        Map<String, Object> twoD;
        String threeDStatus;
        Map<String, Object> threeD;
        final List<Map<String, Object>> pdfList = new ArrayList<>();
        int fileAttr = 1;
        String patentImage;
        String patentImageStatus;
        Integer applyId;
        boolean isPublic;
        boolean allowRemake;
        String creationExperience;
        int likeCount;
        int beUsedNum;
        final List<Map<String, Object>> certificates = new ArrayList<>();
        long startedAt;
        int readsSinceStart;

        Work(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final BackendServer s;
    private final Map<Integer, Map<String, Object>> categories = new LinkedHashMap<>();
    private final List<Map<String, Object>> tree = new ArrayList<>();
    private final List<Map<String, Object>> styles = new ArrayList<>();
    private final List<Map<String, Object>> params = new ArrayList<>();
    private final List<Map<String, Object>> features = new ArrayList<>();
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private final Map<Integer, Work> works = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextId = 1;
    private int nextFile = 1;
    /** Set by a test: generations under way do not finish. */
    boolean held;

    Works(BackendServer s) {
        this.s = s;
        seed();
        routes();
    }

    private void seed() {
        String[][] tops = {{"1", "家居用品", "11", "灯具", "12", "收纳"}, {"2", "数码配件", "21", "手机支架", "22", "耳机"},
            {"3", "文创礼品", "31", "摆件", "32", "文具"}};
        for (String[] t : tops) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int i = 2; i < t.length; i += 2) {
                Map<String, Object> c = m("id", Integer.parseInt(t[i]), "parentId", Integer.parseInt(t[0]), "categoryName", t[i + 1], "children", List.of());
                children.add(c);
                categories.put(Integer.parseInt(t[i]), c);
            }
            Map<String, Object> top = m("id", Integer.parseInt(t[0]), "parentId", 0, "categoryName", t[1], "children", children);
            categories.put(Integer.parseInt(t[0]), top);
            tree.add(top);
        }
        styles.add(style(101, "极简", true, true, null, List.of(material(201, "铝合金", process(301, "阳极氧化"), process(302, "喷砂")),
                material(202, "ABS塑料", process(303, "注塑"), null))));
        styles.add(style(102, "复古", false, true, null, List.of(material(203, "实木", process(304, "雕刻"), null))));
        styles.add(style(103, "未来科技", false, false, "Master", List.of(material(204, "碳纤维", process(305, "模压"), null))));
        params.add(m("id", 401, "isRequired", true, "paramName", "尺寸", "paramType", "single", "remark", "",
                "values", List.of(value(501, "小", false), value(502, "中", true), value(503, "大", false))));
        params.add(m("id", 402, "isRequired", false, "paramName", "颜色", "paramType", "single", "remark", "",
                "values", List.of(value(504, "白色", true), value(505, "黑色", false))));
        features.add(m("id", 601, "featureName", "可折叠", "custom", false, "isSelected", false));
        features.add(m("id", 602, "featureName", "防水", "custom", false, "isSelected", false));
        features.add(m("id", 603, "featureName", "无线充电", "custom", false, "isSelected", false));
        String[][] seeds = {{"11", "折叠护眼台灯", "可折叠的极简铝合金台灯，三档调光"}, {"21", "磁吸手机支架", "磁吸式桌面手机支架，支持无线充电"},
            {"31", "宇航员摆件", "复古风格实木宇航员桌面摆件"}};
        for (int i = 0; i < seeds.length; i++) {
            String image = s.common.image("template" + (i + 1));
            templates.add(m("id", i + 1, "categoryId", Integer.parseInt(seeds[i][0]), "productName", seeds[i][1], "productDesc", seeds[i][2],
                    "referenceImage", image, "styleId", i == 2 ? 102 : 101, "createTime", Json.now(), "updateTime", Json.now()));
        }
        Users.User official = s.users.seedAuthor(1, "IdNice官方", s.common.image("avatar-official"));
        Users.User designer = s.users.seedAuthor(2, "设计师小安", s.common.image("avatar-designer"));
        String[][] publics = {{"11", "云朵夜灯", "柔光硅胶云朵造型夜灯"}, {"12", "旋转收纳架", "360度旋转的桌面收纳架"},
            {"22", "骨传导耳机", "轻量化骨传导运动耳机"}, {"32", "机械感钢笔", "金属机械结构的书写钢笔"}};
        for (int i = 0; i < publics.length; i++) {
            Work w = new Work(nextId++, i % 2 == 0 ? official.id : designer.id);
            w.categoryId = Integer.parseInt(publics[i][0]);
            w.styleId = 101;
            w.materialId = 201;
            w.processId = 301;
            w.paramValueIds = List.of(502);
            w.featureIds = List.of(601);
            w.productName = publics[i][1];
            w.productDesc = publics[i][2];
            w.isPublic = true;
            w.allowRemake = true;
            w.likeCount = 10 + i * 7;
            finish2d(w);
            if (i == 2) {
                w.mediaType = 2;
                finish3d(w);
            }
            works.put(w.id, w);
        }
    }

    private static Map<String, Object> process(int id, String name) {
        return m("id", id, "isRecommend", id % 2 == 1, "processName", name, "isSelected", false);
    }

    private static Map<String, Object> material(int id, String name, Map<String, Object> process, Map<String, Object> more) {
        return m("id", id, "isRecommend", id % 2 == 1, "materialName", name,
                "processes", more == null ? List.of(process) : List.of(process, more), "isSelected", false);
    }

    private Map<String, Object> style(int id, String name, boolean recommend, boolean unlocked, String unlockLevel, List<Map<String, Object>> materials) {
        return m("id", id, "isRecommend", recommend, "isUnlocked", unlocked, "materials", materials, "styleBgUrl", s.common.image("style" + id),
                "styleDesc", name + "风格", "styleName", name, "unlockLevelNameEn", unlockLevel);
    }

    private static Map<String, Object> value(int id, String value, boolean isDefault) {
        return m("id", id, "paramValue", value, "isDefault", isDefault, "isSelected", false);
    }

    private Map<String, Object> styleById(int id) {
        return styles.stream().filter(x -> x.get("id").equals(id)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> materialById(int id) {
        for (Map<String, Object> st : styles) {
            for (Map<String, Object> mat : (List<Map<String, Object>>) st.get("materials")) {
                if (mat.get("id").equals(id)) {
                    return mat;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> processById(int id) {
        for (Map<String, Object> st : styles) {
            for (Map<String, Object> mat : (List<Map<String, Object>>) st.get("materials")) {
                for (Map<String, Object> p : (List<Map<String, Object>>) mat.get("processes")) {
                    if (p.get("id").equals(id)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> valueById(int id) {
        for (Map<String, Object> p : params) {
            for (Map<String, Object> v : (List<Map<String, Object>>) p.get("values")) {
                if (v.get("id").equals(id)) {
                    Map<String, Object> out = new LinkedHashMap<>(v);
                    out.put("paramId", p.get("id"));
                    out.put("paramName", p.get("paramName"));
                    return out;
                }
            }
        }
        return null;
    }

    private static String name(Map<String, Object> x, String key) {
        return x == null ? "" : (String) x.get(key);
    }

    private int parentOf(int categoryId) {
        Map<String, Object> c = categories.get(categoryId);
        return c == null ? 0 : (Integer) c.get("parentId") == 0 ? categoryId : (Integer) c.get("parentId");
    }

    // ---- generation ----

    private Map<String, Object> file(Work w, String format, String type, String url, int attr) {
        return m("createTime", Json.now(), "fileFormat", format, "fileMd5", Integer.toHexString(url.hashCode()),
                "fileName", w.productName + "." + format, "fileSize", "12KB", "fileType", type, "fileUrl", url,
                "generateId", w.id, "id", nextFile++, "isValid", true, "remark", "", "updateTime", Json.now(), "uploadTime", Json.now(),
                "fileAttr", attr);
    }

    private void finish2d(Work w) {
        w.twoD = file(w, "png", "image", s.store("work-" + w.id + ".png", "image/png", Json.png(0x305080 + (w.id * 0x1f2f3f & 0x3f3f3f), 256, 256)), w.fileAttr);
        w.twoDStatus = "success";
    }

    private void finish3d(Work w) {
        w.threeD = file(w, "obj", "model", s.store("work-" + w.id + ".obj", "model/obj", Json.obj()), w.fileAttr);
        w.threeDStatus = "success";
        // The model's documents, one of each type.
        w.pdfList.clear();
        for (String type : List.of("PDA", "MR", "TUA")) {
            Map<String, Object> pdf = file(w, "pdf", type, s.store(type + "-" + w.id + ".pdf", "application/pdf", Json.pdf(type + " " + w.id)), w.fileAttr);
            pdf.put("fileName", w.productName + "-" + type + ".pdf");
            w.pdfList.add(pdf);
        }
    }

    private void start(Work w) {
        w.startedAt = System.currentTimeMillis();
        w.readsSinceStart = 0;
    }

    /** A read of a work: a generation started earlier finishes on the second read (or after GENERATION_MS). */
    private Work advance(Work w) {
        boolean pending = "generating".equals(w.twoDStatus) || "generating".equals(w.threeDStatus) || "generating".equals(w.patentImageStatus);
        if (pending && (w.readsSinceStart++ > 0 || System.currentTimeMillis() - w.startedAt >= GENERATION_MS) && !held) {
            Users.User owner = s.users.byId(w.userId);
            if ("generating".equals(w.twoDStatus)) {
                finish2d(w);
                notifyDone(owner, w, 1, "2D作品已生成");
            }
            if ("generating".equals(w.threeDStatus)) {
                finish3d(w);
                notifyDone(owner, w, 2, "3D模型已生成");
            }
            if ("generating".equals(w.patentImageStatus)) {
                w.patentImage = s.store("patent-" + w.id + ".png", "image/png", Json.png(0xe0e0e0, 256, 256));
                w.patentImageStatus = "success";
            }
        }
        return w;
    }

    private void notifyDone(Users.User owner, Work w, int mediaType, String title) {
        if (owner != null) {
            s.users.message(owner, 1, w.id, title, "你的作品「" + w.productName + "」" + title + "，快去看看吧。", mediaType);
            owner.honor += 10;
        }
    }

    void failGeneration(int id) {
        Work w = works.get(id);
        if ("generating".equals(w.twoDStatus)) {
            w.twoDStatus = "failed";
        } else if ("generating".equals(w.threeDStatus)) {
            w.threeDStatus = "failed";
        }
    }

    /** A work the caller may see: its own, or a public one. */
    Work visible(int id, Users.User viewer) {
        Work w = works.get(id);
        if (w == null || (!w.isPublic && (viewer == null || viewer.id != w.userId))) {
            throw fail("作品不存在或未公开");
        }
        return w;
    }

    Work own(int id, Users.User user) {
        Work w = works.get(id);
        if (w == null || w.userId != user.id) {
            throw fail("作品不存在");
        }
        return w;
    }

    private Object generate2d(BackendServer.Req r) {
        Users.User u = r.user;
        String productName = r.need("productName", "请输入产品名称");
        String productDesc = r.need("productDesc", "请输入产品描述");
        int styleId = r.i("styleId", 0);
        Map<String, Object> style = styleById(styleId);
        if (style != null && !(Boolean) style.get("isUnlocked") && !u.isMember()) {
            throw fail(6667, "该风格需要开通会员");
        }
        Integer ideaId = r.i("ideaId");
        Work w = ideaId != null && Boolean.TRUE.equals(r.b("regenerate")) ? own(ideaId, u) : null;
        if (w != null && "generating".equals(w.twoDStatus)) {
            throw fail("作品正在生成中，请稍后");
        }
        Integer useIdeaId = r.i("useIdeaId");
        Work source = useIdeaId == null ? null : visible(useIdeaId, u);
        if (source != null && !source.allowRemake && source.userId != u.id) {
            throw fail("作者未允许再创作");
        }
        s.users.spend(u, Common.COST_2D, "idea2D", "生成2D作品", "");
        if (w == null) {
            w = new Work(nextId++, u.id);
            works.put(w.id, w);
        }
        if (source != null) {
            source.beUsedNum++;
        }
        w.categoryId = r.i("categoryId", 0);
        w.styleId = styleId;
        w.materialId = r.i("materialId", 0);
        w.processId = r.i("processId", 0);
        w.paramValueIds = r.ints("paramValueIds");
        w.customParams = r.strs("customParams");
        w.featureIds = r.ints("featureIds");
        w.customFeatures = r.strs("customFeatures");
        w.productIntent = r.s("productIntent");
        w.productName = productName;
        w.productDesc = productDesc;
        w.productDetailOptimization = r.s("productDetailOptimization");
        w.referenceImage = r.s("referenceImage");
        w.twoDStatus = "generating";
        w.twoD = null;
        start(w);
        return w.id;
    }

    // ---- answers ----

    private List<Map<String, Object>> certificates(Work w, boolean withNo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : w.certificates) {
            Map<String, Object> copy = new LinkedHashMap<>(c);
            if (!withNo) {
                copy.remove("storageNo");
            }
            out.add(copy);
        }
        return out;
    }

    private Map<String, Object> publicWork(Work w, Users.User viewer) {
        Users.User a = s.users.byId(w.userId);
        return m("avatar", a == null ? "" : a.avatar, "fileUrl", w.twoD == null ? "" : w.twoD.get("fileUrl"), "ideaId", w.id,
                "isLike", viewer != null && viewer.liked.contains(w.id), "isPublic", w.isPublic ? 1 : 0, "likeCount", w.likeCount,
                "beUsedNum", w.beUsedNum, "mediaType", w.mediaType, "nickname", a == null ? "" : a.nickname, "productName", w.productName,
                "threeDModelGenerateStatus", w.threeDStatus, "certificates", certificates(w, true), "userId", w.userId);
    }

    private Map<String, Object> detail(Work w, Users.User viewer) {
        Users.User a = s.users.byId(w.userId);
        Map<String, Object> category = categories.get(w.categoryId);
        int first = parentOf(w.categoryId);
        List<Map<String, Object>> values = new ArrayList<>();
        for (int id : w.paramValueIds) {
            Map<String, Object> v = valueById(id);
            if (v != null) {
                values.add(m("createTime", w.createTime, "id", id, "isDefault", v.get("isDefault"), "paramId", v.get("paramId"),
                        "paramName", v.get("paramName"), "paramValue", v.get("paramValue"), "remark", "", "updateTime", w.createTime,
                        "valueSort", values.size() + 1));
            }
        }
        List<Map<String, Object>> feats = new ArrayList<>();
        for (Map<String, Object> f : features) {
            if (w.featureIds.contains((Integer) f.get("id"))) {
                feats.add(m("createTime", w.createTime, "featureCode", "F" + f.get("id"), "featureDesc", f.get("featureName"),
                        "featureName", f.get("featureName"), "featureNameEn", "", "id", f.get("id"), "remark", "", "sort", feats.size() + 1,
                        "status", true, "updateTime", w.createTime));
            }
        }
        return m("categoryId", w.categoryId, "categoryName", name(category, "categoryName"), "certificates", certificates(w, true),
                "createTime", w.createTime, "customFeatureList", w.customFeatures, "customParamList", w.customParams,
                "firstCategoryId", first, "firstCategoryName", name(categories.get(first), "categoryName"),
                "generateStatus", "success".equals(w.twoDStatus) ? 1 : 0, "id", w.id, "materialId", w.materialId,
                "materialName", name(materialById(w.materialId), "materialName"), "mediaType", w.mediaType, "paramValueList", values,
                "pdfList", w.threeD == null ? List.of() : w.pdfList, "processId", w.processId, "processName", name(processById(w.processId), "processName"),
                "productDesc", w.productDesc, "productDetailOptimization", w.productDetailOptimization, "productFeatureList", feats,
                "productName", w.productName, "productIntent", w.productIntent, "referenceImage", w.referenceImage, "remark", "",
                "styleId", w.styleId, "styleName", name(styleById(w.styleId), "styleName"), "threeDModel", w.threeD,
                "threeDModelList", w.threeD == null ? List.of() : List.of(w.threeD), "threeDModelGenerateStatus", w.threeDStatus,
                "twoDImage", w.twoD, "twoDImageGenerateStatus", w.twoDStatus, "userId", w.userId,
                "patentProductImage", w.patentImage, "patentProductImageGenerateStatus", w.patentImageStatus, "applyId", w.applyId,
                "avatar", a == null ? "" : a.avatar, "nickname", a == null ? "" : a.nickname, "likeCount", w.likeCount,
                "collectCount", 0, "shareCount", 0, "isFocus", false, "isLike", viewer != null && viewer.liked.contains(w.id),
                "isCollect", false, "isPublic", w.isPublic ? 1 : 0, "beUsedNum", w.beUsedNum, "allowRemake", w.allowRemake ? 1 : 0,
                "creationExperience", w.creationExperience);
    }

    private Map<String, Object> certificateWork(Work w) {
        return m("certificates", certificates(w, false), "coverImage", w.twoD == null ? null : w.twoD.get("fileUrl"),
                "createTime", w.createTime, "ideaId", w.id, "productName", w.productName, "mediaType", w.mediaType,
                "threeDModelGenerateStatus", w.threeDStatus == null ? "" : w.threeDStatus,
                "twoDImageGenerateStatus", w.twoDStatus == null ? "" : w.twoDStatus);
    }

    private List<Work> of(int userId) {
        List<Work> out = new ArrayList<>(works.values().stream().filter(w -> w.userId == userId).toList());
        out.sort(Comparator.comparingInt((Work w) -> w.id).reversed());
        out.forEach(this::advance);
        return out;
    }

    /** UserIdea rows: type 1 = 2D, 2 = 3D, null = all (each work shown by its newest kind). */
    List<Map<String, Object>> userIdeas(Users.User u, Integer type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Work w : of(u.id)) {
            boolean three = type != null ? type == 2 : w.threeDStatus != null;
            if (three && w.threeDStatus == null || type != null && type == 1 && w.twoDStatus == null) {
                continue;
            }
            String status = three ? w.threeDStatus : w.twoDStatus;
            Map<String, Object> f = three ? w.threeD : w.twoD;
            out.add(m("createTime", w.createTime, "fileFormat", f == null ? "" : f.get("fileFormat"),
                    "fileUrl", three ? (w.twoD == null ? null : w.twoD.get("fileUrl")) : f == null ? null : f.get("fileUrl"),
                    "generateType", three ? 2 : 1, "generateStatus", status,
                    "generateStatusText", "success".equals(status) ? "生成完成" : "failed".equals(status) ? "生成失败" : "生成中，请稍候",
                    "id", w.id * 10 + (three ? 2 : 1), "ideaId", w.id, "productName", w.productName));
        }
        return out;
    }

    int count(int userId, int mediaType) {
        return (int) works.values().stream().filter(w -> w.userId == userId
                && (mediaType == 0 || mediaType == 1 && "success".equals(w.twoDStatus) || mediaType == 2 && "success".equals(w.threeDStatus))).count();
    }

    int certificateCount(int userId) {
        return works.values().stream().filter(w -> w.userId == userId).mapToInt(w -> w.certificates.size()).sum();
    }

    void dropUser(int userId) {
        works.values().removeIf(w -> w.userId == userId);
    }

    /** Issues a certificate (status 2 = issued) after a paid certificate order. */
    void issueCertificate(int ideaId, int notarizationType) {
        Work w = works.get(ideaId);
        if (w == null) {
            return;
        }
        w.certificates.removeIf(c -> c.get("notarizationType").equals(notarizationType));
        String no = "CERT" + System.currentTimeMillis() % 100000000 + w.id;
        w.certificates.add(m("previewImage", s.common.image("certificate-" + notarizationType), "storageSubject", w.productName + "作品存证证书",
                "certTime", Json.now(), "callbackFilePath", s.store(no + ".pdf", "application/pdf", Json.pdf("Certificate " + no)),
                "storageNo", no, "notarizationType", notarizationType, "status", 2));
    }

    private void routes() {
        s.on("GET", "idnice/template/category/tree", false, r -> tree);
        s.on("POST", "idnice/template/list", false, r -> Json.page(templates.stream()
                .map(t -> m("id", t.get("id"), "productName", t.get("productName"), "productDesc", t.get("productDesc"),
                        "referenceImage", t.get("referenceImage"), "updateTime", t.get("updateTime"), "createTime", t.get("createTime")))
                .toList(), r.pageNum(), r.pageSize()));
        s.on("POST", "idnice/template/detail", false, r -> {
            int id = r.needInt("id");
            Map<String, Object> t = templates.stream().filter(x -> x.get("id").equals(id)).findFirst().orElseThrow(() -> fail("模板不存在"));
            int categoryId = (Integer) t.get("categoryId");
            Map<String, Object> style = styleById((Integer) t.get("styleId"));
            @SuppressWarnings("unchecked")
            Map<String, Object> material = ((List<Map<String, Object>>) style.get("materials")).get(0);
            @SuppressWarnings("unchecked")
            Map<String, Object> process = ((List<Map<String, Object>>) material.get("processes")).get(0);
            return m("categoryId", categoryId, "categoryName", name(categories.get(categoryId), "categoryName"), "createTime", t.get("createTime"),
                    "customFeatures", List.of(), "customParams", List.of(), "features", List.of(features.get(0)),
                    "firstCategoryId", parentOf(categoryId), "id", id, "material", material, "process", process,
                    "paramValues", List.of(value(502, "中", true)), "productDesc", t.get("productDesc"), "productName", t.get("productName"),
                    "referenceImage", t.get("referenceImage"), "remark", null, "style", style, "updateTime", t.get("updateTime"));
        });
        s.on("POST", "idnice/template/category/attr", false, r -> m("styles", styles, "params", params, "features", features));
        s.on("POST", "idea/product/info", false, r -> detail(advance(visible(r.needInt("ideaId"), r.user)), r.user));
        s.on("POST", "idea/product/generate", true, this::generate2d);
        s.on("POST", "idea/product/generate3D", true, r -> {
            Work w = own(r.needInt("ideaId"), r.user);
            advance(w);
            if (!"success".equals(w.twoDStatus)) {
                throw fail("2D作品生成完成后才能生成3D模型");
            }
            if ("generating".equals(w.threeDStatus)) {
                throw fail("3D模型正在生成中，请稍后");
            }
            s.users.spend(r.user, Common.COST_3D, "idea3D", "生成3D模型", String.valueOf(w.id));
            w.mediaType = 2;
            w.threeDStatus = "generating";
            w.threeD = null;
            start(w);
            return w.id;
        });
        s.on("POST", "idea/product/idea/setting", true, r -> {
            Work w = own(r.needInt("ideaId"), r.user);
            Boolean pub = r.b("isPublic");
            if (Boolean.TRUE.equals(pub) && !"success".equals(advance(w).twoDStatus)) {
                throw fail("作品生成完成后才能公开");
            }
            w.isPublic = pub != null ? pub : w.isPublic;
            w.allowRemake = r.b("allowRemake") != null ? r.b("allowRemake") : w.allowRemake;
            w.creationExperience = r.s("creationExperience") != null ? r.s("creationExperience") : w.creationExperience;
            return null;
        });
        s.on("POST", "idea/product/idea/delete", true, r -> {
            Work w = own(r.needInt("ideaId"), r.user);
            works.remove(w.id);
            return null;
        });
        s.on("POST", "idea/product/regenerate", true, r -> {
            Work w = advance(own(r.needInt("ideaId"), r.user));
            int mediaType = r.i("mediaType", 1);
            if (!"success".equals(mediaType == 2 ? w.threeDStatus : w.twoDStatus)) {
                throw fail("作品生成完成后才能调整画质");
            }
            w.fileAttr = r.i("fileAttr", 1);
            if (mediaType == 2) {
                w.threeDStatus = "generating";
            } else {
                w.twoDStatus = "generating";
            }
            start(w);
            return null;
        });
        s.on("GET", "idea/product/intent/random", false, r -> INTENTS[random.nextInt(INTENTS.length)]);
        s.on("POST", "idea/product/public/list", true, r -> Json.page(of(r.user.id).stream().filter(w -> w.isPublic)
                .map(w -> publicWork(w, r.user)).toList(), r.pageNum(), r.pageSize()));
        s.on("POST", "idea/product/recommend/list", false, r -> Json.page(works.values().stream().filter(w -> w.isPublic)
                .sorted(Comparator.comparingInt((Work w) -> w.id).reversed()).map(w -> publicWork(advance(w), r.user)).toList(),
                r.pageNum(), r.pageSize()));
        s.on("POST", "like/product/list", true, r -> Json.page(r.user.liked.stream().map(works::get)
                .filter(w -> w != null && (w.isPublic || w.userId == r.user.id)).map(w -> publicWork(w, r.user)).toList(),
                r.pageNum(), r.pageSize()));
        s.on("POST", "patent/generate/doc/{}", true, r -> {
            Work w = own(r.argInt(), r.user);
            return List.of(s.store("patent-desc-" + w.id + ".pdf", "application/pdf", Json.pdf("Patent description " + w.id)),
                    s.store("patent-claims-" + w.id + ".pdf", "application/pdf", Json.pdf("Patent claims " + w.id)));
        });
        s.on("POST", "idea/product/desc/pretty", true, r -> {
            String desc = r.need("productDesc", "请输入产品描述");
            String productName = r.s("productName");
            return (productName == null || productName.isBlank() ? "" : productName + "：") + desc
                    + "。造型简洁流畅，兼顾实用与美观，细节处理精致，适合日常使用。";
        });
        s.on("POST", "idea/product/desc/auto/generate", true, r -> {
            String intent = r.need("productNameIntent", "请输入你的想法");
            Map<String, Object> match = categories.values().stream()
                    .filter(c -> (Integer) c.get("parentId") != 0 && intent.contains((String) c.get("categoryName"))).findFirst().orElse(null);
            int categoryId = match == null ? 11 : (Integer) match.get("id");
            String productName = intent.length() > 12 ? intent.substring(0, 12) : intent;
            return m("categoryId", categoryId, "matchCategory", match != null, "parentCategoryId", parentOf(categoryId),
                    "productDesc", "围绕「" + intent + "」设计的产品，造型简洁，功能实用。", "productName", productName);
        });
        s.on("POST", "idea/product/evidence/list", true, r -> Json.page(of(r.user.id).stream()
                .filter(w -> !w.certificates.isEmpty()).map(this::certificateWork).toList(), r.pageNum(), r.pageSize()));
        s.on("POST", "idea/product/evidence/apply/list", true, r -> Json.page(of(r.user.id).stream()
                .filter(w -> "success".equals(w.twoDStatus)
                        && (w.certificates.stream().noneMatch(c -> c.get("notarizationType").equals(1))
                        || "success".equals(w.threeDStatus) && w.certificates.stream().noneMatch(c -> c.get("notarizationType").equals(2))))
                .map(this::certificateWork).toList(), r.pageNum(), r.pageSize()));
        s.on("POST", "idea/product/patent/image/upload", true, r -> {
            Work w = advance(own(r.needInt("ideaId"), r.user));
            if (r.i("type", 2) == 1) {
                w.patentImage = r.need("patentImageUrl", "请上传专利产品图");
                w.patentImageStatus = "success";
                return null;
            }
            if (!"success".equals(w.twoDStatus)) {
                throw fail("作品生成完成后才能生成专利图");
            }
            s.users.spend(r.user, Common.COST_PATENT_IMAGE, "patentImage", "生成专利产品图", String.valueOf(w.id));
            w.patentImageStatus = "generating";
            start(w);
            return null;
        });
    }
}
