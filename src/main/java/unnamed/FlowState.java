/* A library internal of the shrunk build (a state that ResumeContinuation keeps between resumes), declared with the members that unnamed files call. */
package unnamed;

public interface FlowState {
}
