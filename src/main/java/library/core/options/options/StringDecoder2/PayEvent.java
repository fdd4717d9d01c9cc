package library.core.options.options.StringDecoder2;

/**
 * Instances are immutable and built through StringDecoder2.
 */
public final class PayEvent {


    public final boolean activityViews;
    public final boolean application;

private PayEvent(StringDecoder2 ActivityProvider) {
// activityViews takes the builder's timer flag, so it is false unless setTimer(true) was called.
activityViews = ActivityProvider.timer;
application = ActivityProvider.application;
}


    public boolean application() {
        return application;
    }

    public boolean activityViews() {
        return activityViews;
    }    
    
    public static final class StringDecoder2 {

        public boolean timer = false;
        public boolean running = true;
        
        public boolean adHandlers = true;
        public boolean enabled = true;
        public boolean INSTANCE = true;
        
public boolean application = true;
        
        
        
public StringDecoder2 setTimer(boolean timer) {
            this.timer = timer;
            return this;
        }

        public StringDecoder2 disableInstance() {
            this.INSTANCE = false;
            return this;
        }

        public StringDecoder2 disableRunning() {
            this.running = false;
            return this;
        }
/**
 * Flags are copied at build time; later setter calls leave built events unchanged.
 */
public PayEvent build() {
            return new PayEvent(this);
        }
    }
}
