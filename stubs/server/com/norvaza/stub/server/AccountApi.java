// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

/** Accounts, phone codes, profile, feedback, version check, renewal plan and (never paid) orders. */
final class AccountApi {

    /** The app's BuildConfig.VERSION_CODE: only a newer release is offered. */
    static final int APP_VERSION_CODE = 19;
    /** A new phone code for the same phone and purpose is refused within this time (the app counts 60 s). */
    static final long CODE_INTERVAL_MS = 60_000;

    private final Store store;
    private final Views views;
    private String[] release; // versionCode, versionName, description, downLoadUrl; null = none

    AccountApi(Store store, Views views) {
        this.store = store;
        this.views = views;
    }

    void register(Map<String, ApiServer.Handler> routes) {
        routes.put("client/login.cl", this::login);
        routes.put("web/getPhoneValidateCode.cl", this::phoneCode);
        routes.put("web/validateRegister.cl", this::registerUser);
        routes.put("user/editPassword.cl", this::editPassword);
        routes.put("company/updatePassword.cl", this::forgetPassword);
        routes.put("user/userInfo.cl", p -> views.user(store.me(p)));
        routes.put("user/editUser.cl", this::editUser);
        routes.put("feedback/submitComments.cl", this::feedback);
        routes.put("app/updage.cl", p -> update());
        routes.put("user/rechargeUser.cl", this::recharge);
        routes.put("pay/getPayBaseInfo.cl", this::payBaseInfo);
        routes.put("app/prePayOrder.cl", this::prePayOrder);
    }

    void setRelease(int versionCode, String versionName, String description, String downLoadUrl) {
        release = new String[]{String.valueOf(versionCode), versionName, description, downLoadUrl};
    }

    String lastCode(String phone) {
        return store.lastCodes.get(phone);
    }

    private Store.User findByAccount(String account) {
        for (Store.User u : store.users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    private Store.User findByPhone(String phone) {
        for (Store.User u : store.users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Object login(Params p) throws ApiError {
        String account = p.get("company_account");
        ApiError.check(account != null, ApiError.USERNAME_NOT_EXIST);
        String password = p.get("password");
        ApiError.check(password != null, ApiError.PWD_NULL);
        Store.User u = findByAccount(account);
        String loginName = p.get("login_name");
        ApiError.check(u != null && (loginName == null || loginName.equals(u.loginName)), ApiError.USERNAME_NOT_EXIST);
        ApiError.check(u.password.equals(password), ApiError.PWD_MATCH);
        byte[] raw = new byte[16];
        store.random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) {
            token.append(String.format("%02x", b));
        }
        store.tokens.put(token.toString(), u.id);
        Map<String, Object> data = Views.obj();
        data.put("user", views.user(u));
        data.put("token", token.toString());
        data.put("authority", Store.FREE_TIER);
        return data;
    }

    private Object phoneCode(Params p) throws ApiError {
        String phone = p.get("phone");
        String type = p.get("code_type");
        ApiError.check(phone != null && ("0".equals(type) || "1".equals(type)), ApiError.GET_CODE_FAIL);
        if ("0".equals(type)) {
            ApiError.check(findByPhone(phone) == null, ApiError.PHONE_EXIST);
        } else {
            ApiError.check(findByPhone(phone) != null, ApiError.FORGET_GET_CODE_FAIL);
        }
        String key = phone + ":" + type;
        Long last = store.codeTimes.get(key);
        ApiError.check(last == null || System.currentTimeMillis() - last >= CODE_INTERVAL_MS, ApiError.REG_OFTEN);
        String code = String.format("%06d", store.random.nextInt(1_000_000));
        store.codes.put(key, code);
        store.codeTimes.put(key, System.currentTimeMillis());
        store.lastCodes.put(phone, code);
        // Where the real backend would send an SMS:
        System.out.println("[SMS] to " + phone + " (code_type " + type + "): 验证码 " + code);
        return Views.obj();
    }

    /** Checks and consumes a phone code. */
    private void useCode(String phone, String type, String code) throws ApiError {
        String key = phone + ":" + type;
        ApiError.check(code != null && code.equals(store.codes.get(key)), ApiError.CODE_ERROR);
        store.codes.remove(key);
    }

    private Object registerUser(Params p) throws ApiError {
        String phone = p.get("phone");
        ApiError.check(phone != null, ApiError.ARG_ERROR);
        useCode(phone, "0", p.get("validateCode"));
        String password = p.get("password");
        ApiError.check(password != null, ApiError.PWD_NULL);
        ApiError.check(password.equals(p.get("rep_password")), ApiError.PWD_EQUAL);
        String account = p.get("company_account");
        ApiError.check(account != null, ApiError.ACCOUNT_NULL);
        ApiError.check(findByAccount(account) == null, ApiError.ACCOUNT_EXIST);
        ApiError.check(findByPhone(phone) == null, ApiError.PHONE_EXIST);
        Store.User u = new Store.User();
        u.id = store.newId();
        u.account = account;
        u.loginName = account;
        u.nickname = account;
        u.phone = phone;
        u.password = password;
        u.usercode = newUsercode();
        u.created = Store.now();
        u.expireDate = u.created;
        store.users.put(u.id, u);
        return Views.obj();
    }

    private String newUsercode() {
        while (true) {
            String code = String.valueOf(10_000_000 + store.random.nextInt(90_000_000));
            boolean taken = false;
            for (Store.User u : store.users.values()) {
                taken |= code.equals(u.usercode);
            }
            if (!taken) {
                return code;
            }
        }
    }

    private Object editPassword(Params p) throws ApiError {
        Store.User u = store.me(p);
        ApiError.check(u.password.equals(p.get("oldPass")), ApiError.PWD_MATCH);
        String pass = p.get("pass");
        ApiError.check(pass != null, ApiError.PWD_NULL);
        ApiError.check(pass.equals(p.get("repass")), ApiError.PWD_EQUAL);
        u.password = pass;
        return Views.obj();
    }

    private Object forgetPassword(Params p) throws ApiError {
        String phone = p.get("phone");
        ApiError.check(phone != null, ApiError.ARG_ERROR);
        String pass = p.get("pass");
        ApiError.check(pass != null, ApiError.PWD_NULL);
        ApiError.check(pass.equals(p.get("repass")), ApiError.PWD_EQUAL);
        useCode(phone, "1", p.get("validateCode"));
        Store.User u = findByPhone(phone);
        ApiError.check(u != null, ApiError.USER_NOT_EXIST);
        u.password = pass;
        return Views.obj();
    }

    private Object editUser(Params p) throws ApiError {
        Store.User u = store.me(p);
        String nickname = p.require("nickname");
        String dataImg = p.get("dataImg");
        if (dataImg != null) {
            int at = dataImg.indexOf('@');
            byte[] jpeg;
            try {
                jpeg = Base64.getMimeDecoder().decode(dataImg.substring(at + 1).getBytes(StandardCharsets.US_ASCII));
            } catch (IllegalArgumentException e) {
                throw new ApiError(ApiError.FILE_FORMAT_ERROR);
            }
            ApiError.check(jpeg.length > 0, ApiError.FILE_FORMAT_ERROR);
            store.dropFiles("head", u.id);
            u.headimg = store.storeFile("head", u.id, "head" + System.currentTimeMillis() + ".jpg", jpeg);
        }
        u.nickname = nickname;
        return views.user(u);
    }

    private Object feedback(Params p) throws ApiError {
        Store.User u = store.me(p);
        String content = p.require("content");
        String contact = p.get("contact_information");
        store.feedback.add(new String[]{u.id, contact == null ? "" : contact, content, Store.now()});
        return Views.obj();
    }

    private Object update() throws ApiError {
        ApiError.check(release != null && Integer.parseInt(release[0]) > APP_VERSION_CODE, ApiError.NOT_NEED_UPDATE);
        Map<String, Object> m = Views.obj();
        m.put("versionCode", Integer.parseInt(release[0]));
        m.put("versionName", release[1]);
        m.put("descriptionStr", release[2]);
        m.put("downLoadUrl", release[3]);
        return m;
    }

    /** Serial numbers: none is ever valid. */
    private Object recharge(Params p) throws ApiError {
        store.me(p);
        throw new ApiError(ApiError.SERIAL_NOT_EXIST);
    }

    private Object payBaseInfo(Params p) throws ApiError {
        store.me(p);
        Map<String, Object> m = Views.obj();
        m.put("serviceday", Store.PLAN_DAYS);
        m.put("unit_price", Store.PLAN_PRICE);
        m.put("mealTimes", 1);
        return m;
    }

    /** Records an unpaid order priced from the plan (never from payFee) and answers its order string. */
    private Object prePayOrder(Params p) throws ApiError {
        Store.User u = store.me(p);
        int quantity = p.getInt("quantity", 1);
        int channel = p.getInt("pay_channel", 0);
        ApiError.check(quantity >= 1 && quantity <= 3 && (channel == 0 || channel == 1), ApiError.ARG_ERROR);
        Store.Order o = new Store.Order();
        o.id = "SO" + store.newId();
        o.userId = u.id;
        o.channel = channel;
        o.quantity = quantity;
        o.amount = Store.PLAN_PRICE * quantity;
        o.created = Store.now();
        store.orders.put(o.id, o);
        String amount = String.format(Locale.US, "%.2f", o.amount);
        String subject = Store.PLAN_DAYS * quantity + "天会员";
        if (channel == 0) {
            Map<String, Object> wx = Views.obj();
            wx.put("appid", "");
            wx.put("partnerid", "");
            wx.put("prepayid", o.id);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", Long.toHexString(store.random.nextLong()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "");
            return ApiServer.GSON.toJson(wx);
        }
        return "out_trade_no=" + o.id + "&total_amount=" + amount + "&subject=" + subject;
    }
}
