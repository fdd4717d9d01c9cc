package app.sdk.core.util.tools;

public final class GameSdkApi {

    public static String encode(String value){
        return PayEvent.activityStartTime(value.getBytes());
    }

    public static String decode(String e){
        byte[] val=PayEvent.context(e);
        if(val!=null){
            return new String(val);
        }
        return "";
    }
}
