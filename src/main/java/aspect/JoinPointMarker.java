/*
 * Adds no members; it only extends b_2 from org.mp4parser.aspectj.lang.
 */
package aspect;

public interface JoinPointMarker extends org.mp4parser.aspectj.lang.b_2 {
}
