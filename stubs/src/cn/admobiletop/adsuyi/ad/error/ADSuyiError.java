package cn.admobiletop.adsuyi.ad.error;

/**
 * Stand-in for the ADSuyi SDK's load error (not served by any registry): a code and a message.
 */
public class ADSuyiError {

    public static final int NO_AD = -1;

    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ADSuyiError " + code + ": " + error;
    }
}
