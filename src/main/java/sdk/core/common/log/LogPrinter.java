package sdk.core.common.StringDecoder2.log;

public interface StringDecoder2 {

    void log(int level, String tag, String msg, Throwable tr);
}
