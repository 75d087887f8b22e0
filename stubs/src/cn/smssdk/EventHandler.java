// Stand-in for SMSSDK's EventHandler: receives the result of an SMS verification step.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
