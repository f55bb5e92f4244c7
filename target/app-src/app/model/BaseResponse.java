package app.model;

/** The envelope every server answer shares: a code ("200" for success) and a message. */
public class BaseResponse {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
