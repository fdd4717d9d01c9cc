// Stand-in for the renamed HTTP client's response: hands on to okhttp.
package u8975u7e92u8975u8975u8975u8975u6b1au8975u7e92;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class u8975u6b1au8070u8975u8975u77d8u8975 {
    private final Response response;

    u8975u6b1au8070u8975u8975u77d8u8975(Response response) {
        this.response = response;
    }

    /** code */
    public int 襵欚纒矘聰欚纒聰() {
        return response.code();
    }

    /** message */
    public String 襵襵矘欚矘欚襵襵襵欚() {
        return response.message();
    }

    /** body */
    public ResponseBody 欚矘襵矘襵聰襵聰襵欚() {
        return response.body();
    }
}
