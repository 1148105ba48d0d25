/*
 * Local stand-in for the app's backend server: patent applications (the patent endpoints of
 * WorksApiService). Fee configs per applicant type, the flow nodes, enterprise (corporate) info,
 * applications with their invoices (submit, list, detail, cancel), the state a paid order moves
 * them to, and the proxy agreement e-signing (a page served by this server; signed once the
 * application is read again after the signing link was handed out).
 */
package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.Json.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Patents {
    private static final String[][] FLOWS = {{"pay", "支付费用"}, {"signAgreement", "签署代理协议"}, {"review", "资料审核"},
        {"secondReview", "机构复审"}, {"submit", "提交产权局"}, {"accept", "产权局受理"}, {"success", "授权成功"}};

    static final class Application {
        final int id;
        final int userId;
        final String applyNo;
        final String createTime = Json.now();
        int applicationType;
        Integer ideaId;
        String idCardFrontUrl;
        String idCardBackUrl;
        String businessLicenseUrl;
        Long corporateId;
        JsonArray inventors;
        List<Integer> feeIds;
        int needInvoice;
        JsonObject invoice;
        String patentName;
        List<String> productImageUrls;
        String patentDescDocUrl;
        String patentRequestDocUrl;
        String product3DFileUrl;
        String product3DFileName;
        String feeReductionUrl;
        String socialSecurityCertUrl;
        String invoiceFileUrl;
        boolean cancelled;
        boolean paid;
        String flowType = "pay";
        int applyStatus;
        String nodeRecord = "请尽快完成支付，以便我们为你办理专利申请";
        int signStatus;
        String signUrl;
        boolean signPending;

        Application(int id, int userId) {
            this.id = id;
            this.userId = userId;
            this.applyNo = "PA" + System.currentTimeMillis() % 10000000000L + id;
        }
    }

    private final BackendServer s;
    private final List<Map<String, Object>> fees = new ArrayList<>();
    private final Map<Integer, Application> applications = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> corporates = new LinkedHashMap<>();
    private int nextId = 1;
    private long nextCorporate = 1;

    Patents(BackendServer s) {
        this.s = s;
        Object[][] seed = {{1, "官方费用", 500f, "official", 0}, {1, "代理服务费", 1500f, "agency", 0}, {1, "加急办理", 800f, "extra", 1},
            {2, "官方费用", 500f, "official", 0}, {2, "代理服务费", 2500f, "agency", 0}, {2, "加急办理", 1000f, "extra", 1}};
        for (Object[] f : seed) {
            fees.add(m("id", fees.size() + 1, "createTime", Json.now(), "defaultAmount", f[2], "feeDesc", f[1] + "（外观设计专利）",
                    "feeName", f[1], "feeType", f[0], "feeCategory", f[3], "isEnable", 1, "isOptional", f[4], "isSelected", f[4].equals(0)));
        }
        routes();
    }

    int count(int userId) {
        return (int) applications.values().stream().filter(a -> a.userId == userId && !a.cancelled).count();
    }

    Application own(int id, Users.User u) {
        Application a = applications.get(id);
        if (a == null || a.userId != u.id) {
            throw fail("专利申请不存在");
        }
        return a;
    }

    float total(Application a) {
        return (float) feesOf(a).stream().mapToDouble(f -> ((Number) f.get("defaultAmount")).doubleValue()).sum();
    }

    private List<Map<String, Object>> feesOf(Application a) {
        return fees.stream().filter(f -> a.feeIds.contains((Integer) f.get("id"))).toList();
    }

    /** The effect of a paid patent order. */
    void markPaid(int applyId) {
        Application a = applications.get(applyId);
        if (a == null || a.paid) {
            return;
        }
        a.paid = true;
        a.flowType = "signAgreement";
        a.applyStatus = 0;
        a.nodeRecord = "支付成功，请签署专利代理协议";
        if (a.needInvoice == 1) {
            a.invoiceFileUrl = s.store("invoice-" + a.applyNo + ".pdf", "application/pdf", Json.pdf("Invoice " + a.applyNo));
        }
        Users.User u = s.users.byId(a.userId);
        if (u != null) {
            s.users.message(u, 0, a.id, "专利申请已支付", "你的专利申请 " + a.applyNo + " 已支付成功，请签署代理协议。", null);
        }
    }

    /** A read of an application: a signing link handed out earlier counts as signed from now on. */
    private Application advance(Application a) {
        if (a.signPending) {
            a.signPending = false;
            a.signStatus = 1;
            a.flowType = "review";
            a.applyStatus = 1;
            a.nodeRecord = "协议已签署，资料审核中";
        }
        return a;
    }

    private String statusDesc(Application a) {
        if (a.cancelled) {
            return "已取消";
        }
        for (String[] f : FLOWS) {
            if (f[0].equals(a.flowType)) {
                return f[1] + (a.applyStatus == 0 ? "待处理" : a.applyStatus == 1 ? "处理中" : a.applyStatus == 2 ? "已完成" : "失败");
            }
        }
        return "";
    }

    private Map<String, Object> row(Application a) {
        return m("id", a.id, "applyNo", a.applyNo, "applicationType", a.applicationType, "isCancelled", a.cancelled,
                "patentName", a.patentName, "feeTotal", Json.money(total(a)), "applicationTypeDesc", a.applicationType == 2 ? "企业申请" : "个人申请",
                "flowType", a.flowType, "applyStatusDesc", statusDesc(a), "nodeRecord", a.nodeRecord, "applyStatus", a.applyStatus,
                "failType", -1, "failDesc", "", "productImageUrls", a.productImageUrls == null ? List.of() : a.productImageUrls,
                "createTime", a.createTime);
    }

    private Map<String, Object> detail(Application a) {
        Map<String, Object> d = row(a);
        d.put("ideaId", a.ideaId);
        d.put("idCardBackUrl", a.idCardBackUrl);
        d.put("idCardFrontUrl", a.idCardFrontUrl);
        d.put("businessLicenseUrl", a.businessLicenseUrl);
        d.put("corporateId", a.corporateId);
        d.put("feeIds", a.feeIds);
        d.put("feeDetails", feesOf(a).stream().map(f -> m("amount", f.get("defaultAmount"), "feeName", f.get("feeName"))).toList());
        d.put("feeReductionUrl", a.feeReductionUrl);
        d.put("feeTotal", total(a));
        d.put("needInvoice", a.needInvoice);
        if (a.invoice != null) {
            Map<String, Object> inv = new LinkedHashMap<>();
            a.invoice.entrySet().forEach(e -> inv.put(e.getKey(), e.getValue()));
            inv.put("invoiceStatus", a.invoiceFileUrl != null ? 1 : 0);
            inv.put("invoiceStatusDesc", a.invoiceFileUrl != null ? "已开票" : "待开票");
            inv.put("invoiceFileUrl", a.invoiceFileUrl);
            inv.putIfAbsent("invoiceSubtype", 1);
            d.put("invoiceInfo", inv);
        }
        d.put("patentFileUrl", a.patentDescDocUrl);
        d.put("patentPreviewImage", a.productImageUrls == null || a.productImageUrls.isEmpty() ? null : a.productImageUrls.get(0));
        d.put("socialSecurityCertUrl", a.socialSecurityCertUrl);
        d.put("inventUserList", a.inventors);
        d.put("hasPaid", a.paid);
        return d;
    }

    private Object submit(BackendServer.Req r) {
        int type = r.needInt("applicationType");
        if (type != 1 && type != 2) {
            throw fail("申请类型错误");
        }
        List<Integer> feeIds = r.ints("feeIds");
        if (feeIds.isEmpty()) {
            throw fail("请选择申请套餐");
        }
        for (int id : feeIds) {
            if (fees.stream().noneMatch(f -> f.get("id").equals(id) && f.get("feeType").equals(type))) {
                throw fail("费用项不存在: " + id);
            }
        }
        Long corporateId = r.s("corporateId") == null ? null : Long.valueOf(r.i("corporateId"));
        if (type == 2 && (corporateId == null || !corporates.containsKey(corporateId))) {
            throw fail("请先填写企业信息");
        }
        if (type == 1 && (r.s("idCardFrontUrl") == null || r.s("idCardBackUrl") == null)) {
            throw fail("请上传身份证照片");
        }
        int needInvoice = r.i("needInvoice", 0);
        JsonObject invoice = r.obj("invoiceInfo");
        if (needInvoice == 1 && (invoice == null || !invoice.has("invoiceTitle") || invoice.get("invoiceTitle").getAsString().isBlank())) {
            throw fail("请填写发票抬头");
        }
        Integer ideaId = r.i("ideaId");
        if (ideaId != null) {
            s.works.own(ideaId, r.user);
        }
        Integer id = r.i("id");
        Application a;
        if (id != null) {
            a = own(id, r.user);
            if (a.cancelled || a.paid && !a.feeIds.equals(feeIds)) {
                throw fail(a.cancelled ? "申请已取消" : "已支付的申请不能更改套餐");
            }
        } else {
            a = new Application(nextId++, r.user.id);
            applications.put(a.id, a);
        }
        a.applicationType = type;
        a.ideaId = ideaId;
        a.idCardFrontUrl = r.s("idCardFrontUrl");
        a.idCardBackUrl = r.s("idCardBackUrl");
        a.businessLicenseUrl = r.s("businessLicenseUrl");
        a.corporateId = corporateId;
        a.inventors = r.arr("inventUserList");
        a.feeIds = feeIds;
        a.needInvoice = needInvoice;
        a.invoice = needInvoice == 1 ? invoice : null;
        a.patentName = r.s("patentName");
        a.productImageUrls = r.strs("productImageUrls");
        a.patentDescDocUrl = r.s("patentDescDocUrl");
        a.patentRequestDocUrl = r.s("patentRequestDocUrl");
        a.product3DFileUrl = r.s("product3DFileUrl");
        a.product3DFileName = r.s("product3DFileName");
        a.feeReductionUrl = r.s("feeReductionUrl");
        a.socialSecurityCertUrl = r.s("socialSecurityCertUrl");
        if (ideaId != null) {
            s.works.own(ideaId, r.user).applyId = a.id;
        }
        return m("applyId", a.id, "orderPrice", Json.money(total(a)));
    }

    private void routes() {
        s.on("GET", "patent/fee/list", false, r -> {
            int feeType = r.i("feeType", 1);
            return fees.stream().filter(f -> f.get("feeType").equals(feeType)).toList();
        });
        s.on("GET", "patent/application/flow/list", false, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < FLOWS.length; i++) {
                out.add(m("createTime", Json.now(), "flowName", FLOWS[i][1], "flowType", FLOWS[i][0], "id", i + 1, "isEnable", 1,
                        "record", FLOWS[i][1], "sceneType", 1, "sort", i + 1));
            }
            return out;
        });
        s.on("POST", "patent/corporate/save", true, r -> {
            String creditCode = r.need("creditCode", "请输入统一社会信用代码");
            if (!creditCode.matches("[0-9A-Z]{18}")) {
                throw fail("统一社会信用代码格式不正确");
            }
            long id = nextCorporate++;
            corporates.put(id, m("id", id, "userId", r.user.id, "enterpriseName", r.need("enterpriseName", "请输入企业名称"),
                    "creditCode", creditCode, "legalPersonName", r.need("legalPersonName", "请输入法人姓名"),
                    "legalPersonIdCard", r.need("legalPersonIdCard", "请输入法人身份证号"),
                    "legalPersonPhone", r.need("legalPersonPhone", "请输入法人手机号"), "businessLicenseUrl", r.s("businessLicenseUrl")));
            return id;
        });
        s.on("POST", "patent/application/submit", true, this::submit);
        s.on("GET", "patent/application/list", true, r -> Json.page(applications.values().stream()
                .filter(a -> a.userId == r.user.id).sorted(Comparator.comparingInt((Application a) -> a.id).reversed())
                .map(a -> row(advance(a))).toList(), r.i("page", 1), r.i("limit", 20)));
        s.on("GET", "patent/application/detail/{}", true, r -> detail(advance(own(r.argInt(), r.user))));
        s.on("POST", "patent/application/cancel/{}", true, r -> {
            Application a = own(r.argInt(), r.user);
            if (a.paid) {
                throw fail("已支付的申请不能取消");
            }
            a.cancelled = true;
            return null;
        });
        s.on("POST", "patent/agreement/create", true, r -> {
            Application a = advance(own(r.needInt("applyId"), r.user));
            if (!a.paid) {
                throw fail("请先完成支付");
            }
            if (a.signStatus == 0) {
                a.signUrl = s.common.page("agreement-" + a.id, "专利代理协议", "申请编号 " + a.applyNo + "：协议已签署，请返回 App。");
                a.signPending = true;
                a.applyStatus = 1;
                a.nodeRecord = "协议签署中";
            }
            return m("signStatus", a.signStatus, "signUrl", a.signUrl);
        });
    }
}
