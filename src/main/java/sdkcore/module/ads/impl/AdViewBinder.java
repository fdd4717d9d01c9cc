/*
 * Holds an order's fixed id with a mutable message and payment status code, all read and written
 * through plain getters and setters.
 */
package sdkcore.module.ads.impl;

/** One order and where its payment stands: status 0 paid, 1 failed, 2 cancelled. */
public class AdViewBinder {
    private final String orderId;
    private String message;
    /**
     * Stays -1, outside the documented codes, until setStatus is first called.
     */
    private int status = -1;

    public AdViewBinder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int unchecked.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
