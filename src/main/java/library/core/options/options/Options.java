package library.core.options.options;

/**
 * Instances are immutable and built through Builder.
 */
public final class Options {


    public final boolean timer;
    public final boolean application;

private Options(Builder builder) {
// timer takes the builder's timer flag, so it is false unless setTimer(true) was called.
timer = builder.timer;
application = builder.application;
}


    public boolean application() {
        return application;
    }

    public boolean timer() {
        return timer;
    }    
    
    public static final class Builder {

        public boolean timer = false;
        public boolean running = true;
        
        public boolean adHandlers = true;
        public boolean enabled = true;
        public boolean INSTANCE = true;
        
public boolean application = true;
        
        
        
public Builder setTimer(boolean timer) {
            this.timer = timer;
            return this;
        }

        public Builder disableInstance() {
            this.INSTANCE = false;
            return this;
        }

        public Builder disableRunning() {
            this.running = false;
            return this;
        }
/**
 * Flags are copied at build time; later setter calls leave built options unchanged.
 */
public Options build() {
            return new Options(this);
        }
    }
}
