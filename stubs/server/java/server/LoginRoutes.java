package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Captcha, SMS code, register, password reset, login and logout. The captcha code is kept in the
 * session; the SMS code (operatetype "0" register, "1" reset) is printed on the console in place of
 * the SMS service. A paid term belongs to the device its phone first logged in on.
 */
final class LoginRoutes {

    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private LoginRoutes() {
    }

    static void register(StubServer server) {
        Map<String, String> rightsDevice = new ConcurrentHashMap<>();

        server.route("comm/v2/checkcode", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return noSession();
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(CAPTCHA_LETTERS.charAt(StubServer.RANDOM.nextInt(CAPTCHA_LETTERS.length())));
            }
            session.values.put("captcha", code.toString());
            // the device stand-in shows no picture to a reader of its console: the code is printed too
            System.out.println("[server] captcha shown: " + code);
            Map<String, Object> answer = StubServer.answer("200", "ok");
            answer.put("jpg", captchaImage(code.toString()));
            return answer;
        });
        server.route("user/u/v2/verify", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return noSession();
            }
            String captcha = session.values.remove("captcha");
            String phone = request.get("content", "");
            String op = request.get("operatetype", "");
            if (captcha == null || !captcha.equalsIgnoreCase(request.get("v_code", "").trim())) {
                return StubServer.answer("1001", "图形验证码错误");
            }
            if (!phone.matches("1\\d{10}")) {
                return StubServer.answer("1002", "手机号格式不正确");
            }
            if ("0".equals(op) && server.accounts.containsKey(phone)) {
                return StubServer.answer("1003", "该手机号已注册");
            }
            if ("1".equals(op) && !server.accounts.containsKey(phone)) {
                return StubServer.answer("1004", "该手机号未注册");
            }
            if (!"0".equals(op) && !"1".equals(op)) {
                return StubServer.answer("1005", "未知的操作");
            }
            String sms = String.format("%06d", StubServer.RANDOM.nextInt(1000000));
            session.values.put("sms:" + op + ":" + phone, sms);
            System.out.println("[server] SMS code for " + phone + ": " + sms);
            return StubServer.answer("0000", "验证码已发送");
        });
        server.route("user/u/v2/register", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return noSession();
            }
            String phone = request.get("phone", "");
            if (server.accounts.containsKey(phone)) {
                return StubServer.answer("201", "该手机号已注册");
            }
            if (!smsCodeMatches(session, "0", phone, request.get("verify"))) {
                return StubServer.answer("202", "短信验证码错误");
            }
            server.newAccount(phone, request.get("password", ""));
            return StubServer.answer("200", "注册成功");
        });
        server.route("user/u/v2/findPassword", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return noSession();
            }
            String phone = request.get("phone", "");
            StubServer.Account account = server.accounts.get(phone);
            if (account == null) {
                return StubServer.answer("203", "该手机号未注册");
            }
            if (!smsCodeMatches(session, "1", phone, request.get("verify"))) {
                return StubServer.answer("202", "短信验证码错误");
            }
            account.passwordHash = StubServer.hash(request.get("password", ""));
            return StubServer.answer("200", "密码已重置");
        });
        server.route("user/u/v2/login", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return noSession();
            }
            String phone = request.get("phone", "");
            StubServer.Account account = server.accounts.get(phone);
            if (account == null || !account.passwordHash.equals(StubServer.hash(request.get("password", "")))) {
                return StubServer.answer("204", "手机号或密码错误");
            }
            String device = rightsDevice.computeIfAbsent(phone, p -> session.device.uniqueStr);
            if (StubServer.paid(account) && !device.equals(session.device.uniqueStr)) {
                return StubServer.answer("205", "该手机号在此设备上没有权限");
            }
            session.phone = phone;
            session.device.phone = phone;
            return StubServer.answer("200", "登录成功");
        });
        server.route("user/u/phone_logout", request -> {
            StubServer.Session session = request.session();
            if (session == null) {
                return noSession();
            }
            if (session.phone == null) {
                return StubServer.answer("201", "未登录");
            }
            if (session.device.phone != null && session.device.phone.equals(session.phone)) {
                session.device.phone = null;
            }
            session.phone = null;
            return StubServer.answer("200", "已退出登录");
        });
    }

    private static Map<String, Object> noSession() {
        return StubServer.answer("401", "会话已失效，请重新打开应用");
    }

    /** The SMS code sent to phone for op in this session; a matching code is used up. */
    private static boolean smsCodeMatches(StubServer.Session session, String op, String phone, String code) {
        String key = "sms:" + op + ":" + phone;
        String sent = session.values.get(key);
        if (sent == null || !sent.equals(code == null ? null : code.trim())) {
            return false;
        }
        session.values.remove(key);
        return true;
    }

    private static String captchaImage(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 45, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF5F5F5));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(StubServer.RANDOM.nextInt(0xAAAAAA)));
            g.drawLine(StubServer.RANDOM.nextInt(120), StubServer.RANDOM.nextInt(45),
                    StubServer.RANDOM.nextInt(120), StubServer.RANDOM.nextInt(45));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(StubServer.RANDOM.nextInt(0x888888)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 34 - StubServer.RANDOM.nextInt(6));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
