package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in for the app's backend (stubs/server), registered in StubServer.
 * Accounts (szuser/*): SMS codes for registering and for resetting a password, register, login and
 * change password. The codes are "sent" like an SMS gateway would: kept, and written to the log.
 */
public class Accounts {

    private final JSONArray users;
    /** Codes sent, by their token (smId / smsId): the phone they went to and the code. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodeByPhone = new HashMap<>();
    private final Random random = new Random();
    private int nextToken = 1;

    Accounts(StubServer server) {
        users = server.data.getJSONArray("users");
        server.on("/sanzang/rest/szuser/registerCode", this::registerCode);
        server.on("/sanzang/rest/szuser/register", this::register);
        server.on("/sanzang/rest/szuser/login", this::login);
        server.on("/sanzang/rest/szuser/sfyz", this::resetCode);
        server.on("/sanzang/rest/szuser/changePassword", this::changePassword);
    }

    /** The last code "sent" to this phone, as its owner would read it. */
    public String sentCode(String telephone) {
        return lastCodeByPhone.get(telephone);
    }

    JSONObject user(String telephone) {
        return StubServer.find(users, "telephone", telephone);
    }

    /** RegisterCodeBean: iszc 1 when the phone already has an account, isFs 1 when the code went out. */
    private Object registerCode(Map<String, String> form) {
        String telephone = form.get("telephone");
        Map<String, Object> answer = StubServer.message(null);
        if (user(telephone) != null) {
            answer.put("iszc", 1);
            answer.put("isFs", 0);
            answer.put("message", "该手机号已注册");
        } else {
            answer.put("iszc", 0);
            answer.put("isFs", 1);
            answer.put("smId", send(telephone));
            answer.put("message", "短信已发送");
        }
        return answer;
    }

    /** Update_Send_Code_Bean: only a phone with an account gets a reset code. */
    private Object resetCode(Map<String, String> form) {
        String telephone = form.get("telephone");
        Map<String, Object> answer = StubServer.message(null);
        if (user(telephone) == null) {
            answer.put("isFs", 0);
            answer.put("message", "该手机号未注册");
        } else {
            answer.put("isFs", 1);
            answer.put("smsId", send(telephone));
            answer.put("message", "短信已发送");
        }
        return answer;
    }

    private String send(String telephone) {
        String code = String.format("%06d", random.nextInt(1000000));
        String token = "sm" + nextToken++;
        codes.put(token, new String[]{telephone, code});
        lastCodeByPhone.put(telephone, code);
        System.out.println("server stand-in: SMS to " + telephone + ": code " + code);
        return token;
    }

    /** Null when the code is the one sent to this phone under this token; else why not. */
    private String checkCode(Map<String, String> form) {
        String[] sent = codes.get(form.get("smId"));
        if (sent == null || !sent[0].equals(form.get("telephone")) || !sent[1].equals(form.get("scode"))) {
            return "验证码错误";
        }
        return null;
    }

    /** RegisterBean: code 0 when the account is stored. */
    private Object register(Map<String, String> form) {
        String error = checkCode(form);
        if (error == null && user(form.get("telephone")) != null) {
            error = "该手机号已注册";
        }
        if (error != null) {
            return result(1, error);
        }
        codes.remove(form.get("smId"));
        JSONObject user = new JSONObject();
        user.put("userId", String.valueOf(1000 + users.size() + 1));
        user.put("telephone", form.get("telephone"));
        user.put("password", form.get("password"));
        user.put("power", "0");
        users.add(user);
        return result(0, "注册成功");
    }

    /** RegisterBean: code 0 when the password is changed. */
    private Object changePassword(Map<String, String> form) {
        String error = checkCode(form);
        JSONObject user = user(form.get("telephone"));
        if (error == null && user == null) {
            error = "该手机号未注册";
        }
        if (error != null) {
            return result(1, error);
        }
        codes.remove(form.get("smId"));
        user.put("password", form.get("password"));
        return result(0, "密码修改成功");
    }

    /** LoginBean: the user's id, tribe, chat group and video right, or no id and why. */
    private Object login(Map<String, String> form) {
        JSONObject user = user(form.get("username"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return StubServer.message("手机号或密码错误");
        }
        Map<String, Object> answer = StubServer.message("登录成功");
        answer.put("userId", user.getString("userId"));
        answer.put("family", user.getString("family"));
        answer.put("groupId", user.getString("groupId"));
        answer.put("power", user.getString("power"));
        return answer;
    }

    private static Object result(int code, String message) {
        Map<String, Object> answer = StubServer.message(message);
        answer.put("code", code);
        return answer;
    }
}
