/*
 * Local stand-in for the app's backend server: payments (PayApiService). Member, points and
 * certificate packages, orders for them and for patent applications, and the payment result
 * queries. No payment provider is behind it: an order stays unpaid until a test calls
 * BackendServer.setOrderPaid(orderNo), which also applies its effect (membership, points,
 * certificate, paid patent application).
 */
package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.Json.m;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Pay {
    static final class Order {
        String orderNo;
        String orderType;
        int userId;
        int targetId;
        int packageId;
        double amount;
        String payType;
        String createTime = Json.now();
        String payTime;
        boolean paid;
        int id;
    }

    private final BackendServer s;
    private final List<Map<String, Object>> memberPackages = new ArrayList<>();
    private final List<Map<String, Object>> pointsPackages = new ArrayList<>();
    private final List<Map<String, Object>> certificatePackages = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;

    Pay(BackendServer s) {
        this.s = s;
        Object[][] members = {{1, "体验会员", "Trial", 1, 1, 9.9f, 19.9f, 50}, {2, "VIP会员", "VIP", 2, 1, 29.9f, 39.9f, 200},
            {3, "SVIP会员", "SVIP", 3, 1, 59.9f, 79.9f, 500}, {4, "SVIP年卡", "SVIP", 3, 12, 598f, 958.8f, 8000}};
        for (Object[] p : members) {
            memberPackages.add(m("createTime", Json.now(), "currentPrice", p[5], "giveIntegral", p[7], "iconUrl", s.common.image("member" + p[0]),
                    "id", p[0], "integralValidityDays", 365, "levelDesc", p[1] + "：每月赠送" + p[7] + "积分", "levelName", p[1], "levelNameEn", p[2],
                    "levelType", p[3], "originalPrice", p[6], "rechargeMonths", p[4], "remark", "", "sort", p[0], "status", true, "updateTime", Json.now()));
        }
        int[][] points = {{1, 100, 10}, {2, 500, 45}, {3, 1200, 98}};
        for (int[] p : points) {
            pointsPackages.add(m("createTime", Json.now(), "id", p[0], "integral", p[1], "price", Json.money(p[2]), "sort", p[0],
                    "status", true, "updateTime", Json.now()));
        }
        certificatePackages.add(certificatePackage(1, "2D作品存证", 1, 9.9));
        certificatePackages.add(certificatePackage(2, "3D作品存证", 2, 19.9));
        routes();
    }

    private static Map<String, Object> certificatePackage(int id, String name, int type, double price) {
        return m("appleProductId", "cert." + id, "createTime", Json.now(), "id", id, "price", Json.money(price), "productDesc", name + "，权威机构出证",
                "productName", name, "productRemark", "", "productType", type, "updateTime", Json.now());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, int id, String message) {
        return list.stream().filter(x -> x.get("id").equals(id)).findFirst().orElseThrow(() -> fail(message));
    }

    private Object create(BackendServer.Req r, String orderType, int targetId, int packageId, double amount) {
        String payType = r.need("payType", "请选择支付方式");
        if (!"weixin".equals(payType) && !"alipay".equals(payType)) {
            throw fail("不支持的支付方式");
        }
        Order o = new Order();
        o.id = nextOrder++;
        o.orderNo = "IDN" + System.currentTimeMillis() + o.id;
        o.orderType = orderType;
        o.userId = r.user.id;
        o.targetId = targetId;
        o.packageId = packageId;
        o.amount = amount;
        o.payType = payType;
        orders.put(o.orderNo, o);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        return m("orderNo", o.orderNo,
                "alipayRequest", "alipay".equals(payType) ? "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.orderNo
                        + "&total_amount=" + Json.money(amount) + "&sign=stub" : null,
                "jsConfig", "weixin".equals(payType) ? m("appId", "stub-app", "partnerId", "stub-partner", "prepayId", "wx" + nonce,
                        "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "signType", "RSA", "paySign", "stub", "sign", "stub") : null);
    }

    private Order own(String orderNo, Users.User u) {
        Order o = orders.get(orderNo);
        if (o == null || o.userId != u.id) {
            throw fail("订单不存在");
        }
        return o;
    }

    void setPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        o.payTime = Json.now();
        Users.User u = s.users.byId(o.userId);
        switch (o.orderType) {
            case "ideaMember" -> {
                if (u == null) {
                    break;
                }
                Map<String, Object> p = find(memberPackages, o.packageId, "");
                LocalDateTime now = LocalDateTime.now();
                boolean extend = u.isMember() && u.memberLevel != null && u.memberLevel.get("levelType").equals(p.get("levelType"));
                if (!extend) {
                    u.memberStart = now;
                }
                u.memberEnd = (extend ? u.memberEnd : now).plusMonths((Integer) p.get("rechargeMonths"));
                u.memberLevel = p;
                s.users.addPoints(u, (Integer) p.get("giveIntegral"), "memberGift", "开通会员赠送", o.orderNo);
                s.users.message(u, 2, 0, "会员开通成功", "你已开通" + p.get("levelName") + "，有效期至 " + Json.time(u.memberEnd), null);
            }
            case "ideaRecharge" -> {
                if (u != null) {
                    s.users.addPoints(u, (Integer) find(pointsPackages, o.packageId, "").get("integral"), "recharge", "积分充值", o.orderNo);
                }
            }
            case "ideaCert" -> s.works.issueCertificate(o.targetId, (Integer) find(certificatePackages, o.packageId, "").get("productType"));
            case "ideaPatentFee" -> s.patents.markPaid(o.targetId);
            default -> {
            }
        }
    }

    private void routes() {
        s.on("POST", "idea/member/order/create", true, r -> {
            Map<String, Object> p = find(memberPackages, r.needInt("memberLevelId"), "会员套餐不存在");
            return create(r, "ideaMember", 0, (Integer) p.get("id"), ((Number) p.get("currentPrice")).doubleValue());
        });
        s.on("POST", "patent/application/order/create", true, r -> {
            Patents.Application a = s.patents.own(r.needInt("applyId"), r.user);
            if (a.cancelled || a.paid) {
                throw fail(a.cancelled ? "申请已取消" : "该申请已支付");
            }
            return create(r, "ideaPatentFee", a.id, 0, s.patents.total(a));
        });
        s.on("POST", "idea/member/integral/recharge", true, r -> {
            Map<String, Object> p = find(pointsPackages, r.needInt("packageId"), "积分套餐不存在");
            return create(r, "ideaRecharge", 0, (Integer) p.get("id"), Double.parseDouble((String) p.get("price")));
        });
        s.on("POST", "idea/product/certificate/order/create", true, r -> {
            Works.Work w = s.works.own(r.needInt("ideaId"), r.user);
            Map<String, Object> p = find(certificatePackages, r.needInt("packageId"), "存证套餐不存在");
            boolean three = p.get("productType").equals(2);
            if (!"success".equals(three ? w.threeDStatus : w.twoDStatus)) {
                throw fail("作品生成完成后才能申请存证");
            }
            return create(r, "ideaCert", w.id, (Integer) p.get("id"), Double.parseDouble((String) p.get("price")));
        });
        s.on("GET", "pay/query/wechat/payment/result", true, r -> own(r.need("orderNo", "缺少订单号"), r.user).paid);
        s.on("GET", "pay/query/ali/pay/result/{}", true, r -> own(r.arg, r.user).paid);
        s.on("GET", "order/detail/{}", true, r -> {
            Order o = own(r.arg, r.user);
            String price = Json.money(o.amount);
            return m("cancelTime", 0, "couponPrice", "0.00", "createTime", o.createTime, "expirationTime", null, "groupBuyActivityId", 0,
                    "id", o.id, "integralPrice", 0, "merCouponPrice", 0, "merId", 0, "merchantOrderList", List.of(), "orderExtend", o.orderType,
                    "orderNo", o.orderNo, "paid", o.paid, "payPostage", "0.00", "payPrice", price, "payTime", o.payTime == null ? "" : o.payTime,
                    "payType", o.payType, "platCouponPrice", "0.00", "proTotalPrice", price, "redeemIntegral", 0, "refundStatus", 0,
                    "secondType", 0, "status", o.paid ? 1 : 0, "svipDiscountPrice", "0.00", "systemFormId", 0, "totalNum", 1,
                    "totalPostage", "0.00", "totalPrice", price, "type", 0, "uid", o.userId, "useIntegral", 0);
        });
        s.on("GET", "idnice/advertise/membershipbenefits", false, r -> List.of(
                m("id", 1, "bannerUrl", s.common.image("benefit1"), "type", 1, "pointUrl", "", "targetAudience", "all", "triggerFrequency", 0,
                        "status", 1, "bgBlurry", 1, "lastShowTime", 0),
                m("id", 2, "bannerUrl", s.common.image("benefit2"), "type", 1, "pointUrl", "", "targetAudience", "all", "triggerFrequency", 0,
                        "status", 1, "bgBlurry", 1, "lastShowTime", 0)));
        s.on("POST", "idea/member/level/list", false, r -> memberPackages);
        s.on("POST", "idea/member/integral/package/list", false, r -> pointsPackages);
        s.on("POST", "idea/product/certificate/package/list", false, r -> certificatePackages);
    }
}
