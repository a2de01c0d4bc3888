package event;

/**
 * The sleep timer ran out (or was stopped); the timing screens reset their selection.
 */
public class TimerStopEvent {
}
