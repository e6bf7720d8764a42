package mibeTro.Util.base;

/**
 * Shared pieces of the server URLs.
 */
public class BaseUrl {

    //追加在查询串后面，后接UserState.getKey()
    public static final String USERID = "&userId=";

}
