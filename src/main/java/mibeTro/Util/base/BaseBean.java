package mibeTro.Util.base;

import java.io.Serializable;

/**
 * Base of every response bean; fastjson fills it, so it keeps a public no-arg constructor.
 */
public class BaseBean implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
