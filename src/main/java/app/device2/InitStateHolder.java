/*
 * Reports the SDK initializer state: getState returns ONLINE while mockOnline is set, and
 * otherwise asks IoTVideoInitializer.INSTANCE.
 */
package app.device2;

import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;

@Deprecated
public class InitStateHolder {
    /**
     * Only setState writes this field, and getState never reads it, so setting it does not change
     * what getState reports.
     */
    @Deprecated
    public static IoTVideoInitializerState state = IoTVideoInitializerState.ONLINE;
    public static boolean mockOnline=false;

    public static IoTVideoInitializerState getState() {
        if(mockOnline){
            return IoTVideoInitializerState.ONLINE;
        }else {
            return IoTVideoInitializer.INSTANCE.getInitializerState();
        }
    }

    public static boolean isMockOnline() {
        return mockOnline;
    }

    @Deprecated
    public static  void setState(IoTVideoInitializerState state) {
        InitStateHolder.state = state;
    }

    public static void setMockOnline(boolean mockOnline1) {
        InitStateHolder.mockOnline = mockOnline1;
    }
}
